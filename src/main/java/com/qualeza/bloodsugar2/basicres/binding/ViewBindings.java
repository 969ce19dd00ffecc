/*
 * Two static helpers that push values onto custom views: one loads an image URL into a rounded
 * image, and one attaches a click listener to a title bar's right-hand area.
 */
package com.qualeza.bloodsugar2.basicres.binding;

import android.view.View;

import com.bumptech.glide.Glide;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class ViewBindings {

    public static void loadImage(RoundedImageView view, String imageUrl) {
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide
                .with(view)
                .load(
                        imageUrl
                ).into(view);
    }

    public static void setRightClickListener(TitleBar titleBar, View.OnClickListener listener) {
        // Writes to the public mContainerRight field directly; a later call replaces the earlier
        // listener.
        titleBar.mContainerRight.setOnClickListener(listener);
    }
}
