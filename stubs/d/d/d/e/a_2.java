// Stand-in for Fresco's log (FLog).
package d.d.d.e;

import android.util.Log;

public class a_2 {
    public static void l(Class<?> cls, String message) {
        Log.w(cls.getSimpleName(), message);
    }
}
