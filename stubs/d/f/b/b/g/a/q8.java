// Part of the plain mobile-ads stand-in: the plain interstitial ad a load delivers (b keeps its show callback).
package d.f.b.b.g.a;

import android.app.Activity;

import d.f.b.b.a.d0.a_2;

public class q8 extends a_2 {
    public final ul2 b = new ul2();

    @Override
    public void show(Activity activity) {
        b.b.show(null);
    }
}
