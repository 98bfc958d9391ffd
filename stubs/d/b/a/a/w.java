// Stand-in for the Play billing client's acknowledge task.
package d.b.a.a;

import java.util.concurrent.Callable;

public class w implements Callable<Void> {
    public b_2 a;

    public w(d_2 client, a_2 params, b_2 a) {
        this.a = a;
    }

    // Never reached without a billing service.
    @Override
    public Void call() {
        a.a(r.l);
        return null;
    }
}
