// Stand-in for the Play billing client's log and response-bundle helper.
package d.f.b.b.g.h;

import android.os.Bundle;
import android.util.Log;

public class a_2 {

    // The response code in a billing service bundle; one without a code counts as an error (6).
    public static int a(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    // The debug message in a billing service bundle.
    public static String e(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void f(String tag, String message) {
        Log.i(tag, message);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
