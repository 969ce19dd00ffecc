// Stand-in for BackgroundLibrary 1.6.x (not served): reads the bl_* layout attributes of a BL*
// view (bl_solid_color, bl_pressed_solid_color + bl_unPressed_solid_color, bl_corners_radius,
// bl_stroke_width, bl_stroke_color; each only if the app declares that attr) and builds the
// background with DrawableCreator.
package com.noober.background.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.noober.background.drawable.DrawableCreator;

final class BLAttrs {

    private BLAttrs() {
    }

    /** The background the bl_* attributes describe, or null when the view has none. */
    static Drawable background(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        DrawableCreator.Builder builder = new DrawableCreator.Builder();
        boolean any = false;
        Integer solid = color(context, attrs, "bl_solid_color");
        if (solid != null) {
            builder.setSolidColor(solid);
            any = true;
        }
        Integer pressed = color(context, attrs, "bl_pressed_solid_color");
        Integer unPressed = color(context, attrs, "bl_unPressed_solid_color");
        if (pressed != null || unPressed != null) {
            int normal = unPressed != null ? unPressed : (solid != null ? solid : 0);
            builder.setPressedSolidColor(pressed != null ? pressed : normal, normal);
            any = true;
        }
        Float radius = dimension(context, attrs, "bl_corners_radius");
        if (radius != null) {
            builder.setCornersRadius(radius);
            any = true;
        }
        Float strokeWidth = dimension(context, attrs, "bl_stroke_width");
        Integer strokeColor = color(context, attrs, "bl_stroke_color");
        if (strokeWidth != null && strokeColor != null) {
            builder.setStrokeWidth(strokeWidth).setStrokeColor(strokeColor);
            any = true;
        }
        return any ? builder.build() : null;
    }

    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        // This stub looks up each bl_* attribute by name at run time and skips any that the app
        // does not declare. The library declares these attributes itself, and its views read many
        // more of them, such as gradients and ripples.
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) {
            return null;
        }
        return context.obtainStyledAttributes(attrs, new int[]{attr});
    }

    private static Integer color(Context context, AttributeSet attrs, String name) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return null;
        }
        try {
            return a.hasValue(0) ? a.getColor(0, 0) : null;
        } finally {
            a.recycle();
        }
    }

    private static Float dimension(Context context, AttributeSet attrs, String name) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return null;
        }
        try {
            return a.hasValue(0) ? a.getDimension(0, 0f) : null;
        } finally {
            a.recycle();
        }
    }

    static void apply(View view, AttributeSet attrs) {
        Drawable background = background(view.getContext(), attrs);
        if (background != null) {
            view.setBackground(background);
        }
    }
}
