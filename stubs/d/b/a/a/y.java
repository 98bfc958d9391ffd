// Stand-in for the Play billing client's plain buy-intent request.
package d.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class y implements Callable<Bundle> {

    public y(BillingClientImpl client, SkuDetails sku, String skuType) {
    }

    // Never reached without a billing service: answers service disconnected.
    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", -1);
        return bundle;
    }
}
