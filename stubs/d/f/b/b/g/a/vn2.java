// Part of the plain mobile-ads stand-in: calls one initialisation listener with the status.
package d.f.b.b.g.a;

import d.f.b.b.a.b0.c_2;

public class vn2 implements Runnable {
    public final tn2 a;
    public final c_2 b;

    public vn2(tn2 a, c_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        b.a(a.a());
    }
}
