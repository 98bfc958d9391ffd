package org.cybetro.sleepsounds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.model.Mix;
import app.ui.adapter.FragmentPagerAdapterDefault;
import app.ui.adapter.SoundMixAdapter;
import app.ui.callbacks.AdShowCallback;
import app.ui.callbacks.RewardedAdCallback;

import common.util.AppUtils;

import d.f.b.b.a.d0.a_2;
import d.f.b.b.a.d0.b_2;
import d.f.b.b.a.d0.c_2;
import d.f.b.b.a.n;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.customElement.NoScrollViewPager;
import org.cybetro.sleepsounds.fragment.MixSoundFragment;
import org.cybetro.sleepsounds.fragment.SettingFragment;
import org.cybetro.sleepsounds.fragment.SoundFragment;

/**
 * Main screen: the sounds, mixes and settings tabs in a pager that does not swipe, switched by
 * the tab labels. instance is set in onCreate and read by SoundMixAdapter to show its dialog and
 * ads.
 */
public class MainView extends AppCompatActivity {
    public static MainView instance;
    public ViewGroup rootView;
    public NoScrollViewPager viewPager;
    public TextView[] tabViews;

    // Set by RewardedAdCallback when loaded and cleared by InterstitialAdListener once shown.
    public a_2 interstitialAd;
    // Cleared by AdShowCallback when the ad closes.
    public c_2 rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_main_view);
        rootView = findViewById(R.id.main_root_layout);
        viewPager = findViewById(R.id.main_vp);
        tabViews = new TextView[]{
                findViewById(R.id.tab_sounds_tv),
                findViewById(R.id.tab_mixes_tv),
                findViewById(R.id.tab_settings_tv)};

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        FragmentPagerAdapterDefault adapter = new FragmentPagerAdapterDefault(getSupportFragmentManager());
        adapter.fragments.add(new SoundFragment());
        adapter.fragments.add(new MixSoundFragment());
        adapter.fragments.add(new SettingFragment());
        // A limit of 2 reaches from the first tab to the last, so all three stay alive while
        // switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        // Tab i shows page i.
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            tabViews[i].setOnClickListener(v -> selectTab(position));
        }
        selectTab(0);

        // The interstitial is loaded once here; SoundMixAdapter shows it after a mix starts.
        if (!AppUtils.isPurchased(this)) {
            a_2.load(this, getString(R.string.admod_interstitial), new RewardedAdCallback(this));
        }
    }

    public void selectTab(int position) {
        viewPager.setCurrentItem(position, false);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setBackgroundResource(i == position
                    ? R.drawable.shape_mix_sound_type_tv_selected_bg
                    : R.drawable.shape_mix_sound_type_tv_unselected_bg);
        }
    }

    /**
     * Does nothing while no interstitial is loaded.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * Closes the premium dialog and shows a rewarded ad. The reward unlocks the mix and redraws
     * the list without its badge; AdShowCallback then plays the mix when the ad closes.
     */
    public void showRewardedAdFlow(SoundMixAdapter adapter, Mix mix, AlertDialog dialog, View view) {
        dialog.dismiss();
        c_2.load(this, getString(R.string.admod_rewarded), new b_2() {
            @Override
            public void a(n error) {
                rewardedAd = null;
            }

            @Override
            public void b(Object ad) {
                rewardedAd = (c_2) ad;
                rewardedAd.show(MainView.this, new AdShowCallback(MainView.this, mix), () -> {
                    mix.unlocked = true;
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    public void openUpgrade(AlertDialog dialog, View view) {
        dialog.dismiss();
        startActivity(new Intent(this, UpgradeView.class));
    }

    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }
}
