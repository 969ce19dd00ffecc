// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final BaseQuickAdapter adapter;
    /** The kit holder (RecyclerViewHolder) that binds this row, made once per row. */
    public Object binder;

    public BaseViewHolder(BaseQuickAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (V) v;
    }

    /** Taps on this child view go to the list's SimpleClickListener as child clicks. */
    public BaseViewHolder addOnClickListener(int id) {
        View v = getView(id);
        if (v != null) {
            v.setOnClickListener(view -> adapter.dispatchChildClick(view, getAdapterPosition(), false));
            v.setOnLongClickListener(view -> adapter.dispatchChildClick(view, getAdapterPosition(), true));
        }
        return this;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getConvertView() {
        return itemView;
    }
}
