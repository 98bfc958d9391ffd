// Stand-in for Fresco's PipelineDraweeControllerBuilderSupplier; it only keeps its context.
package d.d.g.b.a;

import android.content.Context;

public class e_2 {
    public Context a;

    public e_2(Context a) {
        this.a = a;
    }
}
