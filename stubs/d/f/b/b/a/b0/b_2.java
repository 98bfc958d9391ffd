// Part of the plain mobile-ads stand-in: the initialisation status given to the listeners.
package d.f.b.b.a.b0;

public class b_2 {
}
