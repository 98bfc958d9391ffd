// Part of the plain mobile-ads stand-in: the ad request.
package d.f.b.b.g.a;

public class qn2 {
    public qn2(pn2 builder) {
    }
}
