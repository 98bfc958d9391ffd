// Stand-in for the Play billing client's SKU details query timeout.
package d.b.a.a;

public class c0 implements Runnable {
    public m a;

    public c0(m a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.a(r.m, null);
    }
}
