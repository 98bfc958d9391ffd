// Part of the plain mobile-ads stand-in: the ad request builder (d: test device ids).
package d.f.b.b.g.a;

import java.util.ArrayList;
import java.util.List;

public class pn2 {
    public final List<String> d = new ArrayList<>();
}
