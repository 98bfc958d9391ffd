// Part of the plain mobile-ads stand-in: the initialisation, which completes at once and calls the waiting listeners.
package d.f.b.b.g.a;

import android.content.Context;

import d.f.b.b.a.b0.c_2;

public class wn2 implements Runnable {
    public final tn2 a;

    public wn2(tn2 a, Context context) {
        this.a = a;
    }

    @Override
    public void run() {
        synchronized (a.b_4) {
            a.d_5 = false;
            a.e = true;
            for (c_2 listener : a.a) {
                listener.a(a.a());
            }
            a.a.clear();
        }
    }
}
