// Stand-in for Fresco's systrace markers; nothing is traced.
package d.d.i.q;

public class b_2 {
    public static void b() {
    }
}
