// Part of the plain mobile-ads stand-in: the native ad (a destroy, b body, c call to action, d headline).
package d.f.b.b.a.f0;

public abstract class c_2 {
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    // Called with each native ad loaded.
    public interface a_2 {
        void a(c_2 ad);
    }
}
