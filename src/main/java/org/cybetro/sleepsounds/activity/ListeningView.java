package org.cybetro.sleepsounds.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.PlayerManager;
import app.billing.SoundCatalog;
import app.model.Mix;
import app.ui.adapter.PlayingSoundsAdapter;
import app.ui.mix.EditMixSoundDialog;

import common.util.AppUtils;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

/**
 * Now-playing screen. Opened with MIX_ID right after the service is told to play that mix, or
 * without it from the mini player, which shows the player's current mix. It redraws from the
 * service's local broadcasts; each receiver acts only when RESULT_CODE is 1.
 */
public class ListeningView extends AppCompatActivity {
    public Mix mix;
    public ImageView coverImage;
    public ImageView playButton;
    public TextView mixNameText;
    public TextView playTimeText;
    public RecyclerView soundsRecycler;
    public PlayingSoundsAdapter soundsAdapter;

    public BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                // State 1 shows the pause icon; every other state shows play.
                int state = intent.getIntExtra("rainsound.UPDATE_PLAY_STATE", 0);
                if (state == 1) {
                    playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    playButton.setImageResource(R.drawable.ic_play);
                }
                // The service may build the players after this screen opened, so the tiles are
                // rebuilt with each state report.
                loadPlayingSounds();
            }
        }
    };

    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            if (resultCode == 1) {
                // A value above zero is a live remaining time. Zero, a missing extra or -1 fall
                // back to the stored setting, as in SoundFragment.
                long countDownTime = intent.getLongExtra("rainsound.UPDATE_TIME", -1L);
                if (countDownTime > 0) {
                    playTimeText.setText(AppUtils.formatTime(countDownTime));
                } else {
                    AppUtils.showStoredPlayTime(ListeningView.this, playTimeText);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.listening_view);
        coverImage = findViewById(R.id.listening_cover_iv);
        mixNameText = findViewById(R.id.listening_mix_name_tv);
        playTimeText = findViewById(R.id.listening_play_time_tv);
        playButton = findViewById(R.id.listening_play_iv);
        soundsRecycler = findViewById(R.id.listening_sounds_rcv);
        TextView timerView = findViewById(R.id.listening_timer_tv);
        TextView editView = findViewById(R.id.listening_edit_tv);
        TextView closeView = findViewById(R.id.listening_close_tv);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Without MIX_ID the mini player opened this screen, which it shows only while a mix is
        // set.
        if (getIntent().hasExtra("MIX_ID")) {
            mix = SoundCatalog.getMix(getIntent().getIntExtra("MIX_ID", -1));
        } else {
            mix = PlayerManager.getInstance(this).currentMix;
        }
        mixNameText.setText(mix.name);
        coverImage.setImageResource(mix.theme.colorRes);

        soundsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        soundsAdapter = new PlayingSoundsAdapter(this, PlayerManager.getInstance(this).getPlayingSounds());
        soundsRecycler.setAdapter(soundsAdapter);

        playButton.setOnClickListener(v -> {
            // Only state 2 (resume) and state 1 (pause) act on a click, as in MixSoundFragment.
            if (PlayerManager.getInstance(this).getPlayState() == 2) {
                Intent intent = new Intent(this, RainSoundPlayerService.class);
                intent.setAction("rainsound.ACTION_COMMAND");
                intent.putExtra("COMMAND_NAME", "COMMAND_RESUME_ALL");
                AppUtils.sendIntentToService(this, intent);
                playButton.setImageResource(R.drawable.ic_pause);
            } else if (PlayerManager.getInstance(this).getPlayState() == 1) {
                Intent intent = new Intent(this, RainSoundPlayerService.class);
                intent.setAction("rainsound.ACTION_COMMAND");
                intent.putExtra("COMMAND_NAME", "COMMAND_PAUSE_ALL");
                AppUtils.sendIntentToService(this, intent);
                playButton.setImageResource(R.drawable.ic_play);
            }
        });
        timerView.setOnClickListener(v -> startActivity(new Intent(this, AddCountDownTimeView.class)));
        closeView.setOnClickListener(v -> finish());

        // Only a saved custom mix (position 1, the Custom category) can be deleted here; the view
        // stays hidden for built-in mixes.
        if (mix.position == 1) {
            editView.setVisibility(View.VISIBLE);
            editView.setOnClickListener(v -> {
                EditMixSoundDialog dialog = new EditMixSoundDialog();
                dialog.mixItem = mix;
                dialog.listeningView = this;
                dialog.show(getSupportFragmentManager(), EditMixSoundDialog.TAG);
            });
        }

        // Both receivers are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(playStateReceiver, new IntentFilter("rainsound.ACTION_UPDATE_PLAY_STATE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(timeReceiver, new IntentFilter("rainsound.ACTION_UPDATE_TIME"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PlayerManager.getInstance(this).getPlayState() == 1) {
            playButton.setImageResource(R.drawable.ic_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_play);
        }
        AppUtils.showStoredPlayTime(this, playTimeText);
        // The mix editor may have changed the sounds while this screen was hidden.
        loadPlayingSounds();
    }

    public void loadPlayingSounds() {
        soundsAdapter.sounds = PlayerManager.getInstance(this).getPlayingSounds();
        soundsAdapter.notifyDataSetChanged();
    }
}
