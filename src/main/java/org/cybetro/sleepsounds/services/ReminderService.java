/*
 * Runs as a scheduled job that shows the bedtime reminder when its time is near and, while the
 * alarm setting is on, schedules the next run.
 */
package org.cybetro.sleepsounds.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import common.util.AppUtils;

public class ReminderService extends JobService {

  @Override
  public boolean onStartJob(JobParameters params) {
    PersistableBundle extras = params.getExtras();
    // A missing extra reads as 0, which is far from the current time, so no reminder fires.
    long bedReminderTime = extras.getLong("extra_bedremind_time");
    boolean isOnAlarm = AppUtils.getBoolean(this, "rainsounds.ALARM_STATE", false);
    boolean isBedReminderOn = AppUtils.isReminderDay(this);

    // Fire the bedtime reminder when it is due within ten minutes
    if (Math.abs(bedReminderTime - System.currentTimeMillis()) < 10 * 60 * 1000
            && isOnAlarm && isBedReminderOn) {
      // The absolute difference lets it fire before or after the time: 5 minutes early gives
      // 300000 < 600000, while 12 minutes late gives 720000 and no reminder.
      AppUtils.showBedtimeReminder(this, bedReminderTime);
    }

    // Rescheduling depends only on the alarm flag, whether or not the reminder fired.
    if (isOnAlarm) {
      AppUtils.scheduleAlarm(this);
    }
    jobFinished(params, false);
    // Returning false tells the job scheduler that no work is still running for this job.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
