// Stand-in for Fresco's SimpleDraweeView: an ImageView that shows android.resource:// images.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import d.d.g.b.a.e_2;

import java.util.List;

public class SimpleDraweeView extends ImageView {
    // The drawee controller builder supplier set at start-up.
    public static e_2 i;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows android.resource://package/type/name by its resource id.
    @Override
    public void setImageURI(Uri uri) {
        List<String> path = uri.getPathSegments();
        setImageResource(getResources().getIdentifier(path.get(1), path.get(0), uri.getAuthority()));
    }
}
