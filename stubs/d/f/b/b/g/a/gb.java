// Part of the plain mobile-ads stand-in: the mediation adapter creator.
package d.f.b.b.g.a;

public class gb {
}
