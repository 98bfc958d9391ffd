// Part of the plain mobile-ads stand-in: the start-up of the SDK's services; nothing to start here.
package d.f.b.b.g.a;

import android.content.Context;

public class ab {
    public static ab b;

    public void a(Context context, String appId) {
    }
}
