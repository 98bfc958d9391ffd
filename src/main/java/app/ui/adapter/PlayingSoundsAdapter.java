/*
 * Shows a strip of at most three cells for a list of sounds, where the last shown cell becomes an
 * edit button carrying a count. Every cell opens MixCustomView on tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Sound;

import java.util.List;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.MixCustomView;

public class PlayingSoundsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Sound> sounds;

    public PlayingSoundsAdapter(Context context,List<Sound> sounds) {
        this.context = context;
        this.sounds = sounds;
    }

    @Override
    public int getItemCount() {
        // Caps the strip at three cells; with 5 sounds only indices 0 to 2 are shown, and an empty
        // list shows nothing.
        return Math.min(sounds.size(), 3);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PlayingViewHolder holder = (PlayingViewHolder) viewHolder;

        Sound sound = sounds.get(i);
        // The last shown cell is replaced by the edit cell: with 5 sounds, cell 2 shows the edit
        // icon and a count of 4, since size minus 1 is computed before the string concatenation;
        // with one sound the only cell is the edit cell with count 0.
        if (i == getItemCount() - 1) {
            holder.volumeText.setText(context.getString(R.string.edit));
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(sounds.size() - 1 + "");

            holder.icon.setImageResource(R.drawable.ic_edit);
        } else {
            // Other cells hide the count, which matters for recycled views that were the edit
            // cell.
            holder.countText.setVisibility(View.GONE);
            holder.volumeText.setText(sound.volume + "%");
            holder.icon.setImageResource(sound.iconRes);
        }
        holder.wrapper.setOnClickListener(view -> {
            Intent intent = new Intent(context, MixCustomView.class);
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        holder.icon.setTag(i);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sounds_play, parent, false);
        return new PlayingSoundsAdapter.PlayingViewHolder(view);
    }

    public static class PlayingViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView volumeText, countText;
        public RelativeLayout wrapper;

        public PlayingViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.sound_icon_iv);
            volumeText = view.findViewById(R.id.sound_volume_tv);
            countText = view.findViewById(R.id.sound_count_tv);
            wrapper = view.findViewById(R.id.wrapContent);
        }

    }
}
