// Part of the plain mobile-ads stand-in: the SDK's main-looper handler.
package d.f.b.b.g.a;

import android.os.Handler;
import android.os.Looper;

public class rl {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
