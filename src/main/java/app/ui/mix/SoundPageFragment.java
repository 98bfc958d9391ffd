/*
 * Shows one page of up to nine catalog sounds for building a custom mix, using CustomSoundsAdapter
 * in a three-column grid built entirely in onCreateView. A tap on a premium sound sends users
 * without a purchase to UpgradeView. Otherwise, when the mix has room and the sound is not yet in
 * the hosting MixCustomView's selectedSounds, it starts the sound through RainSoundPlayerService
 * and appends it to that list. A full mix shows a toast instead.
 */
package app.ui.mix;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import app.ui.adapter.CustomSoundsAdapter;
import app.model.Sound;
import app.billing.SoundCatalog;
import app.audio.player.PlayerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.MixCustomView;
import org.cybetro.sleepsounds.activity.UpgradeView;
import org.cybetro.sleepsounds.customElement.NoScrollRecyclerView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class SoundPageFragment extends Fragment implements CustomSoundsAdapter.SoundSelectionListener{
    public static SoundPageFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        SoundPageFragment fragment = new SoundPageFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_vp_mix_sound, container, false);
        int category = getArguments().getInt("category");
        List<Sound> list = new ArrayList<>();

        // Example: category 1 reads indices 9 to 17. Indices past the catalog's end are skipped,
        // so the last page may hold fewer than nine.
        for (int i = category*9; i < (category+1)*9; i++){
            if (i < SoundCatalog.getSounds().size()){
                list.add(SoundCatalog.getSounds().get(i));
            }
        }

        NoScrollRecyclerView rcv = rootView.findViewById(R.id.rcv_mix_sound);

        rcv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rcv.addItemDecoration(new MarginItemDecoration());

        // The adapter is not kept in a field; it reports taps to this fragment through
        // onSoundClicked.
        rcv.setAdapter(new CustomSoundsAdapter(list, this, getContext()));

        return rootView;
    }

    public void onSoundClicked(Sound selectedSound) {
        // When AppUtils.isPurchased is false, a premium sound opens UpgradeView and is not played.
        if (!AppUtils.isPurchased(getContext()) && selectedSound.premium) {
            getContext().startActivity(new Intent(getContext(), UpgradeView.class));
        }
        else if (getActivity() != null) {
            // Whatever getActivity() returns must be a MixCustomView, or this cast throws
            // ClassCastException.
            MixCustomView mixCustomView = (MixCustomView) getActivity();
            // isFull counts the players PlayerManager holds, not selectedSounds.
            if (!PlayerManager.getInstance(mixCustomView).isFull()) {
                // start the sound only if it isn't in the mix yet
                boolean alreadySelected = false;
                Iterator<Sound> iterator = mixCustomView.selectedSounds.iterator();
                while (iterator.hasNext()) {
                    // Sounds are matched by id, not by object identity.
                    if (iterator.next().id == selectedSound.id) {
                        alreadySelected = true;
                        break;
                    }
                }
                if (!alreadySelected) {
                    Intent serverIntent = new Intent(mixCustomView, RainSoundPlayerService.class);
                    serverIntent.setAction("rainsound.ACTION_COMMAND");
                    serverIntent.putExtra("COMMAND_NAME", "COMMAND_PLAY");
                    serverIntent.putExtra("SOUND_ID", selectedSound.id);
                    // The application context is used for sending; the activity is still needed
                    // below for its list, adapter and recycler.
                    AppUtils.sendIntentToService(mixCustomView.getApplicationContext(), serverIntent);
                    mixCustomView.selectedSounds.add(selectedSound);
                    mixCustomView.soundAdapter.notifyDataSetChanged();
                    // Scrolling to the new last index brings the just-added sound into view in the
                    // activity's list.
                    mixCustomView.soundRecycler.smoothScrollToPosition(mixCustomView.selectedSounds.size() - 1);
                    // Returning skips the limit check below, so a successful add never shows the
                    // toast.
                    return;
                }
            }
            // Reached when the mix was full or the sound was already selected. Only the full case
            // shows a toast, so tapping a selected sound again in a mix with room does nothing.
            if (PlayerManager.getInstance(mixCustomView).isFull()) {
                // The number 5 is passed as text into the string and matches PlayerManager's cap
                // of five players.
                Toast.makeText(mixCustomView, String.format(mixCustomView.getString(R.string.max_select_toast), "5"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each cell gets 12 on the left and right and 5 on top and bottom, each passed through
     * AppUtils.dpToPx.
     */
    public static class MarginItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(AppUtils.dpToPx(12.0F),
                    AppUtils.dpToPx(5.0F),
                    AppUtils.dpToPx(12.0F),
                    AppUtils.dpToPx(5.0F));
        }
    }
}
