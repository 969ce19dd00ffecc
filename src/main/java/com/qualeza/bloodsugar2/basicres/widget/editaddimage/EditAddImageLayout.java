/*
 * A RecyclerView that lays out image items in a grid, configured from eail_* XML attributes read
 * once in the constructor. The matching adapter reads these protected fields directly to decide
 * capacity, the add button and the remove buttons. The column count and gap set here feed both the
 * GridLayoutManager and the spacing decoration installed by setAdapter.
 */
package com.qualeza.bloodsugar2.basicres.widget.editaddimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.lib_base.decoration.GridSpacingDecoration;

public class EditAddImageLayout<T extends ImageItem> extends RecyclerView {

    //------------自定义属性 start--------------

    /**
     * 间隙尺寸
     */
    protected int gapSize;

    /**
     * “新增”按钮图标
     */
    protected Drawable addDrawable;

    /**
     * “删除”按钮图标
     */
    protected Drawable removeDrawable;

    /**
     * 是否开启'新增模式'（可以新增图片）
     */
    protected boolean enableAddMode;

    /**
     * 是否开启'删除模式'（可以删除图片）
     */
    protected boolean enableRemoveMode;

    /**
     * 最大数量
     */
    protected int maxCount;

    /**
     * 最大列数
     */
    protected int maxColumns;

    //------------自定义属性 end--------------

    public EditAddImageLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public EditAddImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public EditAddImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 更新属性
     *
     * @param attrs 属性来源，可以为 null
     */
    private void readAttributes(AttributeSet attrs) {

        final int[] attrsArray = R.styleable.EditAddImageLayout;

        // The defaults (4dp gap, 9 items, 3 columns, both modes off) apply only when attributes
        // are given. A view created from code with null attrs keeps the Java defaults of 0, false
        // and null in every field.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray);
            this.gapSize = ta.getDimensionPixelSize(R.styleable.EditAddImageLayout_eail_gap, DensityUtils.dp2px(getContext(), 4f));
            this.addDrawable = ta.getDrawable(R.styleable.EditAddImageLayout_eail_drawable_add);
            this.removeDrawable = ta.getDrawable(R.styleable.EditAddImageLayout_eail_drawable_remove);
            this.enableAddMode = ta.getBoolean(R.styleable.EditAddImageLayout_eail_enable_add_model, false);
            this.enableRemoveMode = ta.getBoolean(R.styleable.EditAddImageLayout_eail_enable_remove_model, false);
            this.maxCount = ta.getInt(R.styleable.EditAddImageLayout_eail_max_size, 9);
            this.maxColumns = ta.getInt(R.styleable.EditAddImageLayout_eail_max_column, 3);
            ta.recycle();
        }

        // Runs in every case, so this view does not take part in nested scrolling with a scrolling
        // parent.
        setNestedScrollingEnabled(false);
    }

    /**
     * Overloads rather than overrides RecyclerView.setAdapter, so only this overload installs the
     * grid. maxColumns must be at least 1 here, since GridLayoutManager rejects a smaller span
     * count.
     */
    public void setAdapter(EditAddImageLayoutAdapter<T> adapter) {
        setHasFixedSize(true);
        // The spacing decoration is skipped in the layout editor preview.
        if (!isInEditMode()) {
            addItemDecoration(new GridSpacingDecoration(maxColumns, gapSize, false));
        }
        setLayoutManager(new GridLayoutManager(getContext(), maxColumns));
        super.setAdapter(adapter);
    }
}
