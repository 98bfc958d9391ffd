// Stand-in for the kshitij_jain IndicatorView library: one dot a page, the current one in the active colour.
package io.github.kshitij_jain.indicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    public int count;
    public int currentPage;
    public int activeColor = Color.WHITE;
    public int inactiveColor = Color.GRAY;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Dot radius and the gap between dots, in px.
    public float radius = 4 * getResources().getDisplayMetrics().density;
    public float gap = 8 * getResources().getDisplayMetrics().density;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageIndicators(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setActiveIndicatorColor(int colorRes) {
        activeColor = getContext().getColor(colorRes);
        invalidate();
    }

    public void setInactiveIndicatorColor(int colorRes) {
        inactiveColor = getContext().getColor(colorRes);
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * gap);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (2 * radius), heightMeasureSpec));
    }

    // The dots are centred in the view.
    @Override
    protected void onDraw(Canvas canvas) {
        float width = count * 2 * radius + Math.max(count - 1, 0) * gap;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int page = 0; page < count; page++) {
            paint.setColor(page == currentPage ? activeColor : inactiveColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
