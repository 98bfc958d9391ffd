// Stand-in for the Play billing client's acknowledge timeout.
package d.b.a.a;

public class v implements Runnable {
    public b_2 a;

    public v(b_2 a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.a(r.m);
    }
}
