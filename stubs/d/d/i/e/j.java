// Stand-in for Fresco's ImagePipelineConfig and its builder a_2; they only keep the context.
package d.d.i.e;

import android.content.Context;

public class j {
    public Context a;

    public j(a_2 builder, Object unused) {
        this.a = builder.a;
    }

    public static class a_2 {
        public Context a;

        public a_2(Context a, Object unused) {
            this.a = a;
        }
    }
}
