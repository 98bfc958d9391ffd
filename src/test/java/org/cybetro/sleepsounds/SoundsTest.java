/*
 * Exercises the sounds tab, the mixes mini player and the player notification through the test app
 * harness, checking the shared PlayerManager state after each tap. The helpers read the sounds
 * fragment, a view's drawable resource and the notification's action titles, so the tests can
 * compare the UI with the player map and play state. Each test starts the main screen and drives
 * it by visible labels, "#id" view ids or "notification:" action titles, letting time pass with
 * settle before checking state that changes later.
 */
package org.cybetro.sleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.audio.player.PlayerManager;
import app.ui.mix.SoundGridFragment;

import common.util.AppUtils;

import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.fragment.MixSoundFragment;
import org.cybetro.sleepsounds.fragment.SoundFragment;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SoundsTest extends AppTest {

    /**
     * Assumes the sounds tab is the first fragment the main view's fragment manager holds; the
     * cast fails if another fragment comes first.
     */
    static SoundFragment sounds(MainView main) {
        return (SoundFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Reads the resource id the drawable was inflated from through Robolectric's shadow, so tests
     * can compare it with R.drawable constants such as ic_play and ic_pause.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The posted player notification's action titles. */
    List<String> actions() {
        List<String> titles = new ArrayList<>();
        // Only the first active notification is read, and indexing throws if none is posted, so
        // callers must have started playback first.
        for (Notification.Action action : app.app.getSystemService(NotificationManager.class)
                .getActiveNotifications()[0].getNotification().actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }

    @Test
    public void sevenPagesOfUpToNineSoundsWithSpacingAndTheIndicatorFollowsTheSwipe() {
        SoundFragment sounds = sounds(startMain());
        assertEquals(7, sounds.indicatorView.count);
        int total = 0;
        for (int page = 0; page < 7; page++) {
            SoundGridFragment grid = (SoundGridFragment) sounds.pagerAdapter.fragments.get(page);
            // Six full pages of nine and a last page of four give 6 × 9 + 4 = 58, the total
            // checked below.
            assertEquals(page < 6 ? 9 : 4, grid.soundAdapter.getItemCount());
            total += grid.sounds.size();
        }
        assertEquals(58, total);
        SoundGridFragment first = (SoundGridFragment) sounds.pagerAdapter.fragments.get(0);
        View cell = first.soundRecyclerView.getChildAt(0);
        // The grid's item decoration adds 12 dp to the left of each cell, converted to pixels the
        // same way the app does.
        assertEquals(AppUtils.dpToPx(12), first.soundRecyclerView.getLayoutManager().getLeftDecorationWidth(cell));
        assertTrue(app.texts().containsAll(List.of("Rain on leaves", "Light rain")));

        // Jumps straight to the last page without animation; the settle lets the pager's page
        // callback reach the indicator before it is checked.
        sounds.viewPager.setCurrentItem(6, false);
        app.settle(1000);
        assertEquals(6, sounds.indicatorView.currentPage);
        assertTrue(app.texts().contains("Brown noise"));
        assertFalse(app.texts().contains("Rain on leaves"));
    }

    @Test
    public void tappedSoundsPlayUpToFiveAndTheSixthShowsTheToast() {
        SoundFragment sounds = sounds(startMain());
        for (String name : List.of("Rain on leaves", "Rain", "Storm", "Thunder", "Wind in leaves")) {
            app.tap(name);
        }
        app.settle(500);
        // Storm is keyed 103 in the players map, as the later tap that removes it shows.
        assertEquals(5, PlayerManager.players.size());
        assertTrue(PlayerManager.players.get(103).player.isPlaying());
        assertEquals("5", sounds.soundCountText.getText().toString());
        assertEquals(R.drawable.ic_pause, icon(sounds.playButton));

        app.tap("Rain on window");
        app.settle(500);
        assertEquals("You can select up to 5 sounds", ShadowToast.getTextOfLatestToast());
        // The sixth tap is refused: the map keeps its five players and no player is added for the
        // sixth sound.
        assertEquals(5, PlayerManager.players.size());
        assertNull(PlayerManager.players.get(106));

        // Tapping a sound that is already playing removes it, which frees a slot and drops the
        // count to 4.
        app.tap("Storm");
        app.settle(500);
        assertNull(PlayerManager.players.get(103));
        assertEquals("4", sounds.soundCountText.getText().toString());
    }

    @Test
    public void eachVolumeBarSetsItsOwnSound() {
        SoundFragment sounds = sounds(startMain());
        app.tap("Rain");
        app.tap("Storm");
        app.settle(500);
        SoundGridFragment grid = (SoundGridFragment) sounds.pagerAdapter.fragments.get(0);
        ((SeekBar) grid.soundRecyclerView.getChildAt(2).findViewById(R.id.sound_seekbar)).setProgress(40);

        assertEquals(40, PlayerManager.players.get(103).sound.volume);
        // The bar's 0–100 value maps to a log curve: 40 gives 1 − ln(60)/ln(100) ≈ 1 − 0.889 ≈
        // 0.111 on the shadow media player.
        float expected = (float) (1 - Math.log(60) / Math.log(100));
        assertEquals(expected, shadowOf(PlayerManager.players.get(103).player.currentPlayer).getLeftVolume(), 1e-6);
        // Rain, which was not touched, keeps 80.
        assertEquals(80, PlayerManager.players.get(102).sound.volume);
    }

    @Test
    public void pauseAndResumeFromTheMiniPlayerTheNotificationAndTheSoundsTab() {
        MainView main = startMain();
        SoundFragment sounds = sounds(main);
        // The mixes tab is taken as the second fragment in the manager; its mini player and play
        // control are checked across tabs.
        MixSoundFragment mixes = (MixSoundFragment) main.getSupportFragmentManager().getFragments().get(1);
        app.tap("Mixes");
        app.tap("Spring rain");
        app.settle(1000);
        app.tap("Close");
        assertEquals(View.VISIBLE, mixes.miniPlayer.getVisibility());
        assertEquals(List.of("Pause", "Close"), actions());

        // After this tap the play state reads 2 and the player has stopped; after a resume it
        // reads 1. Every control must switch every other one: the sounds tab icon and the
        // notification's first action follow the mini player.
        app.tap("#play_control_iv");
        assertEquals(2, PlayerManager.instance.getPlayState());
        assertFalse(PlayerManager.players.valueAt(0).player.isPlaying());
        assertEquals(R.drawable.ic_play, icon(sounds.playButton));
        assertEquals(List.of("Play", "Close"), actions());

        // Notification actions are tapped by title; the "Pause"/"Play" action flips to match the
        // state.
        app.tap("notification:Play");
        assertEquals(1, PlayerManager.instance.getPlayState());
        assertTrue(PlayerManager.players.valueAt(0).player.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(mixes.playControl));

        app.tap("notification:Pause");
        assertEquals(2, PlayerManager.instance.getPlayState());
        app.tap("Sounds");
        // The sounds tab's play button toggles the same shared state, and the mixes tab's control
        // follows it both ways.
        app.tap("#custom_play_iv");
        assertEquals(1, PlayerManager.instance.getPlayState());
        assertEquals(R.drawable.ic_pause, icon(mixes.playControl));
        app.tap("#custom_play_iv");
        assertEquals(2, PlayerManager.instance.getPlayState());
        assertEquals(R.drawable.ic_play, icon(mixes.playControl));
    }

    @Test
    public void theNotificationsCloseStopsEverything() {
        MainView main = startMain();
        MixSoundFragment mixes = (MixSoundFragment) main.getSupportFragmentManager().getFragments().get(1);
        app.tap("Mixes");
        app.tap("Spring rain");
        app.settle(1000);
        app.tap("Close");

        // Close from the notification must clear the players map, the current mix and the play
        // state (back to 0), hide the mini player, stop the service and remove the notification.
        app.tap("notification:Close");
        app.settle(1000);
        assertEquals(0, PlayerManager.players.size());
        assertEquals(0, PlayerManager.instance.getPlayState());
        assertNull(PlayerManager.instance.currentMix);
        assertEquals(View.GONE, mixes.miniPlayer.getVisibility());
        assertNull(app.service(RainSoundPlayerService.class));
        assertEquals(0, app.app.getSystemService(NotificationManager.class).getActiveNotifications().length);
    }
}
