/*
 * Covers launch and tab switching: the splash shows first, then the main screen with its ads, and
 * the three tabs switch the pager.
 */
package org.cybetro.sleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.activity.SplashView;
import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashShowsTheAppThenTheAppOpenAdLeadsToTheMainScreen() {
        app.launch();
        assertEquals(SplashView.class, app.front().getClass());
        assertTrue(app.texts().containsAll(java.util.List.of("Sleep Sounds", "Relaxing sounds for a good night's sleep")));

        // Four seconds let the splash delay, the app-open ad's load and its dismissal all run.
        app.settle(4000);
        // AppOpenManager's onStart loaded the app-open ad over the splash; its dismissal opened
        // the main screen.
        assertTrue(AppOpenManager.launchedMain);
        assertEquals(MainView.class, app.front().getClass());
        // Only the main screen is left, so the splash has finished rather than staying under it.
        assertEquals(1, app.stack.size());
        // The ads initialised at start: the sounds tab shows its native ad.
        assertTrue(app.texts().containsAll(java.util.List.of("Ad", "Sponsored", "Open")));
    }

    @Test
    public void threeTabsSwitch() {
        MainView main = startMain();
        app.tap("Mixes");
        // Tabs map to pager pages 0, 1 and 2 in the order Sounds, Mixes, Settings.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(app.texts().contains("Spring rain"));
        app.tap("Settings");
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(app.texts().contains("Off"));
        app.tap("Sounds");
        assertTrue(app.texts().contains("Rain on leaves"));
    }
}
