// Stand-in for the Play billing client's SKU parameter of a SKU details query.
package d.b.a.a;

public class s {
    public String a;

    public s(String a) {
        this.a = a;
    }
}
