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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.sleep.core.adapter.MixPagerAdapter;
import app.sleep.core.adapter.MixTypeAdapter;
import app.model.Mix;
import app.model.MixRecord;
import app.sleep.core.page.MixPageFragment;
import app.audio.player.PlayerManager;
import app.billing.SoundCatalog;

import b.q.a.a_2;

import d.f.b.b.d.p.f_2;

import java.util.List;
import java.util.Objects;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.ListeningView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

/**
 * A simple {@link Fragment} subclass.
 */

public class MixSoundFragment extends Fragment {
    public RecyclerView typeList;
    public ViewPager soundPager;
    public RelativeLayout miniPlayer;
    public ImageView coverImage;
    public TextView soundName, playTime;
    public ImageView playControl;
    public MixPagerAdapter pagerAdapter;
    public MixTypeAdapter mixAdapter;
    public LinearLayoutManager typeLayoutManager;

    /**
     * Runs on the thread started in setupViewPager. Page 0 is always added. Page 1 is added only
     * when isPageOneShown is true, giving 7 pages (0..6). Otherwise there are 6 pages: 0, 2, 3, 4,
     * 5, 6. In that case pager position 1 holds the page built with 2.
     */
    public void loadPages() {
        pagerAdapter = new MixPagerAdapter(Objects.requireNonNull(this.g()).l());

        pagerAdapter.fragments.add(MixPageFragment.newInstance(0));
        if (SoundCatalog.isPageOneShown(g())) {
            for (int i = 1; i < 7; i++) {
                pagerAdapter.fragments.add(MixPageFragment.newInstance(i));
            }
        } else {
            for (int i = 2; i < 7; i++) {
                pagerAdapter.fragments.add(MixPageFragment.newInstance(i));
            }
        }
        // setAdapter is posted to the UI thread because this method runs off it. A failure shows a
        // toast instead of ending the app.
        g().runOnUiThread(() -> {
            try {
                soundPager.setAdapter(pagerAdapter);
            } catch (Exception ignore) {
                Toast.makeText(g(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void setupViewPager() {
        soundPager.b(new ViewPager.h_2() {
            @Override
            public void a(int i, float v, int i1) {

            }

            @Override
            public void c(int position) {
                // The adapter is marked and notified before the type list is repositioned.
                List<Mix> mixList = SoundCatalog.getMixes(g());
                for (int i = 0; i < mixAdapter.items.size(); i++) {
                    if (mixList.size() > 0) {
                        if (mixAdapter.items.get(i).id == position) {
                            mixAdapter.items.get(i).selected = true;
                        } else {
                            mixAdapter.items.get(i).selected = false;
                        }
                    }
                    if (i == position) {
                        mixAdapter.items.get(i).selected = true;
                    } else {
                        mixAdapter.items.get(i).selected = false;
                    }
                }

                mixAdapter.a.a();
                // scroll the selected type to the middle of the screen
                int offset = f_2.K(g()) / 2;
                // The offset is half of f_2.K(g()); a result of 1080 gives 540.
                typeLayoutManager.z = position;
                typeLayoutManager.A = offset;
                LinearLayoutManager.d_2 savedState = typeLayoutManager.B;
                // The saved state may be null. Field b is changed only when it exists, and always
                // before E0 runs.
                if (savedState != null) {
                    savedState.b = -1;
                }
                typeLayoutManager.E0();

            }

            @Override
            public void b(int i) {

            }
        });
        // A limit of 7 covers every page (at most 7), so pages are kept rather than destroyed when
        // swiping away.
        soundPager.setOffscreenPageLimit(7);

        // Each call builds a new adapter on a new thread. mixItemReceiver also calls this method,
        // so one rebuild starts one more thread.
        Thread thread = new Thread(this::loadPages);
        thread.start();
    }

    public void setupMixTypeList() {
        // Horizontal and not reversed, so item 0 sits at the start edge.
        typeLayoutManager = new LinearLayoutManager(RecyclerView.HORIZONTAL, false);
        typeList.setLayoutManager(typeLayoutManager);

        List<MixRecord> miniMixList = SoundCatalog.getMixRecords(i0());

        mixAdapter = new MixTypeAdapter(miniMixList, soundPager);
        typeList.setAdapter(mixAdapter);
    }

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mix, container, false);
        // Listeners are set on close, playControl and miniPlayer below. Their ids must exist in
        // fragment_mix, or those calls throw a NullPointerException.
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
            miniPlayer.setVisibility(View.GONE);
            // Two separate commands go to the service, pause first and notification close second.
            // The mini player is hidden before either is sent.
            Intent intent = new Intent(g(), RainSoundPlayerService.class);
            intent.setAction("rainsound.ACTION_COMMAND");
            intent.putExtra("COMMAND_NAME", "COMMAND_PAUSE_ALL");
            f_2.h0(l(), intent);
            playControl.setImageResource(R.drawable.ic_play);

            Intent isIntent = new Intent(g(), RainSoundPlayerService.class);
            isIntent.setAction("rainsound.ACTION_COMMAND");
            isIntent.putExtra("COMMAND_NAME", "COMMAND_NOTIFICATION_CLOSE");
            f_2.h0(l(), isIntent);
        });

        // play or pause click
        playControl.setOnClickListener((View v) -> {
            // Only state 2 (resume) and state 1 (pause) act on a click. Any other state, such as 0
            // or 3, leaves the click without effect.
            if (PlayerManager.getInstance(g()).getPlayState() == 2) {
                Intent intent = new Intent(g(), RainSoundPlayerService.class);
                intent.setAction("rainsound.ACTION_COMMAND");
                intent.putExtra("COMMAND_NAME", "COMMAND_RESUME_ALL");
                f_2.h0(l(), intent);
                playControl.setImageResource(R.drawable.ic_pause);
            } else if (PlayerManager.getInstance(g()).getPlayState() == 1) {
                Intent intent = new Intent(g(), RainSoundPlayerService.class);
                intent.setAction("rainsound.ACTION_COMMAND");
                intent.putExtra("COMMAND_NAME", "COMMAND_PAUSE_ALL");
                f_2.h0(l(), intent);
                playControl.setImageResource(R.drawable.ic_play);
            }
        });
        // go on player view
        miniPlayer.setOnClickListener(v -> u0(new Intent(g(), ListeningView.class)));
        // The type list must be built before the pager, because the page listener reads mixAdapter
        // and typeLayoutManager.
        setupMixTypeList();
        setupViewPager();

        // These three receivers and their filters are passed here and then to d in M. Keep both
        // lists in step when adding a receiver.
        a_2.a(Objects.requireNonNull(this.g())).b(this.playStateReceiver, new IntentFilter("rainsound.ACTION_UPDATE_PLAY_STATE"));
        a_2.a(this.g()).b(this.timeReceiver, new IntentFilter("rainsound.ACTION_UPDATE_TIME"));
        a_2.a(this.g()).b(this.mixItemReceiver, new IntentFilter("rainsound.ACTION_UPDATE_MIX_ITEM"));

        return view;
    }

    @Override
    public void M() {
        E = true;
        a_2.a(Objects.requireNonNull(this.g())).d(this.playStateReceiver);
        a_2.a(this.g()).d(this.timeReceiver);
        a_2.a(this.g()).d(this.mixItemReceiver);
    }

    @Override
    public void X() {
        E = true;

        // States 2 and 3 show the play icon and state 1 shows pause. Any other value leaves the
        // icon as it was.
        int playing = PlayerManager.getInstance(g()).getPlayState();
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

        Mix mix = PlayerManager.getInstance(g()).currentMix;
        if (mix != null) {
            // The mini player is switched to VISIBLE only when it is currently hidden.
            if (miniPlayer.getVisibility() == View.INVISIBLE || miniPlayer.getVisibility() == View.GONE)
                miniPlayer.setVisibility(View.VISIBLE);
            d.c.a.b_2.d(Objects.requireNonNull(l())).j(mix.theme.imageRes).t(coverImage);
            soundName.setText(mix.name);
        }

        // This runs after the mix block, so a zero sound count hides the mini player even when a
        // mix is set.
        if (PlayerManager.getInstance(g()).getSoundCount() == 0 || PlayerManager.getInstance(g()).currentMix == null)
            miniPlayer.setVisibility(View.GONE);
    }

    public BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three receivers ignore intents unless RESULT_CODE is 1. A missing extra reads as
            // 0 and is ignored.
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                // A missing state reads as 0, which shows play and hides the mini player. States 0
                // and 3 hide it, and state 2 keeps its visibility. An unknown value changes
                // nothing here but still refreshes the cover and name below.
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

                Mix mix = PlayerManager.getInstance(g()).currentMix;
                if (mix != null) {
                    // Errors while setting the cover or name are dropped, so a single broadcast
                    // cannot end the app.
                    try{
                        coverImage.setImageResource(mix.theme.imageRes);
                        soundName.setText(mix.name);
                    } catch (Exception ignore){
                    }


                }
            }
        }
    };

    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                // A missing extra reads as -1. Only a positive time replaces the text, so 0 or
                // less keeps the previous text.
                long time = intent.getLongExtra("rainsound.UPDATE_TIME", -1);
                if (time > 0) {
                    playTime.setVisibility(View.VISIBLE);
                    playTime.setText(f_2.q(time));
                } else {
                    playTime.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    public BroadcastReceiver mixItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                // A missing flag reads as false. Only true rebuilds both the type list and the
                // pager.
                boolean status = intent.getBooleanExtra("rainsound.UPDATE_MIX_ITEM", false);
                if (status) {
                    setupMixTypeList();
                    setupViewPager();
                }
            }
        }
    };
}
