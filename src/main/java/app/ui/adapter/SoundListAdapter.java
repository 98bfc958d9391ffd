/*
 * Shows the sound grid. A row's slider is visible only while PlayerManager has a player for that
 * sound, and premium sounds show a badge unless the app is purchased. Each bind derives the row's
 * look from those two checks and wires the slider to SoundSeekBarListener and the icon background
 * to onSoundClick. A click on a locked premium sound opens UpgradeView; otherwise the row's
 * selected look is flipped locally and the sound is reported to the listener, which must be a
 * SoundGridFragment, through onSoundClicked.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.PlayerManager;
import app.model.Sound;
import app.ui.mix.SoundGridFragment;

import common.util.AppUtils;

import java.util.List;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.UpgradeView;

public class SoundListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Sound> sounds;
    /**
     * Must be a SoundGridFragment; onSoundClick casts it to call onSoundClicked.
     */
    public SoundSelectListener listener;

    public interface SoundSelectListener {
    }

    public SoundListAdapter(Context context, List<Sound> list, SoundSelectListener listener) {
        this.context = context;
        this.sounds = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.sounds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SoundViewHolder soundSeletedViewHolder = (SoundViewHolder) viewHolder;
        Sound sound = this.sounds.get(i);
        // The badge starts hidden so a recycled row drops an earlier sound's badge; the premium
        // check below shows it again when needed.
        soundSeletedViewHolder.premiumBadge.setVisibility(View.GONE);
        soundSeletedViewHolder.name.setText(sound.name);
        soundSeletedViewHolder.icon.setImageResource(sound.iconRes);
        soundSeletedViewHolder.seekBar.setMax(100);
        soundSeletedViewHolder.seekBar.setProgress(sound.volume);
        // The listener also holds the holder, so it reads progress from this row's own seek bar.
        soundSeletedViewHolder.seekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this, sound, soundSeletedViewHolder));
        // A player existing for the id marks the sound as selected: visible slider and selected
        // background.
        if (PlayerManager.getInstance(context).getPlayer(sound.id) != null) {
            soundSeletedViewHolder.seekBar.setVisibility(View.VISIBLE);
            soundSeletedViewHolder.iconBackground.setBackgroundResource(R.drawable.shape_sound_icon_seleted_bg);
        } else {
            soundSeletedViewHolder.seekBar.setVisibility(View.INVISIBLE);
            soundSeletedViewHolder.iconBackground.setBackgroundResource(R.drawable.shape_sound_icon_unselete_bg);
        }
        // This check runs after the selection check and can replace its background: e.g. a premium
        // sound on an unpurchased app that is playing keeps its visible slider but gets the badge
        // and the subscribe background.
        if (AppUtils.isPurchased(this.context) || !sound.premium) {
            soundSeletedViewHolder.premiumBadge.setVisibility(View.GONE);
            if (PlayerManager.getInstance(context).getPlayer(sound.id) == null) {
                soundSeletedViewHolder.iconBackground.setBackgroundResource(R.drawable.shape_sound_icon_unselete_bg);
            }
        } else {
            soundSeletedViewHolder.premiumBadge.setVisibility(View.VISIBLE);
            soundSeletedViewHolder.iconBackground.setBackgroundResource(R.drawable.shape_subscribe_bottom_toast);
        }
        // The lambda captures this bind's sound and holder, so a click acts on the row as it is
        // currently bound.
        soundSeletedViewHolder.iconBackground.setOnClickListener((View v) -> onSoundClick(sound, soundSeletedViewHolder, v));

        // Icon tag holds the bind-time position.
        soundSeletedViewHolder.icon.setTag(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sounds_gridview, parent, false);
        return new SoundViewHolder(inflate);
    }

    public void onSoundClick(Sound sound, SoundViewHolder soundSeletedViewHolder, View view1) {
        if (AppUtils.isPurchased(context) || !sound.premium) {
            // The slider is reset to the stored volume before any toggle, so it shows sound.volume
            // when it becomes visible.
            soundSeletedViewHolder.seekBar.setMax(100);
            soundSeletedViewHolder.seekBar.setProgress(sound.volume);
            // Toggling reads the slider's visibility, not PlayerManager, so the row's look must
            // already match player state from the last bind.
            if (!PlayerManager.getInstance(context).isFull()) {
                if (soundSeletedViewHolder.seekBar.getVisibility() == View.VISIBLE) {
                    soundSeletedViewHolder.seekBar.setVisibility(View.INVISIBLE);
                    soundSeletedViewHolder.iconBackground.setBackgroundResource(R.drawable.shape_sound_icon_unselete_bg);
                } else {
                    soundSeletedViewHolder.seekBar.setVisibility(View.VISIBLE);
                    soundSeletedViewHolder.iconBackground.setBackgroundResource(R.drawable.shape_sound_icon_seleted_bg);
                }

            } else if (PlayerManager.getInstance(context).getPlayingCount() == 5) {
                // The limit shown is 5.
                Toast.makeText(context, String.format(context.getString(R.string.max_select_toast), "5"), Toast.LENGTH_SHORT).show();
            }
            // Lets a playing row be switched off at the limit: e.g. with isFull true and 5
            // playing, tapping a playing sound shows the toast and hides its slider, while tapping
            // a silent one only shows the toast.
            if (PlayerManager.getInstance(context).getPlayingCount() == 5) {
                if (PlayerManager.getInstance(context).getPlayer(sound.id) != null) {
                    if (soundSeletedViewHolder.seekBar.getVisibility() == View.VISIBLE) {
                        soundSeletedViewHolder.seekBar.setVisibility(View.INVISIBLE);
                        soundSeletedViewHolder.iconBackground.setBackgroundResource(R.drawable.shape_sound_icon_unselete_bg);
                    } else {
                        soundSeletedViewHolder.seekBar.setVisibility(View.VISIBLE);
                        soundSeletedViewHolder.iconBackground.setBackgroundResource(R.drawable.shape_sound_icon_seleted_bg);
                    }
                }
            }

            ((SoundGridFragment) this.listener).onSoundClicked(sound);
        } else {
            // Locked premium sounds open UpgradeView and are not reported to the listener.
            this.context.startActivity(new Intent(this.context, UpgradeView.class));
        }
    }


    /**
     * Child views are looked up once per holder, when it is created.
     */
    public static class SoundViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public SeekBar seekBar;
        public TextView name;
        public ImageView premiumBadge;
        public View iconBackground;


        public SoundViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.sound_icon_iv);
            this.name = (TextView) view.findViewById(R.id.sound_name);
            this.seekBar = (SeekBar) view.findViewById(R.id.sound_seekbar);
            this.iconBackground = view.findViewById(R.id.sound_icon_bg_layout);
            this.premiumBadge = (ImageView) view.findViewById(R.id.iv_sound_premium);
        }
    }
}
