/*
 * Edits the bedtime reminder: an on/off switch, a reminder time and seven day toggles. The day
 * flags load into daysSelected, and each day view gets a DayToggleListener built from this
 * activity and that day's index. The time is picked in CustomCountDownTimeActivity, which writes
 * "rainsounds.ALARM_TIME"; onResume rereads that key so the label is current after returning.
 * Nothing is stored until the select view is tapped. That tap saves the days and the switch state,
 * then either schedules the alarm or cancels all scheduled jobs.
 */
package org.cybetro.sleepsounds.activity;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import common.util.AppUtils;

import app.ui.callbacks.DayToggleListener;

import org.cybetro.sleepsounds.R;

public class BedReminderActivity extends AppCompatActivity implements View.OnClickListener {

    public SwitchCompat alarmSwitch;

    public TextView timeText;

    public LinearLayout setTimeLayout;

    public AppCompatImageView setTimeView, selectView;

    public Toolbar toolbar;

    /**
     * Indexed 0 = Sunday through 6 = Saturday, in the same order as daysView.
     */
    public boolean daysSelected[] = new boolean[7];

    public TextView daysView[] = new TextView[7];

    public TextView mondayTextView, tuesdayTextView, wednesdayTextView, sundayTextView,
                    thursdayTextView, fridayTextView, saturdayTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_bed_reminder);
        // Replaces the default array with the stored flags; the loop below reads indexes 0 to 6,
        // so the stored array must hold at least seven entries.
        daysSelected = AppUtils.getAlarmDays(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        timeText = (TextView) findViewById(R.id.bed_reminder_time_tv);
        alarmSwitch = (SwitchCompat) findViewById(R.id.bed_remind_switch);
        setTimeView = (AppCompatImageView) findViewById(R.id.bed_remind_set_time_view);
        setTimeLayout = (LinearLayout) findViewById(R.id.bed_remind_set_time_layout);
        sundayTextView = (TextView) findViewById(R.id.bed_remind_day_sunday);
        mondayTextView = (TextView) findViewById(R.id.bed_remind_day_monday);
        tuesdayTextView = (TextView) findViewById(R.id.bed_remind_day_tuesday);
        wednesdayTextView = (TextView) findViewById(R.id.bed_remind_day_wednesday);
        thursdayTextView = (TextView) findViewById(R.id.bed_remind_day_thursday);
        fridayTextView = (TextView) findViewById(R.id.bed_remind_day_friday);
        saturdayTextView = (TextView) findViewById(R.id.bed_remind_day_saturday);
        selectView = (AppCompatImageView) findViewById(R.id.bed_remind_select);
        setTimeView.setOnClickListener(this);
        setTimeLayout.setOnClickListener(this);
        selectView.setOnClickListener(this);
        // The switch shows off when no state has been stored yet.
        boolean alarmState = AppUtils.getBoolean(this, "rainsounds.ALARM_STATE", false);
        alarmSwitch.setChecked(alarmState);
        daysView[0] = sundayTextView;
        daysView[1] = mondayTextView;
        daysView[2] = tuesdayTextView;
        daysView[3] = wednesdayTextView;
        daysView[4] = thursdayTextView;
        daysView[5] = fridayTextView;
        daysView[6] = saturdayTextView;
        // Colours each day from its stored flag and attaches a listener that knows the day's index
        // in both arrays.
        for(int i = 0; i < daysView.length; i ++){
            if(daysSelected[i]){
                daysView[i].setBackground(getResources().getDrawable(R.drawable.shape_day_selected_bg));
            } else {
                daysView[i].setBackground(getResources().getDrawable(R.drawable.shape_day_unselect_bg));
            }
            daysView[i].setOnClickListener(new DayToggleListener(this, i));
        }

        // The navigation button closes the screen without saving day or switch changes.
        toolbar.setNavigationOnClickListener(view -> finish());
        //hide actionbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so a time saved by the picker screen appears when
        // the user comes back; if nothing is stored, the label shows empty text.
        String alarmTime = AppUtils.getString(getApplicationContext(), "rainsounds.ALARM_TIME");
        if (alarmTime == null) {
            alarmTime = "";
        }
        timeText.setText(alarmTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bed_remind_set_time_layout:
            case R.id.bed_remind_set_time_view:
                // The time picker opens only while the switch is on; with it off, taps on the time
                // row are ignored.
                if(alarmSwitch.isChecked()) {
                    startActivity(new Intent(BedReminderActivity.this, CustomCountDownTimeActivity.class));
                }
                break;
            case R.id.bed_remind_select:
                // Days are saved whether the switch is on or off.
                AppUtils.saveAlarmDays(this, daysSelected);
                if(alarmSwitch.isChecked()){
                    AppUtils.putBoolean(this, "rainsounds.ALARM_STATE", true);
                    AppUtils.scheduleAlarm(this);
                } else {
                    AppUtils.putBoolean(this, "rainsounds.ALARM_STATE", false);
                    JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                    if(jobScheduler != null){
                        // JobScheduler.cancelAll removes every job this app has scheduled, not
                        // only the reminder.
                        jobScheduler.cancelAll();
                    }
                }
                // The success toast is shown on both branches, after saving.
                Toast.makeText(this, R.string.set_success, Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:break;
        }
    }
}
