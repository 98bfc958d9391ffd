/*
 * Shows hour and minute pickers preloaded from the "rainsounds.ALARM_TIME" string, which is in
 * "HH:MM" form. With no stored value, the pickers start at "21:00". Save writes the picked hour
 * and minute back to the same key, each passed through AppUtils.formatTwoDigits and joined with a
 * colon. Cancel closes without writing.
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

public class ChangeCountDownTimeView extends AppCompatActivity implements View.OnClickListener {

    public NumberPicker hourPick;
    public NumberPicker minutePick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.choose_date_time_screen);
        TextView customTitleTextView = (TextView) findViewById(R.id.custom_tv);
        customTitleTextView.setOnClickListener(this);
        hourPick = (NumberPicker) findViewById(R.id.set_time_np_hour);
        hourPick.setOnClickListener(this);
        minutePick = (NumberPicker) findViewById(R.id.set_time_np_minute);
        minutePick.setOnClickListener(this);
        LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(this);
        AppCompatImageView saveView = (AppCompatImageView) findViewById(R.id.save_view);
        saveView.setOnClickListener(this);
        String alarmTime = AppUtils.getString(this, "rainsounds.ALARM_TIME");
        if (alarmTime == null) {
            alarmTime = "21:00";
        }
        // For "21:00", the split gives ["21", "00"], which parse to 21 and 0; the stored string
        // must contain a colon with numbers on both sides, or the parse below fails.
        String[] timeArr = alarmTime.split(":");
        // Displayed labels are set before setValue so the pickers show entries from the
        // hour_display and minute_display arrays.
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
        switch (v.getId()){
            case R.id.save_view:
                int hour = hourPick.getValue();
                int minute = minutePick.getValue();
                // Joined with a colon, so the split in onCreate can read the value back on the
                // next visit.
                AppUtils.putString(this, "rainsounds.ALARM_TIME",
                        AppUtils.formatTwoDigits(hour) + ":" + AppUtils.formatTwoDigits(minute));
                finish();
                break;
            case R.id.cancel_layout:
                finish();
                break;
            default:break;
        }
    }
}
