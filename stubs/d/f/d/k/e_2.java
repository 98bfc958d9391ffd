// Stand-in for Firebase crash reporting (Crashlytics); it writes to the log.
package d.f.d.k;

import android.util.Log;

public class e_2 {
    private static final e_2 instance = new e_2();

    public static e_2 a() {
        return instance;
    }

    public void b(String message) {
        Log.i("Crashlytics", message);
    }

    public void c(Throwable throwable) {
        Log.e("Crashlytics", "Recorded exception", throwable);
    }
}
