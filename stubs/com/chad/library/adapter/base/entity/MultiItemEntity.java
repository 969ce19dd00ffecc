// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): an item that tells the
// multi-type adapter which view type (layout) it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
