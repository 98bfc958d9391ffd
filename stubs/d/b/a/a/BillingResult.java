// Stand-in for the Play billing client's BillingResult.
package d.b.a.a;

public class BillingResult extends g_2 {
}
