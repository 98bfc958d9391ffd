// Part of the plain mobile-ads stand-in: the native ad loader and its builder.
package d.f.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import d.f.b.b.g.a.dk2;
import d.f.b.b.g.a.he;

public class e_2 {
    public final Context a;
    // The builder, which holds the callback, also sends the load.
    public final a_2 b_4;

    public e_2(a_2 builder) {
        this.a = builder.context;
        this.b_4 = builder;
    }

    public static class a_2 {
        public final Context context;
        public d.f.b.b.a.f0.c_2.a_2 listener;

        public a_2(Context context, String adUnitId) {
            this.context = context;
        }

        public void b(d.f.b.b.a.f0.c_2.a_2 listener) {
            this.listener = listener;
        }

        public e_2 a() {
            return new e_2(this);
        }

        // No network: after a load's short wait, the callback gets a plain native ad on the main
        // looper.
        public void D1(dk2 request) throws RemoteException {
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.a(new he()), 500);
        }
    }
}
