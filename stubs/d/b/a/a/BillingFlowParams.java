// Stand-in for the Play billing client's BillingFlowParams.
package d.b.a.a;

import java.util.ArrayList;

public class BillingFlowParams {
    public boolean a;
    // Account id.
    public String b;
    // Old SKU purchase token.
    public String c;
    // Obfuscated profile id.
    public String d;
    // Proration mode.
    public int e;
    public ArrayList<SkuDetails> f;
    // VR purchase flow.
    public boolean g;
}
