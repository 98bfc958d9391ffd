// Stand-in for Fresco's ImagePipelineFactory; it only keeps the config.
package d.d.i.e;

public class l {
    public static j a;

    public static void i(j config) {
        a = config;
    }
}
