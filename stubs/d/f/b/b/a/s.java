// Part of the plain mobile-ads stand-in: the request configuration; -1 leaves a field unset.
package d.f.b.b.a;

public class s {
    public int a = -1;
    public int b = -1;
}
