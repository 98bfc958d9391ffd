/*
 * Shows a horizontal strip of sound categories above a pager of mix-list pages, with a mini player
 * that sends commands to RainSoundPlayerService. Pager pages are built on a worker thread and
 * handed to the pager on the UI thread. Three local broadcasts keep the mini player's icon, time,
 * visibility and mix in step with playback, and the mix-item broadcast rebuilds both the strip and
 * the pager. onResume reads PlayerManager directly to refresh the mini player whenever the
 * fragment comes back.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.FragmentPagerAdapterDefault;
import app.ui.adapter.SoundTypeAdapter;
import app.model.Mix;
import app.model.MixRecord;
import app.ui.mix.MixListFragment;
import app.audio.player.PlayerManager;
import app.billing.SoundCatalog;

import com.bumptech.glide.Glide;

import common.util.AppUtils;

import java.util.List;
import java.util.Objects;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.ListeningView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

/**
 * A simple {@link Fragment} subclass.
 */

public class MixSoundFragment extends Fragment {
    /**
     * Category strip; which of its items is selected is set from the pager's onPageSelected.
     */
    public RecyclerView typeList;
    public ViewPager soundPager;
    public RelativeLayout miniPlayer;
    public ImageView coverImage;
    public TextView soundName, playTime;
    public ImageView playControl;
    /**
     * Replaced on every loadPages run; it is written on the worker thread, then set on the pager
     * from the UI thread.
     */
    public FragmentPagerAdapterDefault pagerAdapter;
    /**
     * Created in setupMixTypeList; onPageSelected rewrites the selected flags of its types list.
     */
    public SoundTypeAdapter mixAdapter;
    /**
     * Kept so onPageSelected can scroll the strip to the chosen category.
     */
    public LinearLayoutManager typeLayoutManager;

    /**
     * Runs on the thread started in setupViewPager. Page 0 is always added. Page 1 is added only
     * when hasCustomMix is true, giving 7 pages (0..6). Otherwise there are 6 pages: 0, 2, 3, 4,
     * 5, 6. In that case pager position 1 holds the page built with 2. A fragment detached
     * before the thread runs has no pages to show.
     */
    public void loadPages() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        pagerAdapter = new FragmentPagerAdapterDefault(activity.getSupportFragmentManager()) {
            // Pages are tagged by category, so a rebuilt pager (with Custom added or gone) does
            // not take up the old page of another category at the same position.
            @Override
            public long getItemId(int position) {
                return fragments.get(position).getArguments().getInt("category");
            }
        };

        pagerAdapter.fragments.add(MixListFragment.newInstance(0));
        if (SoundCatalog.hasCustomMix(activity)) {
            for (int i = 1; i < 7; i++) {
                pagerAdapter.fragments.add(MixListFragment.newInstance(i));
            }
        } else {
            for (int i = 2; i < 7; i++) {
                pagerAdapter.fragments.add(MixListFragment.newInstance(i));
            }
        }
        // Views may only be changed on the UI thread, so the built adapter is attached there; any
        // exception shows a toast instead of crashing.
        activity.runOnUiThread(() -> {
            try {
                soundPager.setAdapter(pagerAdapter);
            } catch (Exception ignore) {
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs from onCreateView and again from mixItemReceiver; each run attaches a fresh listener
     * and starts a new thread that rebuilds every page.
     */
    public void setupViewPager() {
        // A rebuild replaces the listener of the one before, so one listener follows the pages.
        soundPager.clearOnPageChangeListeners();
        soundPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                List<Object> mixList = SoundCatalog.getMixes();
                for (int i = 0; i < mixAdapter.types.size(); i++) {
                    if (mixList.size() > 0) {
                        if (mixAdapter.types.get(i).id == position) {
                            mixAdapter.types.get(i).selected = true;
                        } else {
                            mixAdapter.types.get(i).selected = false;
                        }
                    }
                    // This index check runs last for every item, so it decides the final flag: the
                    // item whose list index equals position ends selected and all others end
                    // unselected. Position 2 selects types.get(2); a position past the end of the
                    // list leaves none selected.
                    if (i == position) {
                        mixAdapter.types.get(i).selected = true;
                    } else {
                        mixAdapter.types.get(i).selected = false;
                    }
                }

                // One call redraws the whole strip, since any flag may have changed.
                mixAdapter.notifyDataSetChanged();
                // scroll the selected type to the middle of the screen
                int offset = AppUtils.getScreenWidth(getActivity()) / 2;
                // The offset is half of the screen width; a result of 1080 gives 540.
                typeLayoutManager.scrollToPositionWithOffset(position, offset);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 7 covers the largest page count loadPages builds, so every page stays alive
        // instead of being recreated on swipes.
        soundPager.setOffscreenPageLimit(7);

        // The listener is attached before this thread starts, so it is already in place when the
        // adapter arrives.
        Thread thread = new Thread(this::loadPages);
        thread.start();
    }

    /**
     * Builds the strip from SoundCatalog's categories. soundPager is passed to the adapter, so it
     * must be bound first. Each run replaces typeLayoutManager and mixAdapter, the objects
     * onPageSelected reads.
     */
    public void setupMixTypeList() {
        typeLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        typeList.setLayoutManager(typeLayoutManager);

        List<MixRecord> miniMixList = SoundCatalog.getSoundCategories(requireActivity());

        mixAdapter = new SoundTypeAdapter(miniMixList, soundPager);
        typeList.setAdapter(mixAdapter);
    }

    /**
     * Receivers registered here stay registered until onDestroyView, so they also update the view
     * while the fragment is paused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mix, container, false);
        typeList = view.findViewById(R.id.rcv_mix_sound_type);
        soundPager = view.findViewById(R.id.vp_mix_sound);

        // mini player
        coverImage = view.findViewById(R.id.cover_image);
        soundName = view.findViewById(R.id.sound_name);
        playTime = view.findViewById(R.id.play_time);
        playControl = view.findViewById(R.id.play_control_iv);
        ImageView close = view.findViewById(R.id.close_iv);
        miniPlayer = view.findViewById(R.id.mini_player);

        // close click
        close.setOnClickListener((View v) -> {
            // Hides the mini player and sends two service commands in order: pause all, then close
            // the notification. Both are ACTION_COMMAND intents told apart only by COMMAND_NAME.
            miniPlayer.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), RainSoundPlayerService.class);
            intent.setAction("rainsound.ACTION_COMMAND");
            intent.putExtra("COMMAND_NAME", "COMMAND_PAUSE_ALL");
            AppUtils.sendIntentToService(getContext(), intent);
            playControl.setImageResource(R.drawable.ic_play);

            Intent isIntent = new Intent(getActivity(), RainSoundPlayerService.class);
            isIntent.setAction("rainsound.ACTION_COMMAND");
            isIntent.putExtra("COMMAND_NAME", "COMMAND_NOTIFICATION_CLOSE");
            AppUtils.sendIntentToService(getContext(), isIntent);
        });

        // play or pause click
        playControl.setOnClickListener((View v) -> {
            // PlayerManager state 2 sends resume and shows the pause icon; state 1 sends pause and
            // shows the play icon; any other state ignores the tap.
            if (PlayerManager.getInstance(getActivity()).getPlayState() == 2) {
                Intent intent = new Intent(getActivity(), RainSoundPlayerService.class);
                intent.setAction("rainsound.ACTION_COMMAND");
                intent.putExtra("COMMAND_NAME", "COMMAND_RESUME_ALL");
                AppUtils.sendIntentToService(getContext(), intent);
                playControl.setImageResource(R.drawable.ic_pause);
            } else if (PlayerManager.getInstance(getActivity()).getPlayState() == 1) {
                Intent intent = new Intent(getActivity(), RainSoundPlayerService.class);
                intent.setAction("rainsound.ACTION_COMMAND");
                intent.putExtra("COMMAND_NAME", "COMMAND_PAUSE_ALL");
                AppUtils.sendIntentToService(getContext(), intent);
                playControl.setImageResource(R.drawable.ic_play);
            }
        });
        // go on player view
        miniPlayer.setOnClickListener(v -> startActivity(new Intent(getActivity(), ListeningView.class)));
        // The strip is built before the pager because onPageSelected reads mixAdapter and
        // typeLayoutManager, which setupMixTypeList creates.
        setupMixTypeList();
        setupViewPager();

        // These three receivers and their filters are passed here and then to unregisterReceiver
        // in onDestroyView. Keep both lists in step when adding a receiver.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(this.getActivity())).registerReceiver(this.playStateReceiver, new IntentFilter("rainsound.ACTION_UPDATE_PLAY_STATE"));
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.timeReceiver, new IntentFilter("rainsound.ACTION_UPDATE_TIME"));
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.mixItemReceiver, new IntentFilter("rainsound.ACTION_UPDATE_MIX_ITEM"));

        return view;
    }

    /**
     * Unregisters the three receivers added in onCreateView. requireNonNull throws if the fragment
     * has no activity at this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(this.getActivity())).unregisterReceiver(this.playStateReceiver);
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.timeReceiver);
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.mixItemReceiver);
    }

    /**
     * Reads playback state straight from PlayerManager rather than waiting for a broadcast.
     */
    @Override
    public void onResume() {
        super.onResume();

        int playing = PlayerManager.getInstance(getActivity()).getPlayState();
        // States 3 and 2 show the play icon and 1 the pause icon; any other value leaves the icon
        // as it was.
        switch (playing) {
            case 3:
                playControl.setImageResource(R.drawable.ic_play);
                break;
            case 1:
                playControl.setImageResource(R.drawable.ic_pause);
                break;
            case 2:
                playControl.setImageResource(R.drawable.ic_play);
                break;
        }

        Mix mix = PlayerManager.getInstance(getActivity()).currentMix;
        if (mix != null) {
            if (miniPlayer.getVisibility() == View.INVISIBLE || miniPlayer.getVisibility() == View.GONE)
                miniPlayer.setVisibility(View.VISIBLE);
            // Glide loads the mix's icon resource into the cover, and the name is taken from the
            // same mix.
            Glide.with(Objects.requireNonNull(getContext())).load(mix.theme.iconRes).into(coverImage);
            soundName.setText(mix.name);
        }

        // Runs after the mix check, so a zero playing count hides the player even when a current
        // mix exists and was just shown.
        if (PlayerManager.getInstance(getActivity()).getPlayingCount() == 0 || PlayerManager.getInstance(getActivity()).currentMix == null)
            miniPlayer.setVisibility(View.GONE);
    }

    /**
     * Acts only when RESULT_CODE is 1; a missing extra reads as 0 and is ignored. States 0 and 3
     * hide the mini player, 1 shows it, and 2 changes only the icon. Other states leave icon and
     * visibility alone but still refresh the cover and name.
     */
    public BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                int state = intent.getIntExtra("rainsound.UPDATE_PLAY_STATE", 0);
                if (state == 0) {
                    playControl.setImageResource(R.drawable.ic_play);
                    miniPlayer.setVisibility(View.GONE);
                } else if (state == 1) {
                    playControl.setImageResource(R.drawable.ic_pause);
                    if (miniPlayer.getVisibility() == View.INVISIBLE || miniPlayer.getVisibility() == View.GONE)
                        miniPlayer.setVisibility(View.VISIBLE);
                } else if (state == 2) {
                    playControl.setImageResource(R.drawable.ic_play);
                } else if (state == 3) {
                    playControl.setImageResource(R.drawable.ic_play);
                    miniPlayer.setVisibility(View.GONE);
                }

                Mix mix = PlayerManager.getInstance(getActivity()).currentMix;
                if (mix != null) {
                    try{
                        // Unlike onResume, the cover is set straight from the resource id; any
                        // failure is swallowed and leaves the old cover and name.
                        coverImage.setImageResource(mix.theme.iconRes);
                        soundName.setText(mix.name);
                    } catch (Exception ignore){
                    }


                }
            }
        }
    };

    /**
     * Acts only on RESULT_CODE 1. A positive time is formatted into playTime; a missing extra (-1)
     * or 0 keeps the old text. Both branches make the label visible.
     */
    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                long time = intent.getLongExtra("rainsound.UPDATE_TIME", -1);
                if (time > 0) {
                    playTime.setVisibility(View.VISIBLE);
                    playTime.setText(AppUtils.formatTime(time));
                } else {
                    playTime.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    /**
     * A true status reruns setupMixTypeList and then setupViewPager, in the same order as
     * onCreateView. This replaces the page listener and starts another loading thread.
     */
    public BroadcastReceiver mixItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                boolean status = intent.getBooleanExtra("rainsound.UPDATE_MIX_ITEM", false);
                if (status) {
                    setupMixTypeList();
                    setupViewPager();
                }
            }
        }
    };
}
