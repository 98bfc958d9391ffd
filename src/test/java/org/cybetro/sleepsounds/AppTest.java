package org.cybetro.sleepsounds;

import android.content.ComponentName;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.audio.player.PlayerManager;
import app.billing.AdLoader;

import org.cybetro.sleepsounds.activity.MainView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Base of the tests: each starts a new app through AppStart. Robolectric keeps the app's classes
 * loaded between tests, so the static state a process would lose is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public AppStart app;

    @Before
    public void newProcess() {
        PlayerManager.instance = null;
        PlayerManager.players.clear();
        AppOpenManager.isShowingAd = false;
        AppOpenManager.launchedMain = false;
        AppOpenManager.wasShown = false;
        AdLoader.loadCount = 0;
        MainView.instance = null;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        app = new AppStart();
    }

    /**
     * Leaves the app as a user would, so that the process-wide lifecycle, which outlives the
     * test, is stopped before the next app starts.
     */
    @After
    public void quit() {
        while (!app.stack.isEmpty()) {
            app.close(app.stack.size() - 1);
        }
        for (ComponentName name : new ArrayList<>(app.services.keySet())) {
            app.stopService(name);
        }
        app.settle(1000);
    }

    /** Starts the app from the launcher and waits past the splash to the main screen. */
    public MainView startMain() {
        app.launch();
        app.settle(4000);
        return (MainView) app.front();
    }
}
