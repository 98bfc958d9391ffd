/*
 * Tests the Settings tab and premium locking. The Settings rows show the stored reminder time.
 * Feedback shows an error toast when no app can take the intent. A premium sound carries a badge
 * and opens the upgrade screen. Buy and Restore change nothing when the device has no billing
 * service. badge finds a sound's cell through its label's parent.
 */
package org.cybetro.sleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.audio.player.PlayerManager;
import common.util.AppUtils;

import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.activity.UpgradeView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SettingsTest extends AppTest {

    @Test
    public void settingsTabShowsItsRowsAndTheStoredReminderTime() {
        // The switch is on and a time is stored before launch, so the reminder row shows "22:15"
        // and not "Off".
        AppUtils.putBoolean(app.app, "rainsounds.ALARM_STATE", true);
        AppUtils.putString(app.app, "rainsounds.ALARM_TIME", "22:15");
        startMain();
        app.tap("Settings");
        assertTrue(app.texts().containsAll(List.of("Premium", "Bedtime reminder", "22:15", "Feedback", "Rate", "Share")));
        assertFalse(app.texts().contains("Off"));
    }

    @Test
    public void feedbackWithNoEmailAppShowsTheErrorAndStays() {
        // Android refuses an intent that no installed app handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        startMain();
        app.tap("Settings");
        app.tap("Feedback");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(MainView.class, app.front().getClass());
    }

    /** The visibility of the premium badge in the sound cell named so. */
    boolean badge(String sound) {
        // The sound's label is found by its text, and its parent is taken as the cell, so the
        // badge looked up belongs to that sound.
        View cell = (View) AppStart.find(app.screen(), sound).getParent();
        // isShown is true only when the badge and all its parents are visible.
        return cell.findViewById(R.id.iv_sound_premium).isShown();
    }

    @Test
    public void premiumSoundIsLockedAndOpensTheUpgradeScreen() {
        startMain();
        assertTrue(badge("Rain on roof"));
        assertFalse(badge("Rain"));
        app.tap("Rain on roof");
        assertEquals(UpgradeView.class, app.front().getClass());
        // No player is created for the premium sound's id.
        assertNull(PlayerManager.getInstance(app.app).getPlayer(107));
    }

    @Test
    public void buyAndRestoreFindNoBillingAndBuyNothing() {
        startMain();
        app.tap("Settings");
        app.tap("Premium");
        app.tap("Buy");
        app.tap("Restore");
        app.settle(1000);
        // BillingClient logs one unavailable-service line for Buy and one for Restore, so two are
        // expected.
        assertEquals(2, ShadowLog.getLogsForTag("BillingClient").stream()
                .filter(log -> log.msg.equals("Billing service unavailable on device.")).count());
        assertFalse(AppUtils.isPurchased(app.app));
        app.tap("Close");
        assertEquals(MainView.class, app.front().getClass());
        assertTrue(app.texts().contains("Premium"));
        app.tap("Sounds");
        // Without a purchase, the premium sound keeps its badge.
        assertTrue(badge("Rain on roof"));
    }
}
