/*
 * Builds a row from the textitem layout: an optional left icon, a label, a right-hand EditText
 * that can show text, a hint or a trailing drawable, and optional top and bottom divider lines.
 * inflateView caches the child views, initDefaultAttrs seeds the fields, and parseAttr overwrites
 * one field for each styleable attribute present. setupViews then copies every field onto the
 * children, so it needs both the cached views and the parsed values in place. The public setters
 * afterwards change single children directly, and only some of them also update the matching
 * field.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseConstrainLayout;

public class TextItem extends BaseConstrainLayout {
    /**
     * Drawable resource id; 0 means none, which hides ivLeft in setupViews.
     */
    private int leftDrawable;
    private int leftDrawableSize;
    /**
     * Resource id shown at the end of edtRight; a nonzero value alone is enough to make edtRight
     * visible.
     */
    private int rightDrawable;
    /**
     * Fixed pixel width for edtRight, used only when rightDrawableSize is not positive.
     */
    private int rightWidth;
    private int rightDrawableSize;
    /**
     * Sets edtRight's enabled state and, when true, keeps edtRight visible even with no text or
     * drawable.
     */
    private boolean rightEditable;
    private View lineTop;
    private View lineBottom;
    private View redDot;

    private int leftPadding;
    private int labelLeftMargin;
    /**
     * Already in pixels, so setupViews applies it with COMPLEX_UNIT_PX.
     */
    private int labelTextSize;
    private String labelStr;
    private int labelTextColor;
    /**
     * Only 1 makes the label bold; any other value keeps the inflated typeface.
     */
    private int labelTextStyle;
    /**
     * When no size or width is set, stretches edtRight from the label's end instead of keeping its
     * inflated width.
     */
    private boolean rightL2rLabel;
    private String rightStr;
    private String rightHint;
    private int rightTextSize;
    private int rightPadding;

    private int rightTextStyle;
    private int rightTextColor;

    private boolean lineBottomVisible;
    private int lineBottomLeftMargin;
    private int lineBottomRightMargin;
    private int lineBottomColor;

    private boolean lineTopVisible;
    private int lineTopLeftMargin;
    private int lineTopRightMargin;
    private int lineTopColor;
    /**
     * A dash width above 0 turns the matching line from a solid color into a dashed stroke; the
     * gap is used only then.
     */
    private int lineTopDashGap;
    private int lineTopDashWidth;
    private int lineBottomDashGap;
    private int lineBottomDashWidth;


    public TextItem(Context context) {
        super(context);
    }

    public TextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private EditText edtRight;
    private ImageView ivLeft;
    private TextView tvLabel;

    @Override
    public void inflateView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.textitem, this);
        this.edtRight = v.findViewById(R.id.edt_right);
        this.ivLeft = v.findViewById(R.id.iv_left);
        this.tvLabel = v.findViewById(R.id.tv_label);
        this.lineTop = v.findViewById(R.id.line_top);
        this.lineBottom = v.findViewById(R.id.line_bottom);
        this.redDot = v.findViewById(R.id.red_dot);
    }

    @Override
    public void initDefaultAttrs() {
        // Runs before parseAttr, which only overwrites fields whose attribute is present. For
        // example, leftPadding keeps the 16 passed through dp2px unless ti_left_padding is set.
        // Fields not set here keep Java defaults (0, false, null), so both divider lines start
        // hidden.
        int padding = DensityUtils.dp2px(getContext(), 16.0F);
        int smallPadding = DensityUtils.dp2px(getContext(), 8.0F);
        this.labelStr = "";
        labelTextColor = ColorUtils.getColor(getContext(), R.color.font_black_333333);
        this.labelLeftMargin = smallPadding;
        // The label text size reuses the 16dp padding value as its pixel size.
        this.labelTextSize = padding;
        this.leftPadding = padding;
        this.rightPadding = padding;
        this.rightStr = "";
        this.rightHint = "";
        this.rightTextSize = DensityUtils.dp2px(getContext(), 13.0F);
        this.rightTextColor = ColorUtils.getColor(getContext(), R.color.font_black_333333);

        this.lineTopLeftMargin = padding;
        this.lineTopRightMargin = 0;
        lineTopColor = ColorUtils.getColor(getContext(), R.color.divider_gray);


        lineBottomLeftMargin = padding;
        this.lineBottomRightMargin = 0;
        lineBottomColor = ColorUtils.getColor(getContext(), R.color.divider_gray);
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.TextItem;
    }

    @Override
    public void parseAttr(TypedArray array, int index) {
        // Called once per present attribute index, and each branch stores one value. The fallback
        // passed to each getter, 0 or Color.BLACK for the right text color, applies only if that
        // attribute holds no value.
        if (index == R.styleable.TextItem_ti_left_padding) {
            this.leftPadding = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_left_drawable) {
            this.leftDrawable = array.getResourceId(index, 0);
        } else if (index == R.styleable.TextItem_ti_left_drawable_size) {
            this.leftDrawableSize = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_label_str) {
            this.labelStr = array.getString(index);
        } else if (index == R.styleable.TextItem_ti_label_text_color) {
            this.labelTextColor = array.getColor(index, 0);
        } else if (index == R.styleable.TextItem_ti_label_text_size) {
            this.labelTextSize = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_label_text_style) {
            this.labelTextStyle = array.getInt(index, 0);
        } else if (index == R.styleable.TextItem_ti_label_left_margin) {
            this.labelLeftMargin = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_right_width) {
            this.rightWidth = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_right_l2r_label) {
            this.rightL2rLabel = array.getBoolean(index, false);
        } else if (index == R.styleable.TextItem_ti_right_str) {
            this.rightStr = array.getString(index);
        } else if (index == R.styleable.TextItem_ti_right_hint) {
            this.rightHint = array.getString(index);
        } else if (index == R.styleable.TextItem_ti_right_text_size) {
            this.rightTextSize = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_right_text_style) {
            this.rightTextStyle = array.getInt(index, 0);
        } else if (index == R.styleable.TextItem_ti_right_text_color) {
            this.rightTextColor = array.getColor(index, Color.BLACK);
        } else if (index == R.styleable.TextItem_ti_right_drawable_size) {
            this.rightDrawableSize = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_right_drawable) {
            this.rightDrawable = array.getResourceId(index, 0);
        } else if (index == R.styleable.TextItem_ti_right_padding) {
            this.rightPadding = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_right_enable_edit) {
            this.rightEditable = array.getBoolean(index, false);
        } else if (index == R.styleable.TextItem_ti_line_top_visible) {
            this.lineTopVisible = array.getBoolean(index, false);
        } else if (index == R.styleable.TextItem_ti_line_top_left_margin) {
            this.lineTopLeftMargin = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_top_right_margin) {
            this.lineTopRightMargin = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_top_color) {
            this.lineTopColor = array.getColor(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_top_dash_gap) {
            this.lineTopDashGap = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_top_dash_width) {
            this.lineTopDashWidth = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_bottom_visible) {
            this.lineBottomVisible = array.getBoolean(index, false);
        } else if (index == R.styleable.TextItem_ti_line_bottom_left_margin) {
            this.lineBottomLeftMargin = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_bottom_right_margin) {
            this.lineBottomRightMargin = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_bottom_color) {
            this.lineBottomColor = array.getColor(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_bottom_dash_gap) {
            this.lineBottomDashGap = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TextItem_ti_line_bottom_dash_width) {
            this.lineBottomDashWidth = array.getDimensionPixelSize(index, 0);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupViews() {
        // Order is background, label, left icon, right field, then the two lines; each step reads
        // only fields filled by initDefaultAttrs and parseAttr.
        initBackground();
        this.tvLabel.setIncludeFontPadding(false);
        this.edtRight.setHintTextColor(ColorUtils.getColor(getContext(), R.color.font_gray_light_999999));

        this.tvLabel.setText(this.labelStr);
        this.tvLabel.setTextColor(labelTextColor);
        if (this.labelTextStyle == 1) {
            this.tvLabel.setTypeface(null, Typeface.BOLD);
        }
        // The size is already in pixels, so COMPLEX_UNIT_PX prevents it being scaled a second
        // time.
        this.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        ((ConstraintLayout.LayoutParams) tvLabel.getLayoutParams()).setMarginStart(labelLeftMargin);

        ((ConstraintLayout.LayoutParams) tvLabel.getLayoutParams()).goneStartMargin = leftPadding;
        // The goneStartMargin just set takes over from the start margin whenever the label's start
        // anchor is GONE. When leftDrawable is 0 this clears the image, and the view is hidden a
        // few lines below.
        this.ivLeft.setImageResource(leftDrawable);
        ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) ivLeft.getLayoutParams();
        if (leftDrawableSize > 0) {
            leftParams.width = leftDrawableSize;
            leftParams.height = leftDrawableSize;
        }
        // Only the left margin changes; the top, right and bottom margins keep their inflated
        // values.
        leftParams.setMargins(leftPadding, leftParams.topMargin, leftParams.rightMargin, leftParams.bottomMargin);

        ivLeft.setVisibility(leftDrawable != 0 ? View.VISIBLE : View.GONE);

        // The drawable goes in the end slot at its intrinsic size; an id of 0 means no drawable
        // there.
        edtRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
        edtRight.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 4.0F));
        edtRight.setText(rightStr);
        edtRight.setHint(rightHint);
        edtRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        edtRight.setTextColor(rightTextColor);
        if (rightTextStyle == 1) {
            edtRight.setTypeface(null, Typeface.BOLD);
        }
        // Width is chosen in priority order. A positive rightDrawableSize makes edtRight a square
        // of that size; otherwise a positive rightWidth fixes the width; otherwise rightL2rLabel
        // sets a 0 match-constraint width anchored to the label's end. For example,
        // rightDrawableSize 0 and rightWidth 120 give a width of 120, and rightL2rLabel is
        // ignored.
        ConstraintLayout.LayoutParams edtParams = (ConstraintLayout.LayoutParams) edtRight.getLayoutParams();
        if (rightDrawableSize > 0) {
            edtParams.width = rightDrawableSize;
            edtParams.height = rightDrawableSize;
        } else {
            if (rightWidth > 0) {
                edtParams.width = rightWidth;
            } else {
                if (rightL2rLabel) {
                    // Stretch from the label to the right edge
                    edtParams.width = 0;
                    edtParams.startToEnd = tvLabel.getId();
                }
            }
        }
        // Only the right margin changes, to rightPadding.
        edtParams.setMargins(
                edtParams.leftMargin,
                edtParams.topMargin,
                rightPadding,
                edtParams.bottomMargin
        );
        // Reassigning the mutated params applies the width, anchor and margin changes.
        edtRight.setLayoutParams(edtParams);
        // Visible when something can appear: a drawable, text that CollectionUtils.isEmpty does
        // not report as empty, or editing enabled. For example, drawable 0, empty text and not
        // editable give GONE, so a hint alone does not show the field here.
        edtRight.setVisibility(
                rightDrawable != 0 || !CollectionUtils.isEmpty(rightStr) || rightEditable ?
                        View.VISIBLE : View.GONE
        );
        // Disabled unless ti_right_enable_edit was true.
        edtRight.setEnabled(rightEditable);
        ConstraintLayout.LayoutParams lineTopParams = (ConstraintLayout.LayoutParams) lineTop.getLayoutParams();
        // Vertical margins are forced to 0; only the horizontal insets can be configured.
        lineTopParams.setMargins(lineTopLeftMargin, 0, lineTopRightMargin, 0);
        lineTop.setBackgroundColor(lineTopColor);
        // A positive dash width replaces the solid color just set with a LINE-shaped
        // GradientDrawable. Its stroke is dividerSize thick, drawn lineTopDashWidth on and
        // lineTopDashGap off.
        if (lineTopDashWidth > 0) {
            // 需要画出虚线的效果
            int dividerSize = ColorUtils.getDimensionPixelSize(getContext(), R.dimen.divider_size);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.LINE);
            drawable.setStroke(dividerSize, lineTopColor, lineTopDashWidth, lineTopDashGap);
            // The view is made one pixel taller than the stroke, and setLayoutParams applies the
            // new height.
            lineTopParams.height = dividerSize + 1;
            lineTop.setLayoutParams(lineTopParams);
            lineTop.setBackground(drawable);
        }
        // Visibility does not depend on the style, so a dashed line still stays GONE unless
        // ti_line_top_visible is true.
        lineTop.setVisibility(lineTopVisible ? View.VISIBLE: View.GONE);

        ConstraintLayout.LayoutParams lineBottomParams = (ConstraintLayout.LayoutParams) lineBottom.getLayoutParams();
        lineBottomParams.setMargins(lineBottomLeftMargin, 0, lineBottomRightMargin, 0);
        lineBottom.setVisibility(lineBottomVisible ? View.VISIBLE: View.GONE);
        lineBottom.setBackgroundColor(lineBottomColor);
        // Applies the same dashed replacement as the top line, using the bottom line's color, dash
        // width and gap.
        if (lineBottomDashWidth > 0) {
            // 需要画出虚线的效果
            int dividerSize = ColorUtils.getDimensionPixelSize(getContext(), R.dimen.divider_size);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.LINE);
            drawable.setStroke(dividerSize, lineBottomColor, lineBottomDashWidth, lineBottomDashGap);
            lineBottomParams.height = dividerSize + 1;
            lineBottom.setLayoutParams(lineBottomParams);
            lineBottom.setBackground(drawable);
        }
    }

    /**
     * Two solid-color GradientDrawables, white_pressed and plain white, go to
     * DensityUtils.getPressedSelector, and its result becomes the row's background.
     */
    private void initBackground() {
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(ColorUtils.getColor(getContext(), R.color.white_pressed));
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.WHITE);
        setBackground(DensityUtils.getPressedSelector(pressedDrawable, normalDrawable));
    }

    /**
     * Stores the text and forces edtRight visible even when the text is empty, unlike the
     * visibility rule in setupViews.
     */
    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
        this.edtRight.setVisibility(View.VISIBLE);
        this.edtRight.setText(this.rightStr);
    }

    /**
     * Changes the color on the view only; rightTextColor keeps its parsed value.
     */
    public void setRightStrColor(int color) {
        this.edtRight.setTextColor(color);
    }

    /**
     * Also forces edtRight visible, so here a hint alone can show the field.
     */
    public void setRightHint(String rightHint) {
        this.rightHint = rightHint;
        this.edtRight.setVisibility(View.VISIBLE);
        this.edtRight.setHint(this.rightHint);
    }



    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
        this.tvLabel.setText(this.labelStr);
    }

    public TextView getTvLabel() {
        return tvLabel;
    }

    /**
     * Changes the view's enabled state only; rightEditable keeps its parsed value.
     */
    public void setRightEnabled(boolean edit) {
        edtRight.setEnabled(edit);
    }


    /**
     * Replaces the end drawable and passes drawablePadding through the one-argument
     * DensityUtils.dp2px for the gap. Visibility is not touched, so an edtRight that is GONE stays
     * hidden.
     */
    public void setRightDrawable(int drawableId, int drawablePadding){
        this.rightDrawable = drawableId;
        edtRight.setCompoundDrawablesWithIntrinsicBounds(0,0,drawableId,0);
        edtRight.setCompoundDrawablePadding(DensityUtils.dp2px(drawablePadding));
    }

    public EditText getEdtRight() {
        return edtRight;
    }

    /**
     * No code in this class changes redDot's visibility, so callers control it through this
     * getter.
     */
    public View getRedDot() {
        return redDot;
    }
}
