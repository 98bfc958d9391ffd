package app.countdown;

import android.os.Handler;

/**
 * Countdown timer that can be paused and resumed.
 */
public abstract class CountdownTimer {
    public Handler handler;
    public long duration;
    public long interval;
    public long elapsed;
    public boolean running;
    public boolean paused;

    public CountdownTimer(long duration, long interval) {
        // running is false during construction, so this duration is always applied.
        setDuration(duration);
        if (!running) {
            // a negative interval is taken as its magnitude while none is set yet
            if (this.interval <= 0 && interval < 0) {
                interval *= -1;
            }
            this.interval = interval;
        }
        handler = new TimerHandler(this);
    }

    protected abstract void onTimerTick(long millisUntilFinished);

    protected abstract void onTimerFinish();

    public void pause() {
        synchronized (this) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (this) {
            paused = false;
            // A tick is delivered at once, so the remaining time is reported without waiting an
            // interval. A tick still pending from before the pause is dropped first, so one chain
            // of ticks runs.
            handler.removeMessages(1);
            handler.sendMessage(handler.obtainMessage(1));
        }
    }

    public void setDuration(long duration) {
        if (running) {
            return;
        }
        // a negative duration is taken as its magnitude while none is set yet
        if (this.duration <= 0 && duration < 0) {
            duration *= -1;
        }
        this.duration = duration;
    }

    public void start() {
        if (running) {
            return;
        }
        // A second start() is ignored while the countdown runs, until finish() clears running.
        running = true;
        paused = false;
        // Reset so a restart counts down from the full duration.
        elapsed = 0;
        handler.sendMessage(handler.obtainMessage(1));
    }

    /*
     * Finish the countdown.
     */
    public void finish() {
        running = false;
        // Pending ticks are removed so none arrives after onTimerFinish().
        handler.removeMessages(1);
        onTimerFinish();
    }
}
