// Stand-in for the Play billing client's consume task.
package d.b.a.a;

import java.util.concurrent.Callable;

public class x implements Callable<Void> {
    public h_2 a;
    public i b;

    public x(d_2 client, h_2 a, i b) {
        this.a = a;
        this.b = b;
    }

    // Never reached without a billing service.
    @Override
    public Void call() {
        b.a(r.l, a.a);
        return null;
    }
}
