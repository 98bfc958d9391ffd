/*
 * Lets the user edit the mix PlayerManager is playing. onCreate takes PlayerManager's current mix
 * and playing sounds, shows the sounds in a horizontal list through MixCustomSoundAdapter, adds
 * seven SoundPageFragment pages to a ViewPager, and keeps the starting mix in originalMix. Save
 * writes the playing sounds into the player's current mix, stores it through SoundCatalog and
 * closes. Cancel releases playback and asks RainSoundPlayerService to play originalMix by id, and
 * reset calls restoreMix. removeSound and restoreMix both change selectedSounds in place and then
 * refresh the adapter.
 */
package org.cybetro.sleepsounds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.model.Mix;
import app.model.Sound;

import app.audio.player.PlayerManager;
import app.billing.SoundCatalog;
import app.ui.adapter.FragmentPagerAdapterBehavior;
import app.ui.adapter.MixCustomSoundAdapter;
import app.ui.callbacks.MixPageChangeListener;
import app.ui.mix.SoundPageFragment;

import common.util.AppUtils;

import io.github.kshitij_jain.indicatorview.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class MixCustomView extends AppCompatActivity implements View.OnClickListener, MixCustomSoundAdapter.MixCustomListener {
    public RecyclerView soundRecycler;
    public MixCustomSoundAdapter soundAdapter;
    /**
     * Replaced in onCreate by PlayerManager.getPlayingSounds() before the adapter receives it.
     * Later changes mutate that same list object instead of reassigning the field.
     */
    public List<Sound> selectedSounds;
    public ViewPager viewPager;
    public IndicatorView indicatorView;

    /**
     * currentMix is read again from PlayerManager when saving and replaced by the catalog's mix in
     * restoreMix. originalMix is set once, at the end of onCreate.
     */
    public Mix currentMix;
    public Mix originalMix;

    {
        selectedSounds = new ArrayList<>();
    }

    /**
     * A sound that is not in the list leaves it unchanged, but the adapter is still refreshed.
     */
    public void removeSound(Sound sound) {
        selectedSounds.remove(sound);
        soundAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_sounds_save_view:
                // The player's mix is read again here, so a mix chosen after onCreate is the one
                // that gets saved.
                currentMix = PlayerManager.getInstance(this).currentMix;
                // With no mix playing, saving falls back to restoreMix, which catches its own
                // exceptions and shows the error itself.
                if (currentMix == null) {
                    try {
                        restoreMix();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The mix takes whatever sounds the player has at this moment.
                    // SoundCatalog.initialize follows saveCustomMix, the same pairing restoreMix
                    // uses after removeCustomMix.
                    currentMix.sounds = PlayerManager.getInstance(this).getPlayingSounds();
                    Toast.makeText(this, R.string.save_successfully, Toast.LENGTH_SHORT).show();
                    SoundCatalog.saveCustomMix(this, currentMix);
                    SoundCatalog.initialize(this);
                    finish();
                }
                break;

            case R.id.custom_sounds_cancel_layout:
                try {
                    // Playback stops and PlayerManager drops its mix before a COMMAND_PLAY_MIX
                    // intent tells the service to play the mix this screen opened with.
                    PlayerManager.getInstance(this).releaseAll();
                    PlayerManager.getInstance(this).currentMix = null;

                    Intent intent = new Intent(this, RainSoundPlayerService.class);
                    intent.setAction("rainsound.ACTION_COMMAND");
                    intent.putExtra("COMMAND_NAME", "COMMAND_PLAY_MIX");
                    // originalMix is null when the player had no mix at onCreate. Then this line
                    // throws, the error is shown, and the screen stays open.
                    intent.putExtra("MIX_ID", originalMix.id);
                    AppUtils.sendIntentToService(getApplicationContext(), intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.custom_sounds_reset_layout:
                restoreMix();
                break;
        }
    }

    /**
     * Drops the stored custom version of originalMix, reloads the catalog, and takes the catalog's
     * mix with the same id. It then shows that mix's sounds and restarts playback with it. Any
     * exception skips the remaining steps and shows the error.
     */
    public void restoreMix() {
        try {
            currentMix = PlayerManager.getInstance(this).currentMix;
            SoundCatalog.removeCustomMix(this, originalMix);
            SoundCatalog.initialize(this);
            // A null result here makes currentMix.sounds throw. The catch then shows the error
            // toast.
            currentMix = SoundCatalog.getMix(originalMix.id);
            // clear and addAll refill the existing list object, so the list handed to the adapter
            // shows the restored sounds after notifyDataSetChanged.
            selectedSounds.clear();
            selectedSounds.addAll(currentMix.sounds);
            soundAdapter.notifyDataSetChanged();
            // Follows the same release, clear and play-by-id sequence as the cancel button, but
            // uses the restored mix's id.
            PlayerManager.getInstance(this).releaseAll();
            PlayerManager.getInstance(this).currentMix = null;

            Intent intent = new Intent(this, RainSoundPlayerService.class);
            intent.setAction("rainsound.ACTION_COMMAND");
            intent.putExtra("COMMAND_NAME", "COMMAND_PLAY_MIX");
            intent.putExtra("MIX_ID", currentMix.id);
            AppUtils.sendIntentToService(getApplicationContext(), intent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.mix_custom_screen);

        soundRecycler = (RecyclerView) findViewById(R.id.custom_sounds_rcv);
        viewPager = (ViewPager) findViewById(R.id.custom_sounds_svp);
        indicatorView = (IndicatorView) findViewById(R.id.circle_indicator_view);

        LinearLayout backView = (LinearLayout) findViewById(R.id.custom_sounds_cancel_layout);
        backView.setOnClickListener(this);

        AppCompatImageView selectButton = findViewById(R.id.custom_sounds_save_view);
        selectButton.setOnClickListener(this);
        LinearLayout resetLayout = findViewById(R.id.custom_sounds_reset_layout);
        resetLayout.setOnClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Both values are read before the adapter is built. originalMix is copied from currentMix
        // only at the end of onCreate.
        currentMix = PlayerManager.getInstance(this).currentMix;
        selectedSounds = PlayerManager.getInstance(this).getPlayingSounds();

        // A limit of 10 is more than the six neighbours any of the seven pages can have, so the
        // ViewPager keeps every page's fragment alive.
        viewPager.setOffscreenPageLimit(10);
        final FragmentPagerAdapterBehavior adapter = new FragmentPagerAdapterBehavior(getSupportFragmentManager(), -1);

        SoundPageFragment firstFragment = SoundPageFragment.newInstance(0);
        adapter.fragments.add(firstFragment);
        SoundPageFragment secondFragment = SoundPageFragment.newInstance(1);
        adapter.fragments.add(secondFragment);
        SoundPageFragment thirdFragment = SoundPageFragment.newInstance(2);
        adapter.fragments.add(thirdFragment);
        SoundPageFragment fourFragment = SoundPageFragment.newInstance(3);
        adapter.fragments.add(fourFragment);
        SoundPageFragment fiveFragment = SoundPageFragment.newInstance(4);
        adapter.fragments.add(fiveFragment);
        SoundPageFragment sixFragment = SoundPageFragment.newInstance(5);
        adapter.fragments.add(sixFragment);
        SoundPageFragment sevenFragment = SoundPageFragment.newInstance(6);
        adapter.fragments.add(sevenFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MixPageChangeListener(this));
        // The indicator gets one dot per adapter page, so adding or removing fragments above
        // changes the dot count with it.
        indicatorView.setPageIndicators(adapter.getCount());
        indicatorView.setActiveIndicatorColor(R.color.white);
        indicatorView.setInactiveIndicatorColor(R.color.white_30);

        // RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MixCustomView.this, LinearLayoutManager.HORIZONTAL, false);
        soundRecycler.setLayoutManager(linearLayoutManager);
        soundAdapter = new MixCustomSoundAdapter(getApplicationContext(), selectedSounds, this, soundRecycler);
        soundRecycler.setAdapter(soundAdapter);

        // Keeps the mix playing when the screen opened. Cancel and restoreMix rely on this
        // reference and its id.
        originalMix = currentMix;
    }
}
