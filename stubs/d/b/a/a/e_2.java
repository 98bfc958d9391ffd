// Stand-in for the Play billing client's BillingClientStateListener (setup finished).
package d.b.a.a;

public interface e_2 {
    void e(g_2 billingResult);
}
