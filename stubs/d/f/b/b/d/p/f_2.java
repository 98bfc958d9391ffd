// Part of the plain mobile-ads stand-in: the SDK's log (only the logging members; the app's own members are in common.util.AppUtils).
package d.f.b.b.d.p;

import android.util.Log;

public class f_2 {
    public static void G2(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void M2(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void U2(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void Z2(String message) {
        Log.i("Ads", message);
    }

    public static void b3(String message) {
        Log.w("Ads", message);
    }
}
