package com.qualeza.bloodsugar2.basicres.widget.nineimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/** Told which cell of a {@link NineGridImageView} was tapped, with the grid's whole list. */
public interface NineImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
