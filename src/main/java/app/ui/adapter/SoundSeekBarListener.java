/*
 * Forwards slider changes for one sound to PlayerManager, reading the value from the bound
 * holder's seekBar rather than the seekBar argument. Those are the same view here, because the
 * adapter registers this listener only on holder.seekBar. Tracking callbacks do nothing.
 */
package app.ui.adapter;

import android.widget.SeekBar;

import app.audio.player.PlayerManager;
import app.model.Sound;

public class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundListAdapter adapter;
    public final Sound sound;
    public final SoundListAdapter.SoundViewHolder holder;

    public SoundSeekBarListener(SoundListAdapter soundListAdapter, Sound sound, SoundListAdapter.SoundViewHolder holder) {
        this.adapter = soundListAdapter;
        this.sound = sound;
        this.holder = holder;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        PlayerManager.getInstance(adapter.context).setSoundVolume(sound, holder.seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
