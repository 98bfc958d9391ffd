/*
 * Passes SKU-detail results to BillingManager.onSkuDetailsResponse for the manager given at
 * construction; BillingManager.e also calls a directly for early failures.
 */
package app.billing;

import d.b.a.a.m;

import java.util.List;

// Forwarder methods
public final class SkuDetailsForwarder implements m {
    public final BillingManager billingManager;

    public SkuDetailsForwarder(final BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void a(final d.b.a.a.g_2 billingResult, final List list) {
        billingManager.onSkuDetailsResponse(billingResult, list);
    }
}
