// Stand-in for the Play billing client's BillingClientImpl; d_2 (its obfuscated name) extends it.
package d.b.a.a;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl extends c_2 {
    // Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int a;
    // Library version sent to the billing service.
    public String b;
    public Handler c;
    public u d_5;
    public Context e;
    public k f;
    public ServiceConnection g;
    // What the connected service supports (none: no service ever connects here).
    public boolean h, k, l, n, o, p;
    // Pending purchases enabled.
    public boolean q;

    public boolean isReady() {
        return a == 2;
    }

    // Reports a billing flow result to the purchases listener.
    public void c(g_2 billingResult) {
        f.f(billingResult, null);
    }

    // Runs the task at once on the calling thread, so it never times out.
    public <T> Future<T> e(Callable<T> task, long timeout, Runnable onTimeout, Handler handler) {
        FutureTask<T> future = new FutureTask<>(task);
        future.run();
        return future;
    }
}
