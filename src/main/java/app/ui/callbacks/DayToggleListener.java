/*
 * Toggles one day: clicks are ignored while alarmSwitch is off. Otherwise the day's entry in
 * daysSelected flips and its view in daysView gets the matching background. dayIndex must be a
 * valid index into both arrays.
 */
package app.ui.callbacks;

import android.view.View;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.BedReminderActivity;

public class DayToggleListener implements View.OnClickListener {
    public final BedReminderActivity activity;
    public final int dayIndex;

    public DayToggleListener(BedReminderActivity bedReminderActivity, int dayIndex) {
        this.activity = bedReminderActivity;
        this.dayIndex = dayIndex;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.alarmSwitch.isChecked()) {
            if (activity.daysSelected[dayIndex]) {
                activity.daysView[dayIndex].setBackground(activity.getResources().getDrawable(R.drawable.shape_day_unselect_bg));
                this.activity.daysSelected[this.dayIndex] = false;
                // The return skips the select branch below, so one click flips the day exactly
                // once.
                return;
            }
            activity.daysView[dayIndex].setBackground(activity.getResources().getDrawable(R.drawable.shape_day_selected_bg));
            this.activity.daysSelected[this.dayIndex] = true;
        }
    }
}
