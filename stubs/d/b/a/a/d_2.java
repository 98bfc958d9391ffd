// Stand-in for the Play billing client's BillingClientImpl under its obfuscated name.
package d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d_2 extends BillingClientImpl {

    public d_2(String b, boolean q, Context e, k f) {
        this.a = 0;
        this.b = b;
        this.q = q;
        this.e = e;
        this.f = f;
        this.c = new Handler(Looper.getMainLooper());
        this.d_5 = new u(e);
    }

    public boolean a() {
        return isReady();
    }

    public Handler b() {
        return c;
    }

    // The result reported when a task cannot be started: the service is not connected.
    public BillingResult d() {
        return r.l;
    }
}
