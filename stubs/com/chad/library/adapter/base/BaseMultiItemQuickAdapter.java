// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a BaseQuickAdapter whose items
// are MultiItemEntity; each item type maps to its own layout via addItemType(type, layout).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    public static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    protected void setDefaultViewTypeLayout(int layoutResId) {
        addItemType(TYPE_NOT_FOUND, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unmapped type falls back to the setDefaultViewTypeLayout layout and then throws. The
        // library instead passes TYPE_NOT_FOUND to the inflater as a layout id.
        int layout = layouts == null ? 0 : layouts.get(viewType, layouts.get(TYPE_NOT_FOUND, 0));
        if (layout == 0) {
            throw new IllegalStateException("no layout for item type " + viewType + ": call addItemType");
        }
        return createBaseViewHolder(getItemView(layout, parent));
    }
}
