// Stand-in for Fresco's native library loader (SoLoader); nothing native loads here.
package com.facebook.soloader;

import android.content.Context;

import java.io.IOException;

public class SoLoader {
    public static Context a;
    public static int b;

    // init(context, flags): only keeps them.
    public static void c(Context context, int flags) throws IOException {
        a = context;
        b = flags;
    }
}
