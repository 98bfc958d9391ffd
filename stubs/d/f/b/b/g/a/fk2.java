// Part of the plain mobile-ads stand-in: the ad size.
package d.f.b.b.g.a;

public class fk2 {
    public static fk2 l() {
        return new fk2();
    }
}
