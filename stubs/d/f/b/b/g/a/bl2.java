// Part of the plain mobile-ads stand-in: the SDK's shared client API and flag reader.
package d.f.b.b.g.a;

public class bl2 {
    public static final bl2 j = new bl2();
    public final pk2 b = new pk2();
    public final a_2 f = new a_2();

    public static class a_2 {
        public <T> T a(a0<T> flag) {
            return flag.a;
        }
    }
}
