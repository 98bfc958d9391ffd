// Stand-in for the shawnlin NumberPicker library: android's NumberPicker, ranged by its displayed values.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The range becomes 0 to values.length - 1; the old values are cleared first so no range outgrows them.
    @Override
    public void setDisplayedValues(String[] values) {
        super.setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        super.setDisplayedValues(values);
    }
}
