// Stand-in for the Play billing client's SkuDetails.
package d.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    // The original JSON and its parsed form.
    public String a;
    public JSONObject b;

    public SkuDetails(String a) throws JSONException {
        this.a = a;
        this.b = new JSONObject(a);
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getType() {
        return b.optString("type");
    }

    // The SKU's package name.
    public String c() {
        return b.optString("packageName");
    }
}
