// Stand-in for the Play billing client's SkuDetailsResponseListener.
package d.b.a.a;

import java.util.List;

public interface m {
    void a(g_2 billingResult, List list);
}
