/*
 * Lists sounds as rows with icon, name, volume slider and delete button. Each bind gives the
 * slider a SelectedVolumeListener for that row's sound and the delete button a call to
 * onDeleteClick. onDeleteClick asks RainSoundPlayerService to release the sound by id and then has
 * the listener, which must be a NewCustomMixView, remove it.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Sound;

import common.util.AppUtils;

import java.util.List;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.NewCustomMixView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class SelectedSoundAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Must be a NewCustomMixView; onDeleteClick casts it and throws ClassCastException otherwise.
     */
    public SelectedSoundListener listener;
    public List<Sound> sounds;

    public interface SelectedSoundListener {
    }

    public SelectedSoundAdapter(Context context, List<Sound> list, SelectedSoundListener selectedSoundListener) {
        this.context = context;
        this.sounds = list;
        this.listener = selectedSoundListener;
    }

    @Override
    public int getItemCount() {
        // Row count is the size of sounds, which must be non-null.
        return this.sounds.size();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectedSoundViewHolder soundSeletedViewHolder = (SelectedSoundViewHolder) viewHolder;
        Sound sound = this.sounds.get(i);
        soundSeletedViewHolder.name.setText(sound.name);
        soundSeletedViewHolder.icon.setImageResource(sound.iconRes);
        // The lambda captures this bind's sound, so a recycled row deletes the sound it shows now.
        soundSeletedViewHolder.deleteButton.setOnClickListener((View v) -> onDeleteClick(sound, v));
        // A recycled row still holds the listener of the sound it showed before; it is dropped
        // first so binding does not move that sound's volume.
        soundSeletedViewHolder.volumeBar.setOnSeekBarChangeListener(null);
        // Max goes before progress so stored volumes up to 100 are not clamped to a smaller max
        // left from the layout.
        soundSeletedViewHolder.volumeBar.setMax(100);
        soundSeletedViewHolder.volumeBar.setProgress(sound.volume);
        // The new listener holds this bind's sound, so later slider moves change only that sound.
        soundSeletedViewHolder.volumeBar.setOnSeekBarChangeListener(new SelectedVolumeListener(this, sound));
        // Icon tag holds the bind-time position, e.g. 0 for the first row.
        soundSeletedViewHolder.icon.setTag(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated unattached, since RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rcv_selected_sound, viewGroup, false);
        return new SelectedSoundViewHolder(inflate);
    }

    /**
     * The release command is keyed only by sound.id; taking the sound out of the list is left to
     * NewCustomMixView.removeSound, which runs after the command is sent.
     */
    public void onDeleteClick(Sound sound, View view2) {
        Intent intent = new Intent(this.context, RainSoundPlayerService.class);
        intent.setAction("rainsound.ACTION_COMMAND");
        intent.putExtra("COMMAND_NAME", "COMMAND_RELEASE");
        intent.putExtra("SOUND_ID", sound.id);
        AppUtils.sendIntentToService(this.context, intent);
        ((NewCustomMixView)listener).removeSound(sound);
    }

    /**
     * Looks up the four child views once, when the holder is created.
     */
    public static class SelectedSoundViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView icon;
        public TextView name;
        public SeekBar volumeBar;


        public SelectedSoundViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_sound_icon);
            this.deleteButton = (ImageView) view.findViewById(R.id.iv_delete_sound);
            this.name = (TextView) view.findViewById(R.id.tv_sound_name);
            this.volumeBar = (SeekBar) view.findViewById(R.id.seek_bar_sound_volume);
        }
    }
}
