/*
 * Lays out up to nine pictures as square cells spaced 4 dp apart, three per row, with a lone
 * picture drawn larger. setImagesData rebuilds one ImageView per item and asks the adapter to fill
 * each one as it is added, so setAdapter must be called first or the cells stay empty. onMeasure
 * and onLayout share cellSize, and a tap calls the adapter first and then the listener.
 */
package com.qualeza.bloodsugar2.basicres.widget.nineimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualeza.bloodsugar2.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in square cells, three to a row (a single image gets two thirds of the width).
 * The adapter loads each cell; a tap goes to the adapter and then to the item click listener.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX = 9;
    private final int spacing = DensityUtils.dp2px(4f);
    private NineImageAdapter<T> adapter;
    private NineImageClickListener<T> clickListener;
    private List<T> images = new ArrayList<>();

    public NineGridImageView(Context context) {
        super(context);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineImageAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(NineImageClickListener<T> listener) {
        this.clickListener = listener;
    }

    public void setImagesData(List<T> data) {
        removeAllViews();
        // The list is kept by reference, so a tap reports what it holds at tap time; null counts
        // as empty and hides the grid.
        images = data == null ? new ArrayList<>() : data;
        setVisibility(images.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < Math.min(MAX, images.size()); i++) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            cell.setOnClickListener(v -> onCellClick(cell, index));
            addView(cell);
            if (adapter != null) {
                adapter.onDisplayImage(getContext(), cell, images.get(i));
            }
        }
        requestLayout();
    }

    private void onCellClick(ImageView cell, int index) {
        if (adapter != null) {
            adapter.onItemImageClick(getContext(), cell, index, images);
        }
        if (clickListener != null) {
            clickListener.onItemImageClick(getContext(), cell, index, images);
        }
    }

    private int cellSize(int width) {
        // Example: with width 312 px and spacing 6 px, cells in a row of three are (312 - 12) / 3
        // = 100 px, and a single child gets 312 * 2 / 3 = 208 px.
        return getChildCount() == 1 ? width * 2 / 3 : (width - 2 * spacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounds up: five children give (5 + 2) / 3 = 2 rows, so with 100 px cells and 6 px
        // spacing the height is 2 * 100 + 6 = 206 px; no children give height 0.
        int rows = (getChildCount() + 2) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cell i sits in column i % 3 and row i / 3, so cell 4 is at column 1, row 1.
            int left = (i % 3) * (cell + spacing);
            int top = (i / 3) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
