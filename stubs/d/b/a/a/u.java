// Stand-in for the Play billing client's purchases-updated receiver manager.
package d.b.a.a;

import android.content.Context;

public class u {
    public Context a;
    public t b;

    public u(Context a) {
        this.a = a;
        this.b = new t(this);
    }
}
