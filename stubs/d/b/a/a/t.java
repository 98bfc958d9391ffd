// Stand-in for the Play billing client's purchases-updated broadcast receiver.
package d.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class t extends BroadcastReceiver {
    // Registered.
    public boolean b;
    public u c;

    public t(u c) {
        this.c = c;
    }

    // Purchases come only from a connected Play Store, and none is, so nothing is reported.
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
