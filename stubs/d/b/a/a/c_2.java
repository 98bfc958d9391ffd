// Stand-in for the Play billing client's BillingClient under its obfuscated name; BillingClientImpl extends it.
package d.b.a.a;

public abstract class c_2 extends BillingClient {
}
