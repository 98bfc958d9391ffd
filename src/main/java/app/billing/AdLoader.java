/*
 * Loads an ad from a caller-supplied builder, but only for users who have not purchased; the
 * request carries a single test device id.
 */
package app.billing;

import android.content.Context;
import android.os.RemoteException;

import d.f.b.b.g.a.dk2;
import d.f.b.b.g.a.pn2;
import d.f.b.b.g.a.qn2;

public class AdLoader {

    public static int loadCount;

    /**
     * Khởi tạo ads
     */
    public static void loadAd(Context context, d.f.b.b.a.e_2.a_2 builder, d.f.b.b.a.c_2 listener) {
        if (!common.util.AppUtils.isPurchased(context)) {
            d.f.b.b.a.e_2 adLoader = builder.a();
            pn2 pnBuilder = new pn2();
            pnBuilder.d.add("YOUR_TEST_DEVICE_ID");
            qn2 adRequest = new qn2(pnBuilder);

            try {
                // A RemoteException from the load call is logged, not rethrown.
                adLoader.b_4.D1(dk2.a(adLoader.a, adRequest));
            } catch (RemoteException e) {
                d.f.b.b.d.p.f_2.G2("Failed to load ad.", e);
            }
        }
    }

}
