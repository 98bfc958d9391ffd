// Part of the plain mobile-ads stand-in: holds a full-screen ad's show callback and reports its showing.
package d.f.b.b.g.a;

import android.os.Handler;
import android.os.Looper;

import d.f.b.b.a.l;

public class dl2 {
    public l b;

    public dl2(l b) {
        this.b = b;
    }

    // On the main looper: shown, then, after a second on screen, the reward if any and dismissed.
    public void show(Runnable reward) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(b::c);
        handler.postDelayed(() -> {
            if (reward != null) {
                reward.run();
            }
            b.a();
        }, 1000);
    }
}
