/*
 * Picks the bedtime reminder time that BedReminderActivity opens and later displays. The hour and
 * minute pickers preload from "rainsounds.ALARM_TIME", starting at "21:30" when nothing is stored.
 * Save pads each part to two digits and writes "HH:MM" back to the same key. Cancel closes without
 * writing.
 */
package org.cybetro.sleepsounds.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.shawnlin.numberpicker.NumberPicker;

import common.util.AppUtils;

import org.cybetro.sleepsounds.R;

public class CustomCountDownTimeActivity extends AppCompatActivity implements View.OnClickListener {

    public NumberPicker hourPick;
    public NumberPicker minutePick;

    public AppCompatImageView saveView;

    public LinearLayout cancelLayout;

    public TextView customTimeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_choose_date_time);
        customTimeText = (TextView) findViewById(R.id.custom_tv);
        customTimeText.setOnClickListener(this);
        hourPick = (NumberPicker) findViewById(R.id.set_time_np_hour);
        hourPick.setOnClickListener(this);
        minutePick = (NumberPicker) findViewById(R.id.set_time_np_minute);
        minutePick.setOnClickListener(this);
        cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(this);
        saveView = (AppCompatImageView) findViewById(R.id.save_view);
        saveView.setOnClickListener(this);
        String alarmTime = AppUtils.getString(this, "rainsounds.ALARM_TIME");
        if (alarmTime == null) {
            alarmTime = "21:30";
        }
        // For the default "21:30", the split gives ["21", "30"], setting the hour picker to 21 and
        // the minute picker to 30.
        String[] timeArr = alarmTime.split(":");
        hourPick.setDisplayedValues(getResources().getStringArray(R.array.hour_display));
        minutePick.setDisplayedValues(getResources().getStringArray(R.array.minute_display));
        hourPick.setValue(Integer.parseInt(timeArr[0]));
        minutePick.setValue(Integer.parseInt(timeArr[1]));
        //hide actionbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_view:
                int hour = hourPick.getValue();
                // Pads by hand instead of calling a helper: hour 7 becomes "07", while 12 stays
                // "12".
                String hourString = hour + "";
                if(hourString.length() < 2){
                    hourString = "0" + hourString;
                }
                int minute = minutePick.getValue();
                String minuteString = minute + "";
                if(minuteString.length() < 2){
                    minuteString = "0" + minuteString;
                }
                // Stored in the same "HH:MM" form that onCreate splits, and that
                // BedReminderActivity shows as-is in onResume.
                AppUtils.putString(this,"rainsounds.ALARM_TIME",
                        hourString + ":" + minuteString);
                finish();
                break;
            // Cancel leaves the stored time unchanged.
            case R.id.cancel_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
