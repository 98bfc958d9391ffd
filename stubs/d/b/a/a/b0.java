// Stand-in for the Play billing client's consume timeout.
package d.b.a.a;

public class b0 implements Runnable {
    public i a;
    public h_2 b;

    public b0(i a, h_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        a.a(r.m, b.a);
    }
}
