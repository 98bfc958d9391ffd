// Part of the plain mobile-ads stand-in: the ad listener a native ad load may be given.
package d.f.b.b.a;

public class c_2 {
}
