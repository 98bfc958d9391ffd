// Part of the plain mobile-ads stand-in: the app-open ad and its load callback.
package d.f.b.b.a.w;

import d.f.b.b.a.n;

public abstract class a_2 {
    public abstract static class a_3 {
        public abstract void d(a_2 ad);

        public abstract void c(n error);
    }
}
