// Stand-in for the Play billing client's AcknowledgePurchaseResponseListener.
package d.b.a.a;

public interface b_2 {
    void a(g_2 billingResult);
}
