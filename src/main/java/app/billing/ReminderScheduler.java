/*
 * Reschedules the bedtime reminder: it cancels the app's pending jobs, reads the saved "HH:mm"
 * time (default 21:30), finds its next occurrence and schedules job 10 on ReminderService to run
 * no earlier than that, passing the target time in the extras.
 */
package app.billing;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.Calendar;

import org.cybetro.sleepsounds.services.ReminderService;

public class ReminderScheduler implements Runnable {

    public final Context context;

    public ReminderScheduler(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        JobScheduler bedJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // cancelAll drops every job of this app, not only job 10.
        if (bedJobScheduler != null)
            bedJobScheduler.cancelAll();

        String alarmTagTime = common.util.AppUtils.getString(context, "rainsounds.ALARM_TIME");
        if (alarmTagTime == null)
            alarmTagTime = "21:30";
        // A value without a colon or with non-numeric parts throws here, after the old jobs are
        // already cancelled.
        String[] timeArray = alarmTagTime.split(":");
        int hour = Integer.parseInt(timeArray[0]);
        int minute = Integer.parseInt(timeArray[1]);

        Calendar calendar = Calendar.getInstance();
        Calendar remindTime = Calendar.getInstance();

        // Only hour and minute are set; seconds and milliseconds stay those of the current moment.
        remindTime.set(Calendar.HOUR_OF_DAY, hour);
        remindTime.set(Calendar.MINUTE, minute);

        long remindTimeMillis;
        // Example: at 22:00 with 21:30 saved, today's time is past (a zero difference counts too),
        // so a day is added and the latency is about 23.5 hours.
        if (remindTime.getTimeInMillis() - calendar.getTimeInMillis() > 0) {
            remindTimeMillis = remindTime.getTimeInMillis();
        } else {
            remindTime.add(Calendar.DATE, 1);
            remindTimeMillis = remindTime.getTimeInMillis();
        }

        Calendar cal = Calendar.getInstance();
        long currTimeMillis = cal.getTimeInMillis();
        long timeDifference = remindTimeMillis - currTimeMillis;

        if (timeDifference > 0) {
            ComponentName serviceName = new ComponentName(context, ReminderService.class);
            PersistableBundle bundle = new PersistableBundle();
            bundle.putLong("extra_bedremind_time", remindTimeMillis);
            JobInfo jobInfo = new JobInfo.Builder(10, serviceName)
                    .setMinimumLatency(timeDifference)
                    .setExtras(bundle)
                    .build();
            bedJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (bedJobScheduler != null)
                bedJobScheduler.schedule(jobInfo);
        }
    }
}
