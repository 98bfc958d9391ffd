/*
 * Shows the sounds of a custom mix as rows with icon, name, volume slider and delete button. Each
 * bind ties the row's slider to a VolumeSeekListener for that row's sound and its delete button to
 * onDeleteClick. onDeleteClick sends a release command for the sound's id to
 * RainSoundPlayerService, then has the listener, which must be a MixCustomView, remove the sound.
 * The recyclerView field is used only so slider touches can stop the list from intercepting drags.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import org.cybetro.sleepsounds.activity.MixCustomView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class MixCustomSoundAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Sound> sounds;
    public RecyclerView recyclerView;
    /**
     * Must be a MixCustomView; onDeleteClick casts it and throws ClassCastException otherwise.
     */
    public MixCustomListener listener;

    /**
     * Declares no methods; the adapter reaches the implementer only through a cast.
     */
    public interface MixCustomListener {
    }

    public MixCustomSoundAdapter(Context context, List<Sound> list, MixCustomListener mixCustomListener, RecyclerView recyclerView) {

        this.context = context;
        this.sounds = list;
        this.listener = mixCustomListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // Row count is the size of sounds, which must be non-null.
        return this.sounds.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MixCustomViewHolder soundSeletedViewHolder = (MixCustomViewHolder) viewHolder;
        Sound sound = this.sounds.get(i);
        soundSeletedViewHolder.name.setText(sound.name);
        soundSeletedViewHolder.icon.setImageResource(sound.iconRes);
        // A recycled row still holds the listener of the sound it showed before; it is dropped
        // first so binding does not move that sound's volume.
        soundSeletedViewHolder.volumeBar.setOnSeekBarChangeListener(null);
        // Max is set before progress so a stored volume up to 100 is not clamped to a smaller max
        // left from the layout.
        soundSeletedViewHolder.volumeBar.setMax(100);
        soundSeletedViewHolder.volumeBar.setProgress(sound.volume);
        // A fresh listener per bind captures this row's current sound, so slider moves set that
        // sound's volume.
        soundSeletedViewHolder.volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, sound));
        soundSeletedViewHolder.deleteButton.setOnClickListener((View v) -> onDeleteClick(sound, v));
        // On down or move, keep the list from taking the drag away from the seek bar.
        soundSeletedViewHolder.volumeBar.setOnTouchListener((View v, MotionEvent event) -> {
            // The request lasts only until the current gesture ends.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                recyclerView.requestDisallowInterceptTouchEvent(true);
            }
            // Returning false leaves the event to the seek bar's own touch handling.
            return false;
        });
        // The icon's tag holds the position at bind time, e.g. 2 for the third row.
        soundSeletedViewHolder.icon.setTag(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false, since RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rcv_mix_custom_sound, parent, false);
        return new MixCustomViewHolder(inflate);
    }

    /**
     * The service command goes out first, then MixCustomView.removeSound; the intent carries the
     * command name and sound.id as extras on the rainsound.ACTION_COMMAND action.
     */
    public void onDeleteClick(Sound sound, View view2) {
        Intent intent = new Intent(this.context, RainSoundPlayerService.class);
        intent.setAction("rainsound.ACTION_COMMAND");
        intent.putExtra("COMMAND_NAME", "COMMAND_RELEASE");
        intent.putExtra("SOUND_ID", sound.id);
        AppUtils.sendIntentToService(context, intent);
        ((MixCustomView)this.listener).removeSound(sound);
    }


    /**
     * Looks up the row's child views once, when the holder is created, so binding reuses them.
     */
    public static class MixCustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public ImageView deleteButton;
        public SeekBar volumeBar;
        public View iconBackground;


        public MixCustomViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.sound_icon_iv);
            this.name = (TextView) view.findViewById(R.id.sound_name);
            this.deleteButton = (ImageView) view.findViewById(R.id.sound_delete_iv);
            this.volumeBar = (SeekBar) view.findViewById(R.id.sound_seekbar);
            this.iconBackground = view.findViewById(R.id.sound_icon_bg_layout);
        }
    }
}
