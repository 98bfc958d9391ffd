// Part of the plain mobile-ads stand-in: the error of a failed ad load.
package d.f.b.b.a;

public class n {
    public String b;
}
