// Stand-in for the Play billing client's AcknowledgePurchaseParams.
package d.b.a.a;

public class a_2 {
    // Purchase token.
    public String a;
}
