/*
 * Shows one page of up to nine catalog sounds in a three-column grid, where the category argument
 * is the page index. onCreateView slices the catalog and adds spacing. onViewCreated attaches the
 * grid layout and a SoundListAdapter that reports taps back here, and onResume redraws the cells.
 * A tap only sends a play command with the sound id to RainSoundPlayerService.
 */
package app.ui.mix;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import app.ui.adapter.SoundListAdapter;
import app.model.Sound;
import app.billing.SoundCatalog;

import java.util.ArrayList;
import java.util.List;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.customElement.NoScrollRecyclerView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class SoundGridFragment extends Fragment implements SoundListAdapter.SoundSelectListener {
    public static SoundGridFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        SoundGridFragment fragment = new SoundGridFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Sounds per page; with three columns, a full page is three rows.
     */
    public int pageSize = 9;
    public NoScrollRecyclerView soundRecyclerView;
    public List<Sound> sounds;
    public SoundListAdapter soundAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_vp_mix_sound, container, false);

        // Defaults to page 0 when the key is missing, but getArguments() itself is null if the
        // fragment was not made by newInstance.
        int category = getArguments().getInt("category", 0);

        List<Sound> list = new ArrayList<>();
        // Example: category 2 covers indices 18 to 26. With 20 sounds in the catalog only 18 and
        // 19 are taken, and a page past the end stays empty.
        int start = category * pageSize;
        int end = start + pageSize;

        for (int i = start; i < end; i++) {
            if (i < SoundCatalog.getSounds().size()) {
                list.add(SoundCatalog.getSounds().get(i));
            }
        }
        sounds = list;

        soundRecyclerView = rootView.findViewById(R.id.rcv_mix_sound);
        // Only the decoration is attached here. The layout manager and soundAdapter are set up in
        // onViewCreated.
        soundRecyclerView.addItemDecoration(new SpacingItemDecoration());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // soundAdapter is created in onViewCreated, so this must run after onViewCreated, or it
        // throws NullPointerException.
        soundAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        soundRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        soundAdapter = new SoundListAdapter(getContext(), sounds, this);
        soundRecyclerView.setAdapter(soundAdapter);
    }

    /**
     * The fragment makes no duplicate or limit check before sending the command.
     */
    public void onSoundClicked(Sound selectedSound) {
        Intent serverIntent = new Intent(getActivity(), RainSoundPlayerService.class);
        serverIntent.setAction("rainsound.ACTION_COMMAND");
        serverIntent.putExtra("COMMAND_NAME", "COMMAND_PLAY");
        serverIntent.putExtra("SOUND_ID", selectedSound.id);
        AppUtils.sendIntentToService(getContext(), serverIntent);
    }

    /**
     * An inner class, so each instance holds a reference to its fragment. It adds 12 dp on the
     * left and right and 5 dp above and below every cell, converted by AppUtils.dpToPx.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView rcv, @NonNull RecyclerView.State state) {
            outRect.set(
                    AppUtils.dpToPx(12.0F),
                    AppUtils.dpToPx(5.0F),
                    AppUtils.dpToPx(12.0F),
                    AppUtils.dpToPx(5.0F)
            );
        }
    }
}
