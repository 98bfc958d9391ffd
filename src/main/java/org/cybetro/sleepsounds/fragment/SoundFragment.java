/*
 * Shows the sound mixing screen: seven pages of sound grids, a play/pause control, the
 * playing-sound count and the countdown text, plus a native ad for users who have not purchased.
 * Taps on the play control send pause or resume commands as intents to RainSoundPlayerService. The
 * service answers with local broadcasts, and three receivers turn those into icon and text
 * updates. The receivers are live only from onCreateView to onDestroyView, while onResume reads
 * PlayerManager directly. onViewCreated relies on the pager and indicator views that onCreateView
 * looked up.
 */
package org.cybetro.sleepsounds.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.FragmentPagerAdapterBehavior;
import app.audio.player.PlayerManager;
import app.ui.mix.SoundGridFragment;
import app.ui.mix.SoundPagerListener;
import app.billing.AdLoader;

import com.google.android.gms.ads.nativead.NativeAdView;

import common.util.AppUtils;

import d.f.b.b.a.e_2;
import d.f.b.b.a.f0.c_2;
import d.f.b.b.g.a.he;

import io.github.kshitij_jain.indicatorview.IndicatorView;

import java.util.Objects;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.AddCountDownTimeView;
import org.cybetro.sleepsounds.activity.NewCustomMixView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class SoundFragment extends Fragment {
    /**
     * Listens for rainsound.ACTION_UPDATE_PLAY_STATE and acts only when RESULT_CODE is 1, so an
     * intent without that extra (read as 0) is ignored.
     */
    public BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                int state = intent.getIntExtra("rainsound.UPDATE_PLAY_STATE", 0);
                // States 0 and 2 show the play icon and state 1 shows pause; any other value, such
                // as 3, leaves the icon unchanged.
                switch (state) {
                    case 0:
                        playButton.setImageResource(R.drawable.ic_play);
                        // Only state 0 also redraws every grid page; this loop relies on
                        // pagerAdapter, which onViewCreated fills.
                        for (Fragment fragment : pagerAdapter.fragments) {
                            if (fragment instanceof SoundGridFragment) {
                                SoundGridFragment gridFragment = (SoundGridFragment) fragment;
                                // Skips pages whose adapter has not been created yet.
                                if (gridFragment.soundAdapter != null)
                                    gridFragment.soundAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 1:
                        playButton.setImageResource(R.drawable.ic_pause);
                        break;
                    case 2:
                        playButton.setImageResource(R.drawable.ic_play);
                        break;
                }
            }
        }
    };

    /**
     * Shows a positive remaining time formatted. Zero, or the -1 the service sends when no play
     * time is set, falls back to the stored play time shown by AppUtils.
     */
    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                long countDownTime = intent.getLongExtra("rainsound.UPDATE_TIME", -1L);
                if (countDownTime > 0) {
                    playTimeText.setVisibility(View.VISIBLE);
                    playTimeText.setText(AppUtils.formatTime(countDownTime));
                } else {
                    AppUtils.showStoredPlayTime(getActivity(), playTimeText);
                }
            }
        }
    };

    /**
     * The service sends this after a COMMAND_PLAY toggle. The receiver shows the new count and
     * re-syncs the icon from PlayerManager rather than from the intent, so states other than 1 and
     * 2 leave the icon as it is.
     */
    public BroadcastReceiver soundSelectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                int count = intent.getIntExtra("rainsound.UPDATE_SOUND_SELECTED", 0);
                soundCountText.setText("" + count);
                if (PlayerManager.getInstance(getActivity()).getPlayState() == 2) {
                    playButton.setImageResource(R.drawable.ic_play);
                } else if (PlayerManager.getInstance(getActivity()).getPlayState() == 1) {
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            }
        }
    };

    public TextView playTimeText;
    public TextView soundCountText;
    public AppCompatImageView playButton;
    public ViewPager viewPager;
    public IndicatorView indicatorView;
    public View rootView;
    /**
     * Last object passed to onNativeAdLoaded; a() is called on it before a newer one replaces it.
     */
    public c_2 nativeAd;
    public FrameLayout adPlaceholder;

    public FragmentPagerAdapterBehavior pagerAdapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sound, container, false);
        playTimeText = rootView.findViewById(R.id.play_count_time_tv);
        LinearLayout setTimeLayout = rootView.findViewById(R.id.set_time_layout);
        playButton = rootView.findViewById(R.id.custom_play_iv);
        LinearLayout playLayout = rootView.findViewById(R.id.custom_play_layout);
        soundCountText = rootView.findViewById(R.id.sound_count_tv);
        ConstraintLayout saveCustomLayout = rootView.findViewById(R.id.custom_save_view);
        viewPager = rootView.findViewById(R.id.fragment_custom_vp);
        indicatorView = rootView.findViewById(R.id.fragment_custom_indicator);

        // Opens the countdown setup screen; on return, onResume shows the stored time again.
        setTimeLayout.setOnClickListener(view -> startActivity(new Intent(getActivity(), AddCountDownTimeView.class)));
        playLayout.setOnClickListener(v -> {
            // States 2 and 3 both mean a tap resumes and state 1 means a tap pauses; other states
            // do nothing. The icon is switched at once instead of waiting for the service's
            // broadcast.
            if (PlayerManager.getInstance(getActivity()).getPlayState() == 2 ||
                    PlayerManager.getInstance(getActivity()).getPlayState() == 3) {
                // Restart the countdown timer before resuming playback
                Intent setTimeIntent = new Intent(getActivity(), RainSoundPlayerService.class);
                // Both intents use the same rainsound.ACTION_COMMAND action, because the service
                // picks its branch only from the COMMAND_NAME extra.
                setTimeIntent.setAction("rainsound.ACTION_COMMAND");
                setTimeIntent.putExtra("COMMAND_NAME", "COMMAND_INIT_TIME");
                AppUtils.sendIntentToService(getContext(), setTimeIntent);

                Intent playIntent = new Intent(getActivity(), RainSoundPlayerService.class);
                playIntent.setAction("rainsound.ACTION_COMMAND");
                playIntent.putExtra(
                        "COMMAND_NAME",
                        "COMMAND_RESUME_ALL");
                // Sent second, so the service handles COMMAND_INIT_TIME first and builds a fresh
                // timer, then COMMAND_RESUME_ALL calls start or resume on that new timer.
                AppUtils.sendIntentToService(getContext(), playIntent);
                playButton.setImageResource(R.drawable.ic_pause);
            } else if (PlayerManager.getInstance(getActivity()).getPlayState() == 1) {
                Intent pauseIntent = new Intent(getActivity(), RainSoundPlayerService.class);
                pauseIntent.setAction("rainsound.ACTION_COMMAND");
                pauseIntent.putExtra(
                        "COMMAND_NAME",
                        "COMMAND_PAUSE_ALL");
                AppUtils.sendIntentToService(getContext(), pauseIntent);
                playButton.setImageResource(R.drawable.ic_play);
            }
        });
        saveCustomLayout.setOnClickListener(this::onCustomMixClick);

        // Ad setting
        adPlaceholder = rootView.findViewById(R.id.fl_adplaceholder);
        // Ads are requested only when AppUtils.isPurchased is false. Any exception from building
        // or loading is swallowed, so the screen still appears, just without an ad.
        try {
            if (!AppUtils.isPurchased(getContext())) {
                e_2.a_2 builder = new e_2.a_2(getContext(), getResources().getString(R.string.admod_native_on_custom));
                // Hands onNativeAdLoaded to the builder as a method reference.
                builder.b(this::onNativeAdLoaded);
                AdLoader.loadAd(getContext(), builder, null);
            }
        } catch (Exception ignored) {
            // Something wrong with admob
        }
        // Receivers are registered here and removed in onDestroyView, so broadcasts sent outside
        // that span are never seen. onResume re-reads state to cover the gap.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(timeReceiver, new IntentFilter("rainsound.ACTION_UPDATE_TIME"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(soundSelectedReceiver,
                new IntentFilter("rainsound.ACTION_UPDATE_SOUND_SELECTED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(playStateReceiver,
                new IntentFilter("rainsound.ACTION_UPDATE_PLAY_STATE"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the three receivers registered in onCreateView, so later broadcasts no
        // longer reach the views of this layout.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(soundSelectedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(playStateReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(timeReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same mapping as the click handler: 2 or 3 show play, 1 shows pause, and
        // anything else keeps the current icon.
        if (PlayerManager.getInstance(getActivity()).getPlayState() == 2 ||
                PlayerManager.getInstance(getActivity()).getPlayState() == 3) {
            playButton.setImageResource(R.drawable.ic_play);
        } else if (PlayerManager.getInstance(getActivity()).getPlayState() == 1) {
            playButton.setImageResource(R.drawable.ic_pause);
        }
        AppUtils.showStoredPlayTime(Objects.requireNonNull(getActivity()), playTimeText);
        soundCountText.setText("" + PlayerManager.getInstance(getActivity()).getPlayingCount());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A limit of 10 is above the seven pages added below, so the pager keeps every grid page
        // instead of destroying distant ones.
        viewPager.setOffscreenPageLimit(10);
        pagerAdapter = new FragmentPagerAdapterBehavior(requireActivity().getSupportFragmentManager());
        // Pages are created by index 0 through 6; the indicator count below comes from this list,
        // so each page added here adds a dot.
        pagerAdapter.fragments.add(SoundGridFragment.newInstance(0));
        pagerAdapter.fragments.add(SoundGridFragment.newInstance(1));
        pagerAdapter.fragments.add(SoundGridFragment.newInstance(2));
        pagerAdapter.fragments.add(SoundGridFragment.newInstance(3));
        pagerAdapter.fragments.add(SoundGridFragment.newInstance(4));
        pagerAdapter.fragments.add(SoundGridFragment.newInstance(5));
        pagerAdapter.fragments.add(SoundGridFragment.newInstance(6));
        viewPager.setAdapter(pagerAdapter);
        indicatorView.setPageIndicators(pagerAdapter.getCount());
        indicatorView.setActiveIndicatorColor(R.color.white);
        viewPager.addOnPageChangeListener(new SoundPagerListener(this));
    }

    /**
     * Opens the mix-saving screen only when PlayerManager reports at least one playing sound; with
     * zero playing, a toast asks the user to choose a sound.
     */
    public void onCustomMixClick(View v) {
        if (PlayerManager.getInstance(getActivity()).getPlayingCount() > 0) {
            startActivity(new Intent(getActivity(), NewCustomMixView.class));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.choose_a_sound), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflate admob adview to layout
     *
     * @param unifiedAdd the native admob content
     * @param adView     the layout to inflate
     */
    public final void populateAdView(c_2 unifiedAdd, NativeAdView adViewUnified) {
        // Binds the four asset slots to views from ad_unified_small before filling them. The casts
        // below need those ids to be a TextView, a TextView, a Button and an ImageView.
        adViewUnified.setHeadlineView(adViewUnified.findViewById(R.id.ad_headline));
        adViewUnified.setBodyView(adViewUnified.findViewById(R.id.ad_body));
        adViewUnified.setCallToActionView(adViewUnified.findViewById(R.id.ad_call_to_action));
        adViewUnified.setIconView(adViewUnified.findViewById(R.id.ad_app_icon));

        ((TextView) adViewUnified.getHeadlineView()).setText(unifiedAdd.d());

        // A missing body collapses its view with GONE, while a missing call to action or icon uses
        // INVISIBLE and keeps its space.
        if (unifiedAdd.b() == null) {
            adViewUnified.getBodyView().setVisibility(View.GONE);
        } else {
            adViewUnified.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adViewUnified.getBodyView()).setText(unifiedAdd.b());
        }

        if (unifiedAdd.c() == null) {
            adViewUnified.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adViewUnified.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adViewUnified.getCallToActionView()).setText(unifiedAdd.c());
        }

        if (((he) unifiedAdd).c == null) {
            adViewUnified.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adViewUnified.getIconView()).setImageDrawable(
                    ((he) unifiedAdd).c.b);
            adViewUnified.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adViewUnified.setNativeAd(unifiedAdd);
    }

    /**
     * Inflate the ad to the layout
     *
     * @param unifiedAd the content of the native ad
     */
    public void onNativeAdLoaded(c_2 unifiedAd) {
        // Keeps one ad at a time: a() is called on the old one, the new one is stored, and then a
        // fresh ad_unified_small view replaces whatever adPlaceholder held. Any exception is
        // swallowed.
        try {
            if (this.nativeAd != null) {
                nativeAd.a();
            }
            this.nativeAd = unifiedAd;
            LayoutInflater inflater = getLayoutInflater();
            NativeAdView adView = (NativeAdView)
                    inflater.inflate(R.layout.ad_unified_small, null);
            populateAdView(unifiedAd, adView);
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        } catch (Exception ignored) {
            // Something wrong with admob
        }
    }

}
