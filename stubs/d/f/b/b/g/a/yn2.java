// Part of the plain mobile-ads stand-in: the status given when initialisation is unavailable.
package d.f.b.b.g.a;

import d.f.b.b.a.b0.b_2;

public class yn2 extends b_2 {
    public yn2(tn2 a) {
    }
}
