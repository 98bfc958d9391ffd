// Stand-in for the Play billing client's ConsumeResponseListener.
package d.b.a.a;

public interface i {
    void a(g_2 billingResult, String purchaseToken);
}
