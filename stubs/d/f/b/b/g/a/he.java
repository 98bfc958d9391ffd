// Part of the plain mobile-ads stand-in: the plain native ad a load delivers (c is its icon).
package d.f.b.b.g.a;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import d.f.b.b.a.f0.c_2;

public class he extends c_2 {
    public final b_2 c = new b_2(new ColorDrawable(Color.GRAY));

    public static class b_2 {
        public final Drawable b;

        public b_2(Drawable b) {
            this.b = b;
        }
    }

    @Override
    public void a() {
    }

    @Override
    public String b() {
        return "Sponsored";
    }

    @Override
    public String c() {
        return "Open";
    }

    @Override
    public String d() {
        return "Ad";
    }
}
