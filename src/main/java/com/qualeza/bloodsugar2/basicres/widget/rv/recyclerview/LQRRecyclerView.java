package com.qualeza.bloodsugar2.basicres.widget.rv.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list (it sets its own LinearLayoutManager) that can jump so a row is at its top,
 * as the contact lists' letter index does.
 */
public class LQRRecyclerView extends RecyclerView {

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Scrolls so the row at position is the first one shown. */
    public void moveToPosition(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
