// Stand-in for the Play billing client's buy-intent request with extra params.
package d.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class e0 implements Callable<Bundle> {

    public e0(BillingClientImpl client, int apiVersion, SkuDetails sku, String skuType, BillingFlowParams params, Bundle extraParams) {
    }

    // Never reached without a billing service: answers service disconnected.
    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", -1);
        return bundle;
    }
}
