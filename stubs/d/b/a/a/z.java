// Stand-in for the Play billing client's SKU details query task.
package d.b.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class z implements Callable<Void> {
    public m a;

    public z(d_2 client, String skuType, List<s> skus, m a) {
        this.a = a;
    }

    // Never reached without a billing service.
    @Override
    public Void call() {
        a.a(r.l, null);
        return null;
    }
}
