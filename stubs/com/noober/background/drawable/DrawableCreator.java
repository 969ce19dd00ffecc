// Stand-in for BackgroundLibrary 1.6.x (not served): builds background drawables in code.
// build() gives a GradientDrawable (fill, corners, stroke), or a StateListDrawable of two of
// them when pressed / unpressed fill colours are set.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {

    private DrawableCreator() {
    }

    /**
     * This stub's Builder offers only a fill, pressed and unpressed fills, corners and a stroke,
     * and its drawable is always a rectangle; the library's Builder also offers gradients, other
     * shapes, ripples and more.
     */
    public static class Builder {
        private Integer solidColor;
        private Integer pressedSolidColor;
        private Integer unPressedSolidColor;
        private float cornersRadius;
        /** Per-corner radii (top-left, top-right, bottom-right, bottom-left), or null. */
        private float[] radii;
        private float strokeWidth;
        private int strokeColor;

        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        public Builder setPressedSolidColor(int pressedSolidColor, int unPressedSolidColor) {
            this.pressedSolidColor = pressedSolidColor;
            this.unPressedSolidColor = unPressedSolidColor;
            return this;
        }

        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        /** The real library's corner order: bottom-left, bottom-right, top-left, top-right. */
        public Builder setCornersRadius(float bottomLeft, float bottomRight, float topLeft, float topRight) {
            this.radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Drawable build() {
            if (pressedSolidColor == null) {
                return shape(solidColor);
            }
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedSolidColor));
            states.addState(new int[]{}, shape(unPressedSolidColor));
            return states;
        }

        private GradientDrawable shape(Integer fill) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (fill != null) {
                drawable.setColor(fill);
            }
            if (radii != null) {
                drawable.setCornerRadii(radii);
            } else if (cornersRadius > 0) {
                drawable.setCornerRadius(cornersRadius);
            }
            if (strokeWidth > 0) {
                drawable.setStroke(Math.round(strokeWidth), strokeColor);
            }
            return drawable;
        }
    }
}
