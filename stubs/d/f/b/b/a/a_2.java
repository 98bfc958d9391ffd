// Part of the plain mobile-ads stand-in: the error a full-screen ad reports when it fails to show.
package d.f.b.b.a;

public class a_2 {
}
