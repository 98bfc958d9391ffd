// Part of the plain mobile-ads stand-in: the ad request as it is sent.
package d.f.b.b.g.a;

import android.content.Context;

public class dk2 {
    public static dk2 a(Context context, qn2 request) {
        return new dk2();
    }
}
