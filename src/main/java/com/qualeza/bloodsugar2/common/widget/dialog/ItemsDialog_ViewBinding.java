/*
 * Fills the dialog's two section fields by looking up their ids in a source view, failing if
 * either is missing or of another type, and clears them again on unbind.
 */
package com.qualeza.bloodsugar2.common.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.common.R;

public class ItemsDialog_ViewBinding implements Unbinder {

    private ItemsDialog target;

    public ItemsDialog_ViewBinding(ItemsDialog target) {
        // Without a source view, the lookup runs from the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ItemsDialog_ViewBinding(ItemsDialog target, View source) {
        this.target = target;
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ItemsDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLayoutContent = null;
        target.mLayoutBottom = null;
    }
}
