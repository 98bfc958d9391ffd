// Part of the plain mobile-ads stand-in: the app-open ad's orientation.
package d.f.b.b.g.a;

public class kk2 {
    public kk2(int orientation) {
    }
}
