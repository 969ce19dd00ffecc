// Stand-in for BackgroundLibrary 1.6.x (not served): an AppCompatImageView whose background comes from its
// bl_* layout attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BLImageView extends AppCompatImageView {

    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BLAttrs.apply(this, attrs);
    }

    public BLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BLAttrs.apply(this, attrs);
    }
}
