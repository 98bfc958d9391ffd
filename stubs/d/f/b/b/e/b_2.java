// Part of the plain mobile-ads stand-in: the object wrapper the SDK passes objects in.
package d.f.b.b.e;

public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
