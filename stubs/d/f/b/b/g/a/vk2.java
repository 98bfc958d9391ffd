// Part of the plain mobile-ads stand-in: makes the app-open ad manager.
package d.f.b.b.g.a;

import android.content.Context;

public class vk2 {
    public vk2(pk2 clientApi, Context context, fk2 adSize, String adUnitId, gb adapterCreator) {
    }

    public ul2 b(Context context, boolean unused) {
        return new ul2();
    }
}
