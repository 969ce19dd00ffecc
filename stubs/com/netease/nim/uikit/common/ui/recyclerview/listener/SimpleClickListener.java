// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.ui.recyclerview.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

/**
 * Row clicks of a kit list. Added with RecyclerView.addOnItemTouchListener; the adapter hands it the
 * rows' click and long-click events (so plain View clicks reach it too).
 */
public abstract class SimpleClickListener<T extends BaseQuickAdapter> implements RecyclerView.OnItemTouchListener {
    private boolean shouldDetectGesture = true;

    public void setShouldDetectGesture(boolean detect) {
        shouldDetectGesture = detect;
    }

    public boolean shouldDetectGesture() {
        return shouldDetectGesture;
    }

    public abstract void onItemClick(T adapter, View view, int position);

    public abstract void onItemLongClick(T adapter, View view, int position);

    public abstract void onItemChildClick(T adapter, View view, int position);

    public abstract void onItemChildLongClick(T adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
