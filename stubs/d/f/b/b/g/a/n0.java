// Part of the plain mobile-ads stand-in: the SDK's flags; R2 (initialisation available) is on.
package d.f.b.b.g.a;

import android.content.Context;

public class n0 {
    public static final a0<Boolean> R2 = new a0<>(true);

    public static void a(Context context) {
    }
}
