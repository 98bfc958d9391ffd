/*
 * Tests the bedtime reminder. The time pickers store "HH:mm" under the ALARM_TIME key. The
 * reminder screen saves the switch, the days and the time and schedules a JobScheduler job that
 * carries the reminder time. The job posts a notification only on a chosen day and only once the
 * time has come, and then schedules the next run. jobs and notifications read the pending jobs and
 * active notifications from the system services. runJob starts ReminderService directly with the
 * time in its extras, as the scheduler would.
 */
package org.cybetro.sleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.PersistableBundle;
import android.service.notification.StatusBarNotification;

import common.util.AppUtils;

import org.cybetro.sleepsounds.activity.BedReminderActivity;
import org.cybetro.sleepsounds.activity.ChangeCountDownTimeView;
import org.cybetro.sleepsounds.activity.CustomCountDownTimeActivity;
import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.services.ReminderService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class ReminderTest extends AppTest {

    static String hhmm(Calendar time) {
        // Gives the zero-padded 24-hour form the app stores; for example, 7 hours and 5 minutes
        // gives "07:05".
        return String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    List<JobInfo> jobs() {
        return app.app.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    StatusBarNotification[] notifications() {
        return app.app.getSystemService(NotificationManager.class).getActiveNotifications();
    }

    /** Runs the reminder job as the job scheduler would, for a reminder set at the given time. */
    void runJob(long time) {
        PersistableBundle extras = new PersistableBundle();
        extras.putLong("extra_bedremind_time", time);
        // Only the extras carry meaning here; the other arguments of JobParameters are left empty
        // or set to defaults.
        Robolectric.buildService(ReminderService.class).create().get()
                .onStartJob(new JobParameters(null, null, 10, extras, null, null, 0, false, false, false, null, null, null));
    }

    @Test
    public void timePickersShowTheStoredTimeAndStoreIt() {
        // A stored "07:05" must show as 7 and 5 in the pickers.
        AppUtils.putString(app.app, "rainsounds.ALARM_TIME", "07:05");
        app.open(new Intent(app.app, ChangeCountDownTimeView.class));
        ChangeCountDownTimeView change = (ChangeCountDownTimeView) app.front();
        assertEquals(7, change.hourPick.getValue());
        assertEquals(5, change.minutePick.getValue());
        change.hourPick.setValue(21);
        change.minutePick.setValue(9);
        app.tap("#save_view");
        assertEquals("21:09", AppUtils.getString(app.app, "rainsounds.ALARM_TIME"));

        app.open(new Intent(app.app, BedReminderActivity.class));
        // The switch is turned on first; while it is off, Reminder time does not open the picker,
        // as the switch-off test shows.
        app.tap("#bed_remind_switch");
        app.tap("Reminder time");
        CustomCountDownTimeActivity custom = (CustomCountDownTimeActivity) app.front();
        assertEquals(21, custom.hourPick.getValue());
        assertEquals(9, custom.minutePick.getValue());
    }

    @Test
    public void bedtimeReminderSavesSwitchTimeAndDaysAndSchedulesTheJob() {
        startMain();
        app.tap("Settings");
        app.tap("Bedtime reminder");
        app.tap("#bed_remind_switch");
        // All days start selected; this tap clears index 1. Indexes follow Calendar.DAY_OF_WEEK
        // minus one, so 0 is Sunday and 1 is Monday.
        app.tap("#bed_remind_day_monday");
        app.tap("Reminder time");
        Calendar at = Calendar.getInstance();
        // Two minutes ahead with the seconds dropped keeps the delay between one and two minutes;
        // for example, at 10:00:30 the picker is set to 10:02 and the delay is 90 seconds.
        at.add(Calendar.MINUTE, 2);
        CustomCountDownTimeActivity picker = (CustomCountDownTimeActivity) app.front();
        picker.hourPick.setValue(at.get(Calendar.HOUR_OF_DAY));
        picker.minutePick.setValue(at.get(Calendar.MINUTE));
        app.tap("#save_view");
        assertTrue(app.texts().contains(hhmm(at)));
        app.tap("#bed_remind_select");

        assertEquals("Reminder set", ShadowToast.getTextOfLatestToast());
        assertEquals(MainView.class, app.front().getClass());
        assertTrue(app.texts().contains(hhmm(at)));
        assertEquals(1, jobs().size());
        JobInfo job = jobs().get(0);
        assertEquals(ReminderService.class.getName(), job.getService().getClassName());
        // The lower bound is 59 seconds rather than 60 to allow for the time the test takes
        // between choosing the time and scheduling.
        assertTrue(job.getMinLatencyMillis() > 59_000 && job.getMinLatencyMillis() <= 120_000);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(job.getExtras().getLong("extra_bedremind_time"));
        assertEquals(hhmm(at), hhmm(when));

        app.tap("Bedtime reminder");
        BedReminderActivity again = (BedReminderActivity) app.front();
        assertTrue(again.alarmSwitch.isChecked());
        // Reopening the screen shows the stored state: the switch is on, Monday is cleared and the
        // other days stay selected.
        assertFalse(again.daysSelected[1]);
        assertTrue(again.daysSelected[0] && again.daysSelected[2]);
    }

    @Test
    public void jobPostsTheReminderOnAChosenDayOnlyAndSchedulesTheNext() {
        Calendar due = Calendar.getInstance();
        int today = due.get(Calendar.DAY_OF_WEEK) - 1;
        // The reminder was due a minute ago today, so only the chosen days decide whether the job
        // posts.
        due.add(Calendar.MINUTE, -1);
        AppUtils.putBoolean(app.app, "rainsounds.ALARM_STATE", true);
        AppUtils.putString(app.app, "rainsounds.ALARM_TIME", hhmm(due));
        boolean[] days = {true, true, true, true, true, true, true};
        // Every day except today is chosen, so nothing may be posted.
        days[today] = false;
        AppUtils.saveAlarmDays(app.app, days);
        runJob(due.getTimeInMillis());
        assertEquals(0, notifications().length);

        days = new boolean[7];
        days[today] = true;
        AppUtils.saveAlarmDays(app.app, days);
        runJob(due.getTimeInMillis());
        assertEquals(1, notifications().length);
        assertEquals("It's time for bed. Relax with your sleep sounds.",
                notifications()[0].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, jobs().size());
        // The next run is for the same time tomorrow, about 24 hours minus one minute away, which
        // is more than 22 hours.
        assertTrue(jobs().get(0).getMinLatencyMillis() > 22 * 3600_000L);
    }

    @Test
    public void switchOffCancelsTheJobAndLeavesDaysAndTimeUnchangeable() {
        AppUtils.putBoolean(app.app, "rainsounds.ALARM_STATE", true);
        AppUtils.scheduleAlarm(app.app);
        assertEquals(1, jobs().size());
        app.open(new Intent(app.app, BedReminderActivity.class));
        BedReminderActivity reminder = (BedReminderActivity) app.front();
        app.tap("#bed_remind_switch");
        // While the switch is off, the day tap does not change the days, and Reminder time opens
        // nothing.
        app.tap("#bed_remind_day_monday");
        assertTrue(reminder.daysSelected[1]);
        app.tap("Reminder time");
        assertEquals(reminder, app.front());
        app.tap("#bed_remind_select");
        assertFalse(AppUtils.getBoolean(app.app, "rainsounds.ALARM_STATE", true));
        assertEquals(0, jobs().size());
        // Saving with the switch off cancels the job but keeps the stored days as they were.
        assertTrue(AppUtils.getAlarmDays(app.app)[1]);
    }

    @Test
    public void jobPostsNothingWhenNotDueOrSwitchedOff() {
        AppUtils.putBoolean(app.app, "rainsounds.ALARM_STATE", true);
        // Half an hour early, nothing is posted, but a job is still scheduled for the reminder
        // time.
        runJob(System.currentTimeMillis() + 30 * 60_000L);
        assertEquals(0, notifications().length);
        assertEquals(1, jobs().size());

        // The pending jobs are cleared so that the final check shows only what the switched-off
        // run schedules.
        app.app.getSystemService(JobScheduler.class).cancelAll();
        AppUtils.putBoolean(app.app, "rainsounds.ALARM_STATE", false);
        runJob(System.currentTimeMillis());
        assertEquals(0, notifications().length);
        assertEquals(0, jobs().size());
    }
}
