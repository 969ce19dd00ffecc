// Stand-in for BackgroundLibrary 1.6.x (not served): an AppCompatEditText whose background comes from its
// bl_* layout attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BLEditText extends AppCompatEditText {

    public BLEditText(Context context) {
        super(context);
    }

    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        BLAttrs.apply(this, attrs);
    }

    public BLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BLAttrs.apply(this, attrs);
    }
}
