// Part of the plain mobile-ads stand-in: the app-open ad's load callback as the ad manager keeps it.
package d.f.b.b.g.a;

import d.f.b.b.a.w.a_2;

public class bg2 {
    public final a_2.a_3 a;

    public bg2(a_2.a_3 a, String adUnitId) {
        this.a = a;
    }
}
