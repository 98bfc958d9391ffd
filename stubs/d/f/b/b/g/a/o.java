// Part of the plain mobile-ads stand-in: the request configuration as it is sent.
package d.f.b.b.g.a;

import d.f.b.b.a.s;

public class o {
    public o(s configuration) {
    }
}
