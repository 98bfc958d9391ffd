package app.sleep.sounds.util;

import android.app.Application;

import app.billing.SoundCatalog;

/**
 * Start-up work run from RainSoundApplication.onCreate.
 */
public class AppInitializer {

    // The catalog is loaded here, before any screen reads sounds or mixes from it.
    public static void init(Application app) {
        SoundCatalog.initialize(app);
    }
}
