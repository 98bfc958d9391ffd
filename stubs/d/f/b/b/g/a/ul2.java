// Part of the plain mobile-ads stand-in: the ad manager that loads and shows an ad (a the load callback, b the show callback).
package d.f.b.b.g.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import d.f.b.b.e.b_2;

public class ul2 {
    public bg2 a;
    public dl2 b;

    public void H4(kk2 orientation) throws RemoteException {
    }

    public void y4(bg2 callback) throws RemoteException {
        a = callback;
    }

    // No network: after a load's short wait, the callback gets a plain app-open ad on the main
    // looper.
    public void D3(dk2 request) throws RemoteException {
        new Handler(Looper.getMainLooper()).postDelayed(() -> a.a.d(new dg2(this)), 500);
    }

    public void V4(b_2<Activity> activity, dl2 callback) throws RemoteException {
        callback.show(null);
    }

    public void a7(dl2 callback) throws RemoteException {
        b = callback;
    }
}
