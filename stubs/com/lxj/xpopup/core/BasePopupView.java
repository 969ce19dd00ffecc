// Stand-in for XPopup 2.x (not served): the base of every popup. show() adds the popup as a
// full-screen overlay on the activity's decor view (first time: inflates getImplLayoutId()
// into the content box, then calls onCreate()); dismiss() takes it off again. A touch outside
// the content box and the back key dismiss it unless the PopupInfo says otherwise. Subclasses
// place the content box (centre, bottom, top, under a view).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public abstract class BasePopupView extends FrameLayout {

    protected static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();

    private final ContentBox contentBox;
    private boolean created;
    private boolean showing;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        contentBox = new ContentBox(context);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }

    /** The layout of the popup's own content; 0 when the subclass builds it in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, the first time the popup is shown, after its content exists. */
    protected void onCreate() {
    }

    /** Fixed width of the content in px; 0 means as wide as the content wants (up to getMaxWidth()). */
    protected int getPopupWidth() {
        return 0;
    }

    /** Widest the content may be in px; 0 means the popup's default. */
    protected int getMaxWidth() {
        return 0;
    }

    /** The box holding the popup's content. */
    protected View getPopupContentView() {
        return contentBox;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = activityOf(getContext());
        if (activity == null) {
            throw new IllegalStateException("XPopup needs an Activity context");
        }
        if (contentBox.getChildCount() == 0) {
            View impl = createImplView(contentBox);
            if (impl != null) {
                contentBox.addView(impl);
            }
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        removeView(contentBox);
        contentBox.fixedWidth = getPopupWidth();
        addView(contentBox, placeContent(decor));
        setBackground(null);
        paintBackground(decor);
        detach(this);
        decor.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressed();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (!created) {
            created = true;
            onCreate();
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        detach(this);
    }

    private void onBackPressed() {
        if (popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            Rect box = new Rect();
            contentBox.getHitRect(box);
            if (!box.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    // ------------------------------------------------ how the subclasses lay the popup out

    /** Builds the content: by default the inflated getImplLayoutId(). */
    protected View createImplView(ViewGroup container) {
        int layout = getImplLayoutId();
        if (layout == 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(layout, container, false);
    }

    /** Where the content box goes in the full-screen overlay: centred by default. */
    protected FrameLayout.LayoutParams placeContent(ViewGroup decor) {
        contentBox.maxWidth = getMaxWidth() > 0 ? getMaxWidth() : (int) (screenWidth() * 0.86f);
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** The overlay's background: a dim shadow unless PopupInfo.hasShadowBg is off. */
    protected void paintBackground(ViewGroup decor) {
        if (popupInfo.hasShadowBg) {
            setBackgroundColor(SHADOW_COLOR);
        }
    }

    protected int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A FrameLayout that can be held to a fixed or a largest width. */
    private static final class ContentBox extends FrameLayout {
        int fixedWidth;
        int maxWidth;

        ContentBox(Context context) {
            super(context);
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (fixedWidth > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY);
            } else if (maxWidth > 0) {
                int size = MeasureSpec.getSize(widthMeasureSpec);
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                int limit = mode == MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(size, maxWidth);
                int newMode = mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(limit, newMode);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
