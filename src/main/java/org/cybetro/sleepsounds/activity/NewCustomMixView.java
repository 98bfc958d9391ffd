/*
 * Lists the sounds PlayerManager is playing and lets the user remove them or go on to name the
 * mix. onResume rebuilds the list and adapter from getPlayingSounds() each time. removeSound
 * mutates that list and closes the screen once it is empty. Save opens SaveNewMixView and finishes
 * this activity, so going back does not return here.
 */
package org.cybetro.sleepsounds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Sound;

import app.audio.player.PlayerManager;
import app.ui.adapter.SelectedSoundAdapter;

import common.util.AppUtils;

import java.util.List;

import org.cybetro.sleepsounds.R;

public class NewCustomMixView extends AppCompatActivity implements View.OnClickListener, SelectedSoundAdapter.SelectedSoundListener {
    public RecyclerView selectedRecycler;
    public SelectedSoundAdapter selectedAdapter;
    public List<Sound> selectedSounds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.create_custom_mix_screen);
        selectedRecycler = (RecyclerView) findViewById(R.id.rcv_selected_sound);

        TextView save = (TextView) (findViewById(R.id.tv_save_custom));
        LinearLayout close = (LinearLayout) (findViewById(R.id.ll_close));

        save.setOnClickListener(this);
        close.setOnClickListener(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so returning to this screen shows the player's current sounds
        // rather than the list from the last visit.
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedSounds = PlayerManager.getInstance(this).getPlayingSounds();
        selectedAdapter = new SelectedSoundAdapter(getApplicationContext(), selectedSounds, this);
        selectedRecycler.setAdapter(selectedAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.tv_save_custom:
                startActivity(new Intent(this, SaveNewMixView.class));
                finish();
                break;
        }
    }

    public void removeSound(Sound sound) {
        selectedSounds.remove(sound);
        selectedAdapter.notifyDataSetChanged();
        // An empty list finishes the screen at once, so Save cannot be tapped here with no sounds
        // left.
        if (selectedSounds.size() == 0) finish();
    }
}
