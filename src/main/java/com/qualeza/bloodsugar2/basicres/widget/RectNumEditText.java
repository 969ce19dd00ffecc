package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/** A RectEditText for digit codes (points password): the boxes accept digits only. */
public class RectNumEditText extends RectEditText {
    public RectNumEditText(Context context) {
        this(context, null);
    }

    public RectNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
