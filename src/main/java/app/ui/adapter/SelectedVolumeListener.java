/*
 * Pushes slider changes for one sound to the shared PlayerManager: every progress change, whether
 * from the user or from setProgress, sets that sound's volume to the slider's current progress,
 * which runs 0 to 100 under the adapter's max. Tracking start and stop do nothing.
 */
package app.ui.adapter;

import android.widget.SeekBar;

import app.audio.player.PlayerManager;
import app.model.Sound;

public class SelectedVolumeListener implements SeekBar.OnSeekBarChangeListener {
    public final SelectedSoundAdapter adapter;
    public final Sound sound;


    public SelectedVolumeListener(SelectedSoundAdapter selectedSoundAdapter, Sound sound) {
        this.adapter = selectedSoundAdapter;
        this.sound = sound;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        PlayerManager.getInstance(adapter.context).setSoundVolume(sound, seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
