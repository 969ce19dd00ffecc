// Stand-in for BackgroundLibrary 1.6.x (not served): a ConstraintLayout whose background comes from its
// bl_* layout attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {

    public BLConstraintLayout(Context context) {
        super(context);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        BLAttrs.apply(this, attrs);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BLAttrs.apply(this, attrs);
    }
}
