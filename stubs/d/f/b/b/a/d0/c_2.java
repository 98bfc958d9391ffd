// Part of the plain mobile-ads stand-in: the rewarded ad.
package d.f.b.b.a.d0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.f.b.b.a.l;
import d.f.b.b.g.a.dl2;

public class c_2 {
    // No network: after a load's short wait, the callback gets a plain rewarded ad on the main
    // looper.
    public static void load(Context context, String adUnitId, b_2 callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.b(new c_2()), 500);
    }

    // Reports shown, then runs the reward, then reports dismissed.
    public void show(Activity activity, l callback, Runnable reward) {
        new dl2(callback).show(reward);
    }
}
