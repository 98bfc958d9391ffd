/*
 * A ViewPager whose swiping stays off until setPagingEnabled(true) is called. While pagingEnabled
 * is false, touches are neither intercepted nor handled, and horizontal scrolling is reported as
 * impossible.
 */
package org.cybetro.sleepsounds.customElement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public boolean pagingEnabled;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (this.pagingEnabled) {
            return super.canScrollHorizontally(direction);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while paging is off the superclass never sees the event and
        // cannot start a drag.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
