// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** List adapter of the kit: rows bound by convert, row taps handed to the list's SimpleClickListeners. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final RecyclerView recyclerView;
    protected List<T> mData;
    private boolean scrolling;

    public BaseQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.mData = data != null ? data : new ArrayList<>();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    protected abstract void convert(K holder, T item, int position, boolean isScrolling);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Adapter position of a data position (this adapter has no header rows). */
    public int getViewHolderPosition(int dataPosition) {
        return dataPosition;
    }

    public boolean isFirstDataItem(int position) {
        return position == 0;
    }

    public boolean isLastDataItem(int position) {
        return position == mData.size() - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // In this stub, row taps come from plain click listeners on the item view that call the
        // SimpleClickListeners; in the kit, SimpleClickListener is itself an item touch listener
        // that detects taps with its own gesture detector.
        holder.itemView.setOnClickListener(v -> dispatch(v, holder.getAdapterPosition(), false, false));
        holder.itemView.setOnLongClickListener(v -> dispatch(v, holder.getAdapterPosition(), true, false));
        convert(holder, mData.get(position), position, scrolling);
    }

    /** A tap on a child view registered with BaseViewHolder.addOnClickListener. */
    public boolean dispatchChildClick(View view, int position, boolean longClick) {
        return dispatch(view, position, longClick, true);
    }

    @SuppressWarnings("unchecked")
    private boolean dispatch(View view, int position, boolean longClick, boolean child) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        boolean handled = false;
        for (SimpleClickListener l : clickListeners()) {
            if (!l.shouldDetectGesture()) {
                continue;
            }
            handled = true;
            if (child) {
                if (longClick) {
                    l.onItemChildLongClick(this, view, position);
                } else {
                    l.onItemChildClick(this, view, position);
                }
            } else if (longClick) {
                l.onItemLongClick(this, view, position);
            } else {
                l.onItemClick(this, view, position);
            }
        }
        return handled;
    }

    /** The SimpleClickListeners added to the list with addOnItemTouchListener. */
    private List<SimpleClickListener> clickListeners() {
        List<SimpleClickListener> list = new ArrayList<>();
        try {
            Field f = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            f.setAccessible(true);
            for (Object o : (List<?>) f.get(recyclerView)) {
                if (o instanceof SimpleClickListener) {
                    list.add((SimpleClickListener) o);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
