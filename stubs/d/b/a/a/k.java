// Stand-in for the Play billing client's PurchasesUpdatedListener.
package d.b.a.a;

import java.util.List;

public interface k {
    void f(g_2 billingResult, List<j> purchases);
}
