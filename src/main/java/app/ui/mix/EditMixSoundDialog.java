package app.ui.mix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import b.q.a.a_2;

import app.model.Mix;
import app.billing.SoundCatalog;
import app.audio.player.PlayerManager;

import java.util.Objects;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.ListeningView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

/**
 * Dialog for one custom mix. Cancel only closes it. Delete removes mixItem, so mixItem and
 * listeningView must be set before delete can be tapped.
 */
public class EditMixSoundDialog extends d.f.b.c.n.c_2 {

    public ListeningView listeningView;

    public Mix mixItem;

    public static final String TAG = EditMixSoundDialog.class.getSimpleName();

    @Override
    public void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        ((View) Objects.requireNonNull(G).getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
    }

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_edit_custom_mix_sound, container, false);
        LinearLayout cancelLayout = rootView.findViewById(R.id.cancel_layout);
        LinearLayout deleteLayout = rootView.findViewById(R.id.delete_layout);

        cancelLayout.setOnClickListener(v -> w0());

        deleteLayout.setOnClickListener(v -> {
            w0();
            // remove the custom mix from the catalog
            SoundCatalog.removeCustomMix(l(), mixItem);
            // This runs after the removal, so the catalog is rebuilt without mixItem.
            SoundCatalog.initialize(l());

            PlayerManager.getInstance(l()).setMix(null);
            PlayerManager.getInstance(l()).stopAll();
            PlayerManager.getInstance(l()).releaseAll();

            Intent intentServer = new Intent(l(), RainSoundPlayerService.class);
            l().stopService(intentServer);

            listeningView.finish();

            // Receivers of this action read RESULT_CODE 1 and UPDATE_MIX_ITEM true under these
            // exact keys.
            Intent intent2 = new Intent("rainsound.ACTION_UPDATE_MIX_ITEM");
            intent2.putExtra("RESULT_CODE", 1);
            intent2.putExtra("rainsound.UPDATE_MIX_ITEM", true);
            a_2.a(l()).c(intent2);
        });

        return rootView;
    }
}
