/*
 * Shows one label per MixRecord and keeps the choice in step with a ViewPager. A click clears
 * selected on every record, marks the clicked one, redraws all rows with notifyDataSetChanged, and
 * moves the pager with smooth scrolling to the page whose index is the record's id, so each id
 * must be a valid page index. The selected flag lives in the shared MixRecord objects, so any
 * other user of the list sees the change.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.model.MixRecord;

import java.util.List;

import org.cybetro.sleepsounds.R;

public class SoundTypeAdapter extends RecyclerView.Adapter {
    public ViewPager pager;
    public List<MixRecord> types;


    public SoundTypeAdapter(List<MixRecord> list, ViewPager viewPager) {
        this.types = list;
        this.pager = viewPager;
    }

    @Override
    public int getItemCount() {
        return this.types.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SoundTypeViewHolder soundTypeViewHolder = (SoundTypeViewHolder) viewHolder;
        MixRecord name = this.types.get(i);
        soundTypeViewHolder.label.setText(name.name);
        // The background follows each record's selected flag; after a click exactly one record has
        // it set.
        if (name.selected) {
            soundTypeViewHolder.label.setBackgroundResource(R.drawable.shape_mix_sound_type_tv_selected_bg);
        } else {
            soundTypeViewHolder.label.setBackgroundResource(R.drawable.shape_mix_sound_type_tv_unselected_bg);
        }
        soundTypeViewHolder.label.setOnClickListener(v -> onTypeClick(name, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rcv_mix_sound_type, parent, false);
        return new SoundTypeViewHolder(inflate);
    }

    public void onTypeClick(MixRecord type, View v) {
        for (MixRecord name : this.types) {
            name.selected = false;
        }
        type.selected = true;
        // A full refresh, because both the old and the new selection change look and rows are not
        // tracked one by one.
        notifyDataSetChanged();
        this.pager.setCurrentItem(type.id, true);
    }

    public static class SoundTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView label;


        public SoundTypeViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.tv_mix_sound_type);
        }
    }
}
