/*
 * Wraps a context to give lazy access to the notification manager and, on API 26 and above,
 * registers two notification channels named after the app, one at low and one at high importance,
 * both fully visible on the lock screen.
 */
package app.billing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import org.cybetro.sleepsounds.R;

/**
 * Định dạng thông báo
 */
public class NotificationHelper extends ContextWrapper {

    public NotificationManager notificationManager;

    public NotificationHelper(final Context base) {
        super(base);
        // Định dạng các thông số cho noti
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel infoChannel = new NotificationChannel("", base.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            infoChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(infoChannel);

            NotificationChannel playChannel = new NotificationChannel("", base.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            playChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(playChannel);
        }
    }

    /**
     * Fetches the system service on the first call and caches it; the constructor relies on this,
     * calling it before the field is set anywhere else.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
