// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * Multi-type list that loads older items on demand: when its first row is shown it asks the
 * fetch-more listener for more, which answers with fetchMoreComplete / fetchMoreEnd / fetchMoreFailed.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetching;
    private boolean fetchEnd;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == 0 && fetchMoreListener != null && !fetching && !fetchEnd) {
            fetching = true;
            recyclerView.post(fetchMoreListener::onFetchMoreRequested);
        }
    }

    /** Older items arrived: they go on top, and more may follow. */
    public void fetchMoreComplete(List<T> data) {
        addOnTop(data);
        fetching = false;
    }

    /** The last older items arrived (data may be null): no more fetching. */
    public void fetchMoreEnd(List<T> data, boolean gone) {
        addOnTop(data);
        fetchEnd = true;
        fetching = false;
    }

    public void fetchMoreFailed() {
        fetching = false;
    }

    private void addOnTop(List<T> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(0, data);
            notifyItemRangeInserted(0, data.size());
        }
    }

    public int getBottomDataPosition() {
        return mData.size() - 1;
    }
}
