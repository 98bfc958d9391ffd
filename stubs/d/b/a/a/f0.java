// Stand-in for the Play billing client's query-purchases task.
package d.b.a.a;

import java.util.concurrent.Callable;

public class f0 implements Callable<j.a_2> {

    public f0(d_2 client, String skuType) {
    }

    // Never reached without a billing service.
    @Override
    public j.a_2 call() {
        return new j.a_2(r.l, null);
    }
}
