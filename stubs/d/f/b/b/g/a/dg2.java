// Part of the plain mobile-ads stand-in: the loaded app-open ad (a shows it, b holds its show callback).
package d.f.b.b.g.a;

import d.f.b.b.a.w.a_2;

public class dg2 extends a_2 {
    public final ul2 a;
    public final dl2 b = new dl2(null);

    public dg2(ul2 a) {
        this.a = a;
    }
}
