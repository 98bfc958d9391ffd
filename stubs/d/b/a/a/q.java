// Stand-in for the Play billing client's billing service connection.
package d.b.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class q implements ServiceConnection {
    public d_2 a;
    public e_2 b;

    public q(d_2 a, e_2 b) {
        this.a = a;
        this.b = b;
    }

    // The stand-in speaks no billing protocol, so a bound service still leaves billing unavailable.
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        a.a = 0;
        b.e(r.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.a = 0;
    }
}
