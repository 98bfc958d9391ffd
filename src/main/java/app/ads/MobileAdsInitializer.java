/*
 * Stateless callback whose a method forwards the received status to
 * RainSoundApplication.onAdConfigured; the private constructor leaves INSTANCE as the way to
 * obtain it.
 */
package app.ads;

import d.f.b.b.a.b0.b_2;
import d.f.b.b.a.b0.c_2;

import org.cybetro.sleepsounds.RainSoundApplication;

public final class MobileAdsInitializer implements c_2 {
    public static final MobileAdsInitializer INSTANCE = new MobileAdsInitializer();

    private MobileAdsInitializer() {
    }

    @Override
    public final void a(b_2 status) {
        RainSoundApplication.onAdConfigured(status);
    }
}
