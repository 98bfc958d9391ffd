/*
 * A RecyclerView subclass that only declares the XML-inflation constructor and adds no behavior of
 * its own.
 */
package org.cybetro.sleepsounds.customElement;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
