/*
 * Offers preset sleep-timer lengths: tapping one saves the length in milliseconds under
 * "rainsounds.PLAY_TIME", sends RainSoundPlayerService a "COMMAND_UPDATE_TIME" command intent,
 * then closes the screen. The off choice follows the same path but saves -1 instead of a length.
 * The custom choice opens SetCustomTimeView instead, and cancel closes the screen without saving
 * anything. In each timer case the value is stored before the intent is sent, and the intent
 * carries only the action and command name, with no duration.
 */
package org.cybetro.sleepsounds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.util.AppUtils;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

/**
 * Registered as the click listener for every view it binds, so onClick must tell them apart by
 * view id.
 */
public class AddCountDownTimeView extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever setup AppUtils applies is in place before the
        // layout is inflated.
        AppUtils.setupActivity(this);
        setContentView(R.layout.countdown_time_screen);
        TextView setAlarmTextView = (TextView) findViewById(R.id.set_timer);
        setAlarmTextView.setOnClickListener(this);
        TextView time15MinutesTextView = (TextView) findViewById(R.id.set_time_15_minutes);
        time15MinutesTextView.setOnClickListener(this);
        TextView time30MinutesTextView = (TextView) findViewById(R.id.set_time_30_minutes);
        time30MinutesTextView.setOnClickListener(this);
        TextView time1HourTextView = (TextView) findViewById(R.id.set_time_1_hour);
        time1HourTextView.setOnClickListener(this);
        TextView time2HourTextView = (TextView) findViewById(R.id.set_time_2_hours);
        time2HourTextView.setOnClickListener(this);
        TextView customTimeTextView = (TextView) findViewById(R.id.set_time_custom_tv);
        customTimeTextView.setOnClickListener(this);
        TextView offTimeTextView = (TextView) findViewById(R.id.set_time_off_tv);
        offTimeTextView.setOnClickListener(this);
        // The list layout and the set_timer text get this listener but have no case in onClick, so
        // clicks on them fall through to default and do nothing.
        LinearLayout timeListLayout = (LinearLayout) findViewById(R.id.time_list_layout);
        timeListLayout.setOnClickListener(this);
        LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.set_time_cancel_layout);
        cancelLayout.setOnClickListener(this);
        // The minute and plural-hour labels fill one format string with a number, giving "15",
        // "30" and "2" inserted into set_time_mins or set_time_hours.
        time15MinutesTextView.setText(getString(R.string.set_time_mins, "15"));
        time30MinutesTextView.setText(getString(R.string.set_time_mins, "30"));
        // One hour has its own string resource, with no number argument.
        time1HourTextView.setText(getString(R.string.set_time_one_hour));
        time2HourTextView.setText(getString(R.string.set_time_hours, "2"));
        //hide actionbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onClick(View v) {
        long millisInFuture;
        switch (v.getId()) {
            case R.id.set_time_off_tv:
                // Off stores -1 rather than a positive length, yet sends the same update command
                // as the presets.
                millisInFuture = -1;
                AppUtils.putLong(this, "rainsounds.PLAY_TIME", millisInFuture);
                Intent sleepOffIntent = new Intent(this, RainSoundPlayerService.class);
                sleepOffIntent.setAction("rainsound.ACTION_COMMAND");
                sleepOffIntent.putExtra("COMMAND_NAME", "COMMAND_UPDATE_TIME");
                //send the intent to sleep service
                AppUtils.sendIntentToService(getApplicationContext(), sleepOffIntent);
                finish();
                break;
            case R.id.set_time_15_minutes:
                // 15 * 60 * 1000 = 900,000 ms; the product is computed in int and then widened to
                // long.
                millisInFuture = 15 * 60 * 1000;
                AppUtils.putLong(this, "rainsounds.PLAY_TIME", millisInFuture);
                Intent sleep15minutesIntent = new Intent(this, RainSoundPlayerService.class);
                sleep15minutesIntent.setAction("rainsound.ACTION_COMMAND");
                sleep15minutesIntent.putExtra("COMMAND_NAME", "COMMAND_UPDATE_TIME");
                //send the intent to sleep service
                AppUtils.sendIntentToService(getApplicationContext(), sleep15minutesIntent);
                finish();
                break;
            case R.id.set_time_30_minutes:
                // 30 * 60 * 1000 = 1,800,000 ms.
                millisInFuture = 30 * 60 * 1000;
                AppUtils.putLong(this, "rainsounds.PLAY_TIME", millisInFuture);
                Intent sleep30minutesIntent = new Intent(this, RainSoundPlayerService.class);
                sleep30minutesIntent.setAction("rainsound.ACTION_COMMAND");
                sleep30minutesIntent.putExtra("COMMAND_NAME", "COMMAND_UPDATE_TIME");
                //send the intent to sleep service
                AppUtils.sendIntentToService(getApplicationContext(), sleep30minutesIntent);
                finish();
                break;
            case R.id.set_time_1_hour:
                // 60 * 60 * 1000 = 3,600,000 ms.
                millisInFuture = 60 * 60 * 1000;
                AppUtils.putLong(this, "rainsounds.PLAY_TIME", millisInFuture);
                Intent sleep60minutesIntent = new Intent(this, RainSoundPlayerService.class);
                sleep60minutesIntent.setAction("rainsound.ACTION_COMMAND");
                sleep60minutesIntent.putExtra("COMMAND_NAME", "COMMAND_UPDATE_TIME");
                //send the intent to sleep service
                AppUtils.sendIntentToService(getApplicationContext(), sleep60minutesIntent);
                finish();
                break;
            case R.id.set_time_2_hours:
                // 120 * 60 * 1000 = 7,200,000 ms, which still fits in an int before widening.
                millisInFuture = 120 * 60 * 1000;
                AppUtils.putLong(this, "rainsounds.PLAY_TIME", millisInFuture);
                Intent sleep2HourIntent = new Intent(this, RainSoundPlayerService.class);
                sleep2HourIntent.setAction("rainsound.ACTION_COMMAND");
                sleep2HourIntent.putExtra("COMMAND_NAME", "COMMAND_UPDATE_TIME");
                //send the intent to sleep service
                AppUtils.sendIntentToService(getApplicationContext(), sleep2HourIntent);
                finish();
                break;
            case R.id.set_time_custom_tv:
                // Opens the custom-time screen and then finishes this one, so backing out of that
                // screen does not return here.
                Intent customTimeintExtra = new Intent(this, SetCustomTimeView.class);
                startActivity(customTimeintExtra);
                finish();
                break;
            case R.id.set_time_cancel_layout:
                // Cancel leaves "rainsounds.PLAY_TIME" untouched and sends no command.
                finish();
                break;
            default:
                break;
        }
    }


}
