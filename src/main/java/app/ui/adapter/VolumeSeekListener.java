/*
 * Applies one sound's slider value to PlayerManager on every progress change, programmatic ones
 * included, so MixCustomSoundAdapter must detach it before setting progress on a recycled row.
 * Tracking start and stop do nothing.
 */
package app.ui.adapter;

import android.widget.SeekBar;

import app.audio.player.PlayerManager;
import app.model.Sound;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MixCustomSoundAdapter adapter;
    public final Sound sound;


    public VolumeSeekListener(MixCustomSoundAdapter mixCustomSoundAdapter, Sound sound) {
        this.adapter = mixCustomSoundAdapter;
        this.sound = sound;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        seekBar.setProgress(seekBar.getProgress());
        PlayerManager.getInstance(adapter.context).setSoundVolume(sound, seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
