/*
 * Wraps one Sound in a looping DualMediaPlayer on the asset sounds/<fileName>.ogg and tracks a
 * state code. The code is -1 until the constructor's volume step succeeds, then 0, then 1 after
 * play and 3 after stop.
 */
package app.audio.player;

import android.content.Context;
import android.media.AudioManager;

import d.f.d.k.e_2;

import app.model.Sound;

public class SoundPlayer {
    public int state = -1;
    public Sound sound;
    public DualMediaPlayer player = null;
    //Context
    public Context context;
    public SoundPlayer(Context context, Sound initSound) {
        this.sound = initSound;
        this.context = context;
        player = DualMediaPlayer.create(this.context, "sounds/" + sound.fileName + ".ogg");
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            float volume = (float) (Math.log(100 - sound.volume) / Math.log(100.0));
            player.setVolume(volume, volume);
            state = 0;
        } catch (Exception e) {
            e.printStackTrace();
            e_2.a().c(e);
        }
    }

    public void setVolume(float volume) {
        // Maps 0..99 to a gain of 1 - log(100 - v)/log(100): 0 gives 0, 50 gives about 0.15, 90
        // gives 0.5 and 99 gives 1. The stored volume is truncated to int.
        float log = (float) (Math.log(100f - volume) / Math.log(100.0));
        player.setVolume(1 - log, 1 - log);
        this.sound.volume = (int) volume;
    }

    public void play() {
        if (player != null) {
            player.currentPlayer.start();
            setVolume(sound.volume);
            state = 1;
        }
    }

    public void stop() {
        if (player != null) {
            player.currentPlayer.stop();
            state = 3;
        }
    }
}
