/*
 * Lets the user pick hours and minutes on two number pickers. Saving converts the choice to
 * milliseconds and stores it with AppUtils.putLong under rainsounds.PLAY_TIME. It then sends
 * RainSoundPlayerService a rainsound.ACTION_COMMAND intent carrying COMMAND_UPDATE_TIME and closes
 * the screen. Cancel only closes the screen.
 */
package org.cybetro.sleepsounds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.shawnlin.numberpicker.NumberPicker;

import common.util.AppUtils;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class SetCustomTimeView extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both pickers are assigned in onCreate and read in onClick, so a save click relies on
     * onCreate having run first.
     */
    public NumberPicker hourPicker,minutePicker;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_layout) {
            finish();
        } else if (id == R.id.save_view) {

            // getValue returns the picker's numeric value. The hour_display and minute_display
            // arrays only change the labels shown, not the numbers used here.
            int hour = hourPicker.getValue();
            int minute = minutePicker.getValue();
            // Worked example: 1 hour and 30 minutes gives 60 + 30 = 90 minutes, then 5400 seconds,
            // then 5,400,000 milliseconds stored below.
            hour*=60;
            int timeinMinute = hour + minute;
            int timeinseconds = timeinMinute*60;

            AppUtils.putLong(this,"rainsounds.PLAY_TIME",timeinseconds*1000);
            // The preference is written before the intent is built, so the stored value is already
            // in place when the command goes out.
            Intent temp = new Intent(this,RainSoundPlayerService.class);
            temp.setAction("rainsound.ACTION_COMMAND");
            temp.putExtra("COMMAND_NAME","COMMAND_UPDATE_TIME");
            AppUtils.sendIntentToService(getApplicationContext(),temp);

            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(SetCustomTimeView.this);
        setContentView(R.layout.set_custom_time_screen);
        TextView customTV = (TextView) findViewById(R.id.custom_tv);
        // onClick has no branch for custom_tv or for the two picker ids, so clicks on these views
        // have no effect.
        customTV.setOnClickListener(this);
        hourPicker = (NumberPicker) findViewById(R.id.set_time_np_hour);
        hourPicker.setOnClickListener(SetCustomTimeView.this);
        minutePicker = (NumberPicker) findViewById(R.id.set_time_np_minute);
        minutePicker.setOnClickListener(this);

        LinearLayout cancelView = (LinearLayout)findViewById(R.id.cancel_layout);
        cancelView.setOnClickListener(this);
        AppCompatImageView saveView = (AppCompatImageView)findViewById(R.id.save_view);
        saveView.setOnClickListener(this);

        String[] nums = getResources().getStringArray(R.array.hour_display);
        hourPicker.setDisplayedValues(nums);
        minutePicker.setDisplayedValues(getResources().getStringArray(R.array.minute_display));

        hourPicker.setDisplayedValues(getResources().getStringArray(R.array.hour_display));
        minutePicker.setDisplayedValues(getResources().getStringArray(R.array.minute_display));

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }
}
