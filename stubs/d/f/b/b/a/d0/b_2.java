// Part of the plain mobile-ads stand-in: the load callback of interstitial and rewarded ads.
package d.f.b.b.a.d0;

import d.f.b.b.a.n;

public abstract class b_2 {
    public abstract void a(n error);

    public abstract void b(Object ad);
}
