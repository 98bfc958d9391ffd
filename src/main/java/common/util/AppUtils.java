package common.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.audio.player.PlayerManager;
import app.billing.NotificationHelper;
import app.billing.ReminderScheduler;

import java.util.Calendar;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

/**
 * Settings in the RAIN_SOUNDS preferences, screen helpers, and the player and reminder
 * notifications.
 */
public class AppUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("RAIN_SOUNDS", Context.MODE_PRIVATE);
    }

    // The flag UpgradeView stores after a purchase; absent means not purchased.
    public static boolean isPurchased(Context context) {
        return getPreferences(context).getBoolean("is_purchased", false);
    }

    public static void sendIntentToService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    // Every screen is shown in portrait.
    public static void setupActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    // 1800000 gives "00:30:00".
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // The stored play time; the value -1 means the timer is off and shows the count_time_zero text.
    public static void showStoredPlayTime(Context context, TextView playTimeText) {
        long longTime = getLong(context, "rainsounds.PLAY_TIME", 1800000L);
        playTimeText.setText(formatTime(longTime));
        if (longTime == -1L) {
            playTimeText.setText(R.string.count_time_zero);
        }
    }

    // 9 gives "09".
    public static String formatTwoDigits(int value) {
        return String.format("%02d", value);
    }

    /**
     * Seven flags, Sunday first, stored as a string of "1" and "0". Nothing stored means every
     * day.
     */
    public static boolean[] getAlarmDays(Context context) {
        String days = getString(context, "rainsounds.ALARM_DAYS");
        boolean[] alarmDays = new boolean[7];
        for (int i = 0; i < 7; i++) {
            alarmDays[i] = days == null || days.charAt(i) == '1';
        }
        return alarmDays;
    }

    public static void saveAlarmDays(Context context, boolean[] alarmDays) {
        StringBuilder days = new StringBuilder();
        for (boolean day : alarmDays) {
            days.append(day ? "1" : "0");
        }
        putString(context, "rainsounds.ALARM_DAYS", days.toString());
    }

    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
    public static boolean isReminderDay(Context context) {
        return getAlarmDays(context)[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static void scheduleAlarm(Context context) {
        new ReminderScheduler(context).run();
    }

    // The reminder goes out on NotificationHelper's channel, showing the time it was set for.
    public static void showBedtimeReminder(Context context, long time) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.bedtime_reminder_text))
                .setWhen(time);
        new NotificationHelper(context).getNotificationManager().notify(1612, builder.build());
    }

    /**
     * Posts the player notification under the service's foreground id 1611: the current mix's
     * name, a play-or-pause action and a close action, both sent to RainSoundPlayerService.
     */
    public static void showPlayerNotification(Context context) {
        PlayerManager playerManager = PlayerManager.getInstance(context);
        String title = playerManager.currentMix != null ? playerManager.currentMix.name : context.getString(R.string.app_name);
        // State 1 is playing, so the action pauses; otherwise it plays.
        int playLabel = playerManager.getPlayState() == 1 ? R.string.notification_pause : R.string.notification_play;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "sleepsounds.notification")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .addAction(0, context.getString(playLabel), getServiceCommand(context, 1, "COMMAND_NOTIFICATION_PLAY"))
                .addAction(0, context.getString(R.string.notification_close), getServiceCommand(context, 2, "COMMAND_NOTIFICATION_CLOSE"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1611, builder.build());
    }

    // Only while sounds are held, so a closed notification does not come back.
    public static void updatePlayerNotification(Context context) {
        if (PlayerManager.getInstance(context).getPlayingCount() > 0) {
            showPlayerNotification(context);
        }
    }

    // Each command has its own request code, so the two pending intents stay apart.
    private static PendingIntent getServiceCommand(Context context, int requestCode, String command) {
        Intent intent = new Intent(context, RainSoundPlayerService.class);
        intent.setAction("rainsound.ACTION_COMMAND");
        intent.putExtra("COMMAND_NAME", command);
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, requestCode, intent, flags);
        }
        return PendingIntent.getService(context, requestCode, intent, flags);
    }
}
