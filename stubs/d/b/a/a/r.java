// Stand-in for the Play billing client's table of BillingResult constants.
package d.b.a.a;

public class r {
    // Feature not supported.
    public static final BillingResult b = a(-2);
    // Billing unavailable.
    public static final BillingResult c = a(3);
    // Developer error: already connecting.
    public static final BillingResult d = a(5);
    // Developer error: invalid SKU type.
    public static final BillingResult f = a(5);
    // Feature not supported: extra params.
    public static final BillingResult g = a(-2);
    // Feature not supported: offer id token.
    public static final BillingResult h = a(-2);
    // Developer error: invalid purchase token.
    public static final BillingResult i = a(5);
    // Error.
    public static final BillingResult j = a(6);
    // OK.
    public static final BillingResult k = a(0);
    // Service disconnected.
    public static final BillingResult l = a(-1);
    // Service timeout.
    public static final BillingResult m = a(-3);
    // Feature not supported: subscriptions.
    public static final BillingResult n = a(-2);
    // Feature not supported: multi-item purchases.
    public static final BillingResult o = a(-2);

    private static BillingResult a(int responseCode) {
        BillingResult result = new BillingResult();
        result.a = responseCode;
        return result;
    }
}
