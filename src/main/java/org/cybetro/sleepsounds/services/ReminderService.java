package org.cybetro.sleepsounds.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import d.f.b.b.d.p.f_2;

/**
 * Job that may fire the bedtime reminder, then always finishes at once without rescheduling.
 */
public class ReminderService extends JobService {

  @Override
  public boolean onStartJob(JobParameters params) {
    PersistableBundle extras = params.getExtras();
    long bedReminderTime = extras.getLong("extra_bedremind_time");
    boolean isOnAlarm = f_2.G(this, "rainsounds.ALARM_STATE", false);
    boolean isBedReminderOn = f_2.S(this);

    // Fire the bedtime reminder when it is due within ten minutes
    if (Math.abs(bedReminderTime - System.currentTimeMillis()) < 10 * 60 * 1000
            && isOnAlarm && isBedReminderOn) {
      f_2.s(this, bedReminderTime);
    }

    if (isOnAlarm) {
      f_2.Y(this);
    }
    // All work is synchronous, so the job is finished here and false is returned.
    jobFinished(params, false);
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
