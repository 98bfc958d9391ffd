/*
 * Binds a list of Sound objects to item_sounds_mix_custom cells showing name and icon, and
 * forwards a tap on a cell's icon background to SoundPageFragment.onSoundClicked. The list is held
 * by reference, so the caller must call a RecyclerView notify method after changing it. The
 * premium styling is recomputed on every bind, so rebinding after the purchase state changes
 * updates the look.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import app.model.Sound;
import app.ui.mix.SoundPageFragment;

import java.util.List;

import org.cybetro.sleepsounds.R;

/**
 * This is a grid of sounds to pick for a custom mix; premium sounds get a badge and a distinct
 * background unless AppUtils.isPurchased(context) is true.
 */
public class CustomSoundsAdapter extends RecyclerView.Adapter {

    public Context context;
    public SoundSelectionListener listener;
    public List<Sound> sounds;

    public CustomSoundsAdapter(List<Sound> sounds, SoundSelectionListener listener, Context context) {
        this.sounds = sounds;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CustomViewHolder holder = (CustomViewHolder) viewHolder;

        Sound sound = sounds.get(i);

        holder.name.setText(sound.name);
        holder.icon.setImageResource(sound.iconRes);
        // Premium styling needs both a premium sound and isPurchased returning false; otherwise
        // the badge is hidden and the plain background is set again, which also clears the state a
        // recycled view kept from its last bind.
        if (!AppUtils.isPurchased(context) && sound.premium) {
            holder.premiumIcon.setVisibility(View.VISIBLE);
            holder.iconBackground.setBackgroundResource(R.drawable.shape_subscribe_bottom_toast);
        } else {
            holder.premiumIcon.setVisibility(View.GONE);
            holder.iconBackground.setBackgroundResource(R.drawable.shape_sound_icon_unselete_bg);
        }
        // The listener interface declares no methods, so the click casts listener to
        // SoundPageFragment; the listener given to the constructor has to be that fragment.
        holder.iconBackground.setOnClickListener(view -> ((SoundPageFragment) listener).onSoundClicked(sound));
        holder.icon.setTag(i);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sounds_mix_custom, parent, false);
        return new CustomViewHolder(view);
    }

    /**
     * Empty marker type; callbacks go through the cast in onBindViewHolder.
     */
    public interface SoundSelectionListener { }

    public static class CustomViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView name;
        public View iconBackground;
        public ImageView premiumIcon;

        public CustomViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.sound_icon_iv);
            name = view.findViewById(R.id.sound_name);
            iconBackground = view.findViewById(R.id.sound_icon_bg_layout);
            premiumIcon = view.findViewById(R.id.iv_sound_premium);
        }

    }
}
