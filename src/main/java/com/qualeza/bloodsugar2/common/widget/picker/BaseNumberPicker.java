package com.qualeza.bloodsugar2.common.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** The wheel of the picker dialogs: a NumberPicker that does not wrap around. */
public class BaseNumberPicker extends NumberPicker {

    public BaseNumberPicker(Context context) {
        this(context, null);
    }

    public BaseNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
