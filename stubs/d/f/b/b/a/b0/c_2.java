// Part of the plain mobile-ads stand-in: the listener called when initialisation completes.
package d.f.b.b.a.b0;

public interface c_2 {
    void a(b_2 status);
}
