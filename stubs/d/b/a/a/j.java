// Stand-in for the Play billing client's Purchase, with its query result a_2.
package d.b.a.a;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    public JSONObject c;

    public j(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    // The purchase token, or null if the purchase has none.
    public String a() {
        return c.optString("purchaseToken", null);
    }

    // Purchases query result.
    public static class a_2 {
        public List<j> a;
        public g_2 b;

        public a_2(g_2 b, List<j> a) {
            this.a = a;
            this.b = b;
        }
    }
}
