/*
 * Splits a pixel spacing between the left and right offsets of grid cells so every column ends up
 * the same width. This assumes each item takes one span.
 */
package com.qualeza.bloodsugar2.lib_base.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    private int spanCount;
    private int spacing;
    private boolean includeEdge;


    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge)
    {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge)
        {
            // With spanCount 3 and spacing 30, columns get left/right of 30/10, 20/20 and 10/30:
            // the edges get the full 30 and each gap sums to 30.
            outRect.left = spacing - column * spacing / spanCount;
            //列索引加一
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount)
            {
                outRect.top = spacing;
            }
            outRect.bottom = spacing ;
        } else
        {
            // Without edges the same example gives 0/20, 10/10 and 20/0, and only rows after the
            // first get top spacing.
            outRect.left = column * spacing / spanCount;
            //列索引加一
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount)
            {
                outRect.top = spacing;
            }
        }

    }
}
