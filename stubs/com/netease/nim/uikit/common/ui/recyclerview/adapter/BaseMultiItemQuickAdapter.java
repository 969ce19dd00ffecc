// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.List;

/** Rows of several kinds: each view type has a layout and a RecyclerViewHolder class that binds it. */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holders = new SparseArray<>();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holders.put(type, holderClass);
    }

    protected abstract int getViewType(T data);

    protected abstract String getItemKey(T data);

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder = (K) new BaseViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
        holder.binder = newBinder(holders.get(viewType));
        return holder;
    }

    /** Makes the row binder through its one-argument constructor taking this adapter. */
    private RecyclerViewHolder newBinder(Class<? extends RecyclerViewHolder> c) {
        for (Constructor<?> ctor : c.getConstructors()) {
            if (ctor.getParameterTypes().length == 1 && ctor.getParameterTypes()[0].isInstance(this)) {
                try {
                    return (RecyclerViewHolder) ctor.newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make " + c, e);
                }
            }
        }
        throw new IllegalStateException(c + " needs a public constructor taking the adapter");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(K holder, T item, int position, boolean isScrolling) {
        ((RecyclerViewHolder) holder.binder).convert(holder, item, position, isScrolling);
    }
}
