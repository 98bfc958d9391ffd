// Part of the plain mobile-ads stand-in: the full-screen content callback (a dismissed, b failed to show, c shown).
package d.f.b.b.a;

public abstract class l {
    public abstract void a();

    public abstract void b(a_2 error);

    public abstract void c();
}
