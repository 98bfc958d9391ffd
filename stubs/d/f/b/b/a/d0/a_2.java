// Part of the plain mobile-ads stand-in: the interstitial ad.
package d.f.b.b.a.d0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.f.b.b.g.a.q8;

public abstract class a_2 {
    // No network: after a load's short wait, the callback gets a plain interstitial on the main
    // looper.
    public static void load(Context context, String adUnitId, b_2 callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.b(new q8()), 500);
    }

    // Reports shown, then dismissed, through the callback attached with q8.b.a7.
    public abstract void show(Activity activity);
}
