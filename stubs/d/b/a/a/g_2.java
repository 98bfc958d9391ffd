// Stand-in for the Play billing client's BillingResult under its obfuscated name; BillingResult extends it.
package d.b.a.a;

public class g_2 {
    // Response code: 0 is OK.
    public int a;
}
