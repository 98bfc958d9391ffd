/*
 * Bottom sheet offering to cancel or delete a custom mix. Delete removes mixItem from SoundCatalog
 * and reinitializes the catalog. It then stops and releases every playing sound, stops the player
 * service, finishes listeningView and broadcasts an update-mix-item action.
 */
package app.ui.mix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model.Mix;
import app.billing.SoundCatalog;
import app.audio.player.PlayerManager;

import java.util.Objects;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.ListeningView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class EditMixSoundDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    /**
     * listeningView and mixItem are only assigned from outside. Both must be set before delete is
     * tapped, and a null listeningView throws NullPointerException at finish.
     */
    public ListeningView listeningView;

    public Mix mixItem;

    public static final String TAG = EditMixSoundDialog.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After super runs, the parent of the inflated view is painted transparent, so only the
        // layout's own background shows.
        super.onActivityCreated(savedInstanceState);
        ((View) Objects.requireNonNull(getView()).getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_edit_custom_mix_sound, container, false);
        LinearLayout cancelLayout = rootView.findViewById(R.id.cancel_layout);
        LinearLayout deleteLayout = rootView.findViewById(R.id.delete_layout);

        cancelLayout.setOnClickListener(v -> dismiss());

        deleteLayout.setOnClickListener(v -> {
            dismiss();
            // remove the custom mix from the catalog
            SoundCatalog.removeCustomMix(getContext(), mixItem);
            SoundCatalog.initialize(getContext());

            PlayerManager.getInstance(getContext()).setMix(null);
            PlayerManager.getInstance(getContext()).stopAll();
            // stopAll has already emptied the map, so releaseAll finds nothing left to release
            // here.
            PlayerManager.getInstance(getContext()).releaseAll();

            Intent intentServer = new Intent(getContext(), RainSoundPlayerService.class);
            getContext().stopService(intentServer);

            listeningView.finish();

            Intent intent2 = new Intent("rainsound.ACTION_UPDATE_MIX_ITEM");
            intent2.putExtra("RESULT_CODE", 1);
            intent2.putExtra("rainsound.UPDATE_MIX_ITEM", true);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent2);
        });

        return rootView;
    }
}
