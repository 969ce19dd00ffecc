/*
 * Builds a title bar from the titlebar layout: a title shown as either text or an image, plus left
 * and right slots that each hold text or an image inside a container that takes click listeners.
 * ButterKnife fills the view fields in inflateView, parseAttr stores the XML attributes, and
 * setupViews hides both side slots before re-showing only what was configured. It does this
 * through the same public setters callers use later. Within a slot, text and image exclude each
 * other, so whichever setter runs last wins.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseConstrainLayout;

public class TitleBar extends BaseConstrainLayout {


    /**
     * Filled through TitleBar_ViewBinding when inflateView calls ButterKnife.bind. The fields are
     * non-private so that class, in the same package, can assign them.
     */
    @BindView(2866)
    public FrameLayout mContainerLeft;
    @BindView(2867)
    public FrameLayout mContainerRight;
    @BindView(2831)
    ConstraintLayout mClContent;
    @BindView(3694)
    TextView mTvLeft;
    @BindView(3101)
    ImageView mIvTitle;
    @BindView(3103)
    ImageView mIvRight;
    @BindView(3695)
    TextView mTvRight;
    @BindView(3102)
    ImageView mIvLeft;
    @BindView(3693)
    TextView mTvTitle;
    private CharSequence titleText;
    private CharSequence rightText;
    private int rightTextSize;
    private CharSequence leftText;
    private Drawable rightDrawable;
    private Drawable leftDrawable;
    private Drawable titleDrawable;
    private int leftTextSize;
    /**
     * 0 means unset, so a color attribute that resolves to exactly 0 leaves the layout's
     * background in place.
     */
    private int bgColor;
    private int leftPadding;
    private int rightPadding;
    /**
     * When true, setupViews makes a tap on the left slot finish the hosting Activity.
     */
    private boolean leftBack;
    /**
     * Pixel sizes kept as floats; 0 keeps the layout's size. They are truncated when applied, so
     * 23.6 becomes 23.
     */
    private float rightImageSize;
    private float leftImageSize;
    private float titleImageSize;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateView() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.titlebar, this));
    }

    @Override
    public void initDefaultAttrs() {
        // Only the two side text sizes get defaults; the other fields stay null, 0 or false unless
        // parseAttr sets them.
        leftTextSize = DensityUtils.dp2px(getContext(), 13.0F);
        rightTextSize = DensityUtils.dp2px(getContext(), 13.0F);
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.TitleBar;
    }

    @Override
    public void parseAttr(TypedArray array, int index) {
        // getText keeps styled CharSequence text. Image sizes are read as float dimensions and the
        // others as whole pixel sizes.
        if (index == R.styleable.TitleBar_titlebar_title) {
            this.titleText = array.getText(index);
        } else if (index == R.styleable.TitleBar_titlebar_bg_color) {
            this.bgColor = array.getColor(index, 0);
        } else if (index == R.styleable.TitleBar_titlebar_image_right) {
            this.rightDrawable = array.getDrawable(index);
        } else if (index == R.styleable.TitleBar_titlebar_image_right_size) {
            this.rightImageSize = array.getDimension(index, 0.0F);
        } else if (index == R.styleable.TitleBar_titlebar_image_left) {
            this.leftDrawable = array.getDrawable(index);
        } else if (index == R.styleable.TitleBar_titlebar_image_left_size) {
            this.leftImageSize = array.getDimension(index, 0.0F);
        } else if (index == R.styleable.TitleBar_titlebar_tv_left) {
            this.leftText = array.getText(index);
        } else if (index == R.styleable.TitleBar_titlebar_tv_left_text_size) {
            this.leftTextSize = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TitleBar_titlebar_tv_right) {
            this.rightText = array.getText(index);
        } else if (index == R.styleable.TitleBar_titlebar_tv_right_text_size) {
            this.rightTextSize = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TitleBar_titlebar_left_padding) {
            this.leftPadding = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TitleBar_titlebar_right_padding) {
            this.rightPadding = array.getDimensionPixelSize(index, 0);
        } else if (index == R.styleable.TitleBar_titlebar_left_back) {
            this.leftBack = array.getBoolean(index, false);
        } else if (index == R.styleable.TitleBar_titlebar_image_title) {
            this.titleDrawable = array.getDrawable(index);
        } else if (index == R.styleable.TitleBar_titlebar_image_title_size) {
            this.titleImageSize = array.getDimension(index, 0.0F);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupViews() {
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        // Paddings replace the container margins only when positive, so 0 keeps the inflated
        // margin.
        if (leftPadding > 0) {
            ((ConstraintLayout.LayoutParams) mContainerLeft.getLayoutParams()).leftMargin = leftPadding;
        }
        if (rightPadding > 0) {
            ((ConstraintLayout.LayoutParams) mContainerRight.getLayoutParams()).rightMargin = rightPadding;
        }
        // Every side view starts hidden, so only the slots configured below become visible.
        mContainerRight.setVisibility(View.GONE);
        mIvRight.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
        mContainerLeft.setVisibility(View.GONE);
        mIvLeft.setVisibility(View.GONE);
        mTvLeft.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(titleText)) {
            mTvTitle.setText(titleText);
        }
        if (bgColor != 0) {
            mClContent.setBackgroundColor(bgColor);
        }
        // Texts are applied before drawables, so when a side has both, the drawable setter hides
        // the text. For example, titlebar_tv_right plus titlebar_image_right shows only the right
        // image.
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            setLeftText(leftText);
        }
        if (rightDrawable != null) {
            setRightDrawable(rightDrawable);
        }
        if (leftDrawable != null) {
            setLeftDrawable(leftDrawable);
        }
        if (titleDrawable != null) {
            setTitleDrawable(titleDrawable);
        }
        // Installed last, but a later setLeftClickListener replaces it, since a view keeps a
        // single click listener.
        if (leftBack) {
            setDefaultBackListener();
        }
    }

    /**
     * Shows the image in place of the title text; a later setTitle updates only the hidden text
     * view.
     */
    private void setTitleDrawable(Drawable titleDrawable) {
        this.titleDrawable = titleDrawable;
        mIvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.GONE);
        mIvTitle.setImageDrawable(this.titleDrawable);
        if (titleImageSize > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mIvTitle.getLayoutParams();
            params.width = (int) titleImageSize;
            params.height = (int) titleImageSize;
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(int resId) {
        // Resolves the id through ColorUtils.getString; neither overload changes title visibility.
        setTitle(ColorUtils.getString(resId));
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }


    /**
     * 设置右侧文字
     */
    public void setRightText(int resId) {
        setRightText(ColorUtils.getString(resId));
    }

    /**
     * 设置右侧文字 右侧图片隐藏
     */
    public void setRightText(CharSequence text) {
        // Shows the text and its container and hides the right image, so a text set after a
        // drawable takes the slot.
        rightText = text;
        mContainerRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
        mTvRight.setText(rightText);
    }

    /**
     * 设置左侧文字
     */
    public void setLeftText(int resId) {
        setLeftText(ColorUtils.getString(resId));
    }

    /**
     * 设置左侧文字 左侧图片隐藏
     */
    public void setLeftText(CharSequence text) {
        leftText = text;
        mContainerLeft.setVisibility(View.VISIBLE);
        mTvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setVisibility(View.GONE);
        mTvLeft.setText(leftText);
    }

    /**
     * The container shows only for a non-null drawable, but the image view is made visible and the
     * text hidden either way, so null leaves the slot empty. The size cast requires the image's
     * parent to be a FrameLayout.
     */
    public void setRightDrawable(Drawable drawable) {
        this.rightDrawable = drawable;
        mContainerRight.setVisibility(rightDrawable != null ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(View.GONE);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageDrawable(rightDrawable);
        if (rightImageSize > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvRight.getLayoutParams();
            params.width = (int) rightImageSize;
            params.height = (int) rightImageSize;
        }
    }

    /**
     * An id of 0 maps to null, which hides the right container.
     */
    public void setRightDrawable(int resId) {
        setRightDrawable(resId == 0 ? null : ColorUtils.getDrawable(resId));
    }

    public void setLeftDrawable(Drawable drawable) {
        this.leftDrawable = drawable;
        mContainerLeft.setVisibility(View.VISIBLE);
        mTvLeft.setVisibility(View.GONE);
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setImageDrawable(leftDrawable);
        if (leftImageSize > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvLeft.getLayoutParams();
            params.width = (int) leftImageSize;
            params.height = (int) leftImageSize;
        }
    }

    public void setLeftDrawable(int resId) {
        setLeftDrawable(ColorUtils.getDrawable(resId));
    }

    /**
     * The listener goes on the container, so a tap on either the text or the image triggers it.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        mContainerRight.setOnClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mContainerLeft.setOnClickListener(listener);
    }

    /**
     * Finishes the view's context only when it is an Activity; with any other context the click
     * does nothing.
     */
    public void setDefaultBackListener() {
        mContainerLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });
    }

    /**
     * Only the text title gets the listener; the title image has none.
     */
    public void setTitleLongClickListener(OnLongClickListener listener) {
        mTvTitle.setOnLongClickListener(listener);
    }
}
