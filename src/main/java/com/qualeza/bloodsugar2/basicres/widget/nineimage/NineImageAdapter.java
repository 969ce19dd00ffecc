package com.qualeza.bloodsugar2.basicres.widget.nineimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/** Loads one item into its cell of a {@link NineGridImageView}; a tap goes to onItemImageClick. */
public abstract class NineImageAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T item);

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
