// Part of the plain mobile-ads stand-in: a flag with its value.
package d.f.b.b.g.a;

public class a0<T> {
    public final T a;

    public a0(T a) {
        this.a = a;
    }
}
