// Stand-in for Fresco's Fresco class (its initialisation state).
package d.d.g.b.a;

public class b_2 {
    // Log tag class.
    public static Class<?> a = b_2.class;
    // The drawee controller builder supplier.
    public static e_2 b;
    // Initialised.
    public static boolean c;
}
