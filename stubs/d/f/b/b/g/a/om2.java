// Part of the plain mobile-ads stand-in: the mobile ads setting manager; f8 runs the initialisation.
package d.f.b.b.g.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import d.f.b.b.e.b_2;

public class om2 {
    public void g1(tn2.a_2 listener) throws RemoteException {
    }

    public void S5(gb adapterCreator) throws RemoteException {
    }

    public void X() throws RemoteException {
    }

    // The initialisation completes on the main looper.
    public void f8(String appId, b_2<wn2> task) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(task.a);
    }

    public void Q4(o configuration) throws RemoteException {
    }

    // No ad plays sound here, so the volume and mute state are accepted and not kept.
    public void z4(float volume) throws RemoteException {
    }

    public void j4(boolean muted) throws RemoteException {
    }
}
