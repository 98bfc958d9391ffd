// Part of the plain mobile-ads stand-in: the mobile ads state (d_5 initialising, e initialised, a the waiting listeners).
package d.f.b.b.g.a;

import android.content.Context;

import d.f.b.b.a.b0.b_2;
import d.f.b.b.a.b0.c_2;
import d.f.b.b.a.s;

import java.util.ArrayList;
import java.util.List;

public class tn2 {
    public static tn2 instance;

    public final Object b_4 = new Object();
    public boolean d_5;
    public boolean e;
    public final List<c_2> a = new ArrayList<>();
    public om2 c;
    public final s g = new s();
    public b_2 h = new b_2();

    public static tn2 e() {
        if (instance == null) {
            instance = new tn2();
        }
        return instance;
    }

    public b_2 a() {
        return h;
    }

    // The stand-in's version.
    public String b() {
        return "0";
    }

    public void d(Context context) {
        c = new om2();
    }

    public class a_2 {
        public a_2(Object unused) {
        }
    }
}
