// Part of the plain mobile-ads stand-in: the client API the ad managers are made through.
package d.f.b.b.g.a;

public class pk2 {
}
