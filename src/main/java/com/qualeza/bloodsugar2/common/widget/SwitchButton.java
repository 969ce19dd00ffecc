/*
 * Adds no behaviour of its own: both constructors pass straight to SwitchCompat, so layouts can
 * name this class and get a plain SwitchCompat.
 */
package com.qualeza.bloodsugar2.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** An on/off switch (settings rows). */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
