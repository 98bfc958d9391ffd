/*
 * Drives a CountdownTimer by re-posting message 1 to itself every interval. Each delivery reports
 * the remaining time and advances elapsed. Once elapsed passes duration, it finishes the timer.
 */
package app.countdown;

import android.os.Handler;
import android.os.Message;

/**
 * A handler that counts time ticks and notifies the countdown timer.
 */
public class TimerHandler extends Handler {
    public final CountdownTimer timer;

    public TimerHandler(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Returning without re-posting ends the chain of ticks; resume() starts a new one.
            if (timer.paused) {
                return;
            }
            // For example, duration 1000 and interval 400 report 1000, 600 and 200; elapsed then
            // reaches 1200 and the timer finishes.
            if (timer.elapsed <= timer.duration) {
                timer.onTimerTick(timer.duration - timer.elapsed);
                timer.elapsed += timer.interval;
                sendMessageDelayed(timer.handler.obtainMessage(1), timer.interval);
            } else {
                timer.finish();
            }
        }
    }
}
