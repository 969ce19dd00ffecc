/*
 * Lays out up to nine picture cells in a three-column grid sized from the measured width.
 * setAdapter rebuilds the cells from the adapter's image list and loads each picture through
 * ImageLoader. onMeasure and onLayout both use cellSize, so the measured and placed cell sizes
 * agree.
 */
package com.qualeza.bloodsugar2.basicres.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualeza.bloodsugar2.basicres.image.ImageLoader;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

import java.util.List;

/**
 * Up to nine pictures in square cells, three to a row (a single picture gets two thirds of the
 * width); a tap on a cell goes to the adapter's onImageItemClick with the cell's index.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX = 9;
    private final int spacing = DensityUtils.dp2px(4f);
    private NineGridViewAdapter adapter;

    public NineGridView(Context context) {
        super(context);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        final List<ImageInfo> images = adapter.getImageInfo();
        // A null list gives no cells, and a list longer than nine shows only its first nine.
        int count = images == null ? 0 : Math.min(MAX, images.size());
        for (int i = 0; i < count; i++) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            // Each cell captures its own index and the full list, so the adapter receives both on
            // a tap.
            cell.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, images));
            addView(cell);
            ImageLoader.getInstance().load(getContext(), images.get(i).imageUrl, cell);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // For a 300px width and 12px spacing, one picture gets 200px; otherwise each cell is (300
        // - 24) / 3 = 92px.
        return getChildCount() == 1 ? width * 2 / 3 : (width - 2 * spacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        // Rounds up: four pictures need (4 + 2) / 3 = 2 rows.
        int rows = (count + 2) / 3;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // With no cells the view takes no height.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Index 4 lands in column 1 of row 1, so four pictures lay out as three and then one,
            // not two by two.
            int left = (i % 3) * (cell + spacing);
            int top = (i / 3) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
