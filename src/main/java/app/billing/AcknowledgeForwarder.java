/*
 * Adapts the acknowledge callback for BillingManager: each result passed to a goes unchanged to
 * onAcknowledgeResponse of the manager given at construction.
 */
package app.billing;

public final class AcknowledgeForwarder implements d.b.a.a.b_2 {
    public final BillingManager billingManager;

    public AcknowledgeForwarder(final BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void a(final d.b.a.a.g_2 billingResult) {
        billingManager.onAcknowledgeResponse(billingResult);
    }
}
