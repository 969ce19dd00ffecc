/*
 * A row entity for the image grid adapter: an image given by resource id or by path, or the
 * add-button marker. itemType stays 0 (TYPE_CONTENT) unless the item is built by newAddItem, and
 * the adapter switches on that value.
 */
package com.qualeza.bloodsugar2.basicres.widget.editaddimage;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageItem implements MultiItemEntity {

    public int itemType;

    public boolean showLabel;

    public int resId;

    public String path;

    private ImageItem(int resId) {
        this.resId = resId;
    }

    private ImageItem(String path) {
        this.path = path;
    }

    public static ImageItem fromResource(int resId) {
        return new ImageItem(resId);
    }

    public static ImageItem fromPath(String path) {
        return new ImageItem(path);
    }

    public static ImageItem newAddItem() {
        // null can only match the String constructor, so this builds an item with no path or
        // resource.
        ImageItem item = new ImageItem(null);
        item.itemType = EditAddImageLayoutAdapter.TYPE_ADD;
        return item;
    }

    /**
     * Skips add-button rows; items built from a resource id contribute a null path.
     */
    public static List<String> extractPaths(List<? extends ImageItem> data) {
        List<String> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(data)) {
            return list;
        }
        for (ImageItem item : data) {
            if (item.getItemType() != EditAddImageLayoutAdapter.TYPE_ADD) {
                list.add(item.path);
            }
        }
        return list;
    }

    public static List<ImageItem> fromPaths(List<String> paths) {
        List<ImageItem> list = new ArrayList<>();
        // Each path becomes a content item. When CollectionUtils reports paths empty, the result
        // is a new empty list.
        if (CollectionUtils.isNotEmpty(paths)) {
            for (String path : paths) {
                list.add(new ImageItem(path));
            }
        }

        return list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
