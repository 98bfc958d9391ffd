/*
 * Checks the sleep timer end to end: presets and the custom picker store a play time in
 * preferences, the sounds tab counts it down while playing, and reaching zero stops and releases
 * every player. The last test drives CountdownTimer alone on the paused main looper, checking its
 * tick list, its single finish, and pause and resume. Time moves only through settle or idle, so
 * each expected display value follows from the milliseconds passed.
 */
package org.cybetro.sleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.audio.player.DualMediaPlayer;
import app.audio.player.PlayerManager;
import app.countdown.CountdownTimer;

import common.util.AppUtils;

import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.activity.SetCustomTimeView;
import org.cybetro.sleepsounds.fragment.SoundFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TimerTest extends AppTest {

    long playTime() {
        // The stored timer length in milliseconds; 0 is returned when nothing has been stored yet.
        return AppUtils.getLong(app.app, "rainsounds.PLAY_TIME", 0);
    }

    /**
     * Expects the main screen in front. Opens the timer's custom picker, sets both pickers, saves,
     * and returns the sounds fragment, which is read before the picker screen replaces the main
     * screen.
     */
    SoundFragment customTimer(int hours, int minutes) {
        SoundFragment sounds = SoundsTest.sounds((MainView) app.front());
        app.tap("Timer");
        app.tap("Custom");
        SetCustomTimeView picker = (SetCustomTimeView) app.front();
        picker.hourPicker.setValue(hours);
        picker.minutePicker.setValue(minutes);
        app.tap("#save_view");
        return sounds;
    }

    @Test
    public void aPresetStoresThePlayTimeAndTheTabShowsIt() {
        SoundFragment sounds = SoundsTest.sounds(startMain());
        app.tap("Timer");
        app.tap("1 hour");
        assertEquals(MainView.class, app.front().getClass());
        // One hour is 60 × 60 × 1000 = 3,600,000 ms.
        assertEquals(3600000L, playTime());
        assertEquals("01:00:00", sounds.playTimeText.getText().toString());
    }

    @Test
    public void theCustomTimerStoresTheHoursAndMinutesPicked() {
        startMain();
        SoundFragment sounds = customTimer(1, 30);
        assertEquals(MainView.class, app.front().getClass());
        // 1 h 30 min is (60 + 30) × 60,000 = 5,400,000 ms.
        assertEquals(5400000L, playTime());
        assertEquals("01:30:00", sounds.playTimeText.getText().toString());
    }

    @Test
    public void aOneMinuteTimerCountsDownWhilePlayingAndStopsTheSoundsAtZero() {
        startMain();
        app.tap("Rain");
        SoundFragment sounds = customTimer(0, 1);
        app.settle(5000);
        // The message lists every visible text if the countdown string is absent; 60 s − 5 s shows
        // 00:00:55.
        assertTrue(app.texts().toString(), app.texts().contains("00:00:55"));
        assertEquals(1, PlayerManager.players.size());
        DualMediaPlayer rain = PlayerManager.players.valueAt(0).player;

        // 5 s + 57 s = 62 s passes the 60 s mark, so the timer has fired: the player is released
        // (END state), the map empties and the state returns to 0.
        app.settle(57000);
        assertEquals(0, PlayerManager.players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rain.currentPlayer).getState());
        assertEquals(0, PlayerManager.instance.getPlayState());
        assertEquals(R.drawable.ic_play, SoundsTest.icon(sounds.playButton));
    }

    @Test
    public void aSpentTimerIsNotResumedAndANewOneStillStopsTheSounds() {
        startMain();
        app.tap("Rain");
        customTimer(0, 1);
        // The first timer runs out before Storm starts; the pause and resume below must not
        // restart that spent countdown and stop Storm.
        app.settle(62000);
        app.tap("Storm");
        app.tap("notification:Pause");
        app.tap("notification:Play");
        app.settle(2000);
        assertEquals(1, PlayerManager.instance.getPlayState());
        assertTrue(PlayerManager.players.get(103).player.isPlaying());

        customTimer(0, 1);
        // A fresh one-minute timer still works after a spent one and stops the new sound.
        app.settle(62000);
        assertEquals(0, PlayerManager.players.size());
    }

    @Test
    public void offShowsNoCountdownEvenAfterPauseAndResume() {
        SoundFragment sounds = SoundsTest.sounds(startMain());
        app.tap("Rain");
        app.tap("#custom_play_iv");
        app.tap("#custom_play_iv");
        app.settle(2000);
        // With no timer picked, the countdown has already run two seconds from thirty minutes.
        assertEquals("00:29:58", sounds.playTimeText.getText().toString());

        app.tap("Timer");
        app.tap("Off");
        // Off is stored as −1, and the tab then shows 00:00 instead of counting even after
        // playback resumes.
        assertEquals(-1L, playTime());
        app.tap("#custom_play_iv");
        app.tap("#custom_play_iv");
        app.settle(3000);
        assertEquals("00:00", sounds.playTimeText.getText().toString());
        assertEquals(1, PlayerManager.instance.getPlayState());
    }

    @Test
    public void countdownPausesResumesAndFinishesOnce() {
        List<Long> ticks = new ArrayList<>();
        int[] finishes = {0};
        // A 3 s timer that ticks every second, recording each remaining time and counting
        // finishes.
        CountdownTimer timer = new CountdownTimer(3000, 1000) {
            @Override
            protected void onTimerTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            protected void onTimerFinish() {
                finishes[0]++;
            }
        };
        timer.start();
        idle(1500);
        // A second start while the timer is running adds no tick of its own, so the list stays
        // [3000, 2000].
        timer.start();
        idle(0);
        assertEquals(List.of(3000L, 2000L), ticks);

        timer.pause();
        // While paused no ticks arrive, however long the looper runs.
        idle(5000);
        assertEquals(2, ticks.size());
        timer.resume();
        idle(1500);
        // Resume continues from where it stopped: 1000 and then 0 arrive, but the finish comes one
        // interval after the zero tick.
        assertEquals(List.of(3000L, 2000L, 1000L, 0L), ticks);
        assertEquals(0, finishes[0]);
        idle(1000);
        assertEquals(1, finishes[0]);
        // After finishing, the timer is no longer running and posts nothing more.
        assertFalse(timer.running);
        idle(5000);
        assertEquals(1, finishes[0]);
        assertEquals(4, ticks.size());

        // A pause and resume within one interval leave one chain of ticks.
        ticks.clear();
        timer.start();
        idle(500);
        timer.pause();
        timer.resume();
        idle(1000);
        // Ticks at 3000 and then 2000 and 1000 over 1.5 s, one per interval, show the resume did
        // not add a second chain of callbacks.
        assertEquals(List.of(3000L, 2000L, 1000L), ticks);
    }

    /**
     * Runs the paused main looper forward by the given time, firing whatever is due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
