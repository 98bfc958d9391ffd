// Stand-in for the Play billing client's ConsumeParams.
package d.b.a.a;

public class h_2 {
    // Purchase token.
    public String a;
}
