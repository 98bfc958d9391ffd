// Stand-in for the Play billing client's BillingClient (inlined billing library); c_2 extends it.
package d.b.a.a;

public abstract class BillingClient {
}
