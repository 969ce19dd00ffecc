/*
 * Adds a fixed spacing between list items and can also add it around the outside.
 */
package com.qualeza.bloodsugar2.lib_base.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeEdge;

    public EdgeSpacingDecoration(int spacing) {
        this(spacing,false);
    }

    public EdgeSpacingDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // spacing is used in pixels as given, with no dp conversion.
        int position = parent.getChildAdapterPosition(view);

        // With edges, every item gets left, right and bottom spacing and only position 0 gets top
        // spacing, so neighbours are one spacing apart, not two.
        if (includeEdge){
            outRect.left = spacing;
            outRect.right = spacing;

            if (position == 0){
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }else{
            //没有适配器或不是最后一项时，加底部间距
            if (parent.getAdapter() == null || position != parent.getAdapter().getItemCount() - 1)
            {
                outRect.bottom = spacing;
            }
        }
    }
}
