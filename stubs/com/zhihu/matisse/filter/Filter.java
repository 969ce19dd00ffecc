// Stand-in for Matisse 0.5.x (not served): an app rule that may refuse a picked item. filter()
// returns null to accept it or an IncapableCause to refuse it; constraintTypes() names the
// types the rule applies to (null: all).
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        Set<MimeType> types = constraintTypes();
        if (types == null) {
            return true;
        }
        for (MimeType type : types) {
            if (type.toString().equalsIgnoreCase(item.mimeType)) {
                return true;
            }
        }
        return false;
    }

    /** Stand-in helper: runs the rule on an item when it applies to the item's type. */
    public IncapableCause check(Context context, Item item) {
        return needFiltering(context, item) ? filter(context, item) : null;
    }
}
