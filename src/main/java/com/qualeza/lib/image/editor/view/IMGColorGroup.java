/*
 * Builds a horizontal radio row with one tinted button per entry of COLORS, and starts with red
 * checked. Each button stores its colour as its tag. getCheckColor and setCheckColor use that tag
 * to convert between the checked button and a colour, without a separate table.
 */
package com.qualeza.lib.image.editor.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** A row of colour swatches (radio buttons); the checked one is the pen or text colour. */
public class IMGColorGroup extends RadioGroup {

    /**
     * The order matters: index 2 is red, and that swatch is checked in the constructor.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.BLUE, 0xFF9C27B0};

    public IMGColorGroup(Context context) {
        this(context, null);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int color : COLORS) {
            RadioButton swatch = new RadioButton(context);
            // Generated ids let RadioGroup track the checked button without ids from a layout.
            swatch.setId(View.generateViewId());
            swatch.setTag(color);
            swatch.setButtonTintList(ColorStateList.valueOf(color));
            addView(swatch);
        }
        check(getChildAt(2).getId());
    }

    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        // With nothing checked, red is returned, which matches the construction default.
        return checked == null ? Color.RED : (Integer) checked.getTag();
    }

    public void setCheckColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            if ((Integer) getChildAt(i).getTag() == color) {
                check(getChildAt(i).getId());
                return;
            }
        }
        // A colour not in COLORS leaves no swatch checked, so getCheckColor then reports red.
        clearCheck();
    }
}
