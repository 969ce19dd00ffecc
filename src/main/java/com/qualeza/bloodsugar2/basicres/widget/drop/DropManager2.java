/*
 * Holds one process-wide drag session around a DropCover, together with lazily built paints and
 * explosion frame ids used to draw it. attach opens a session (new id, cover, drop listener,
 * active flag), and detach tears it down again. detach also clears the cover's listeners and drops
 * the paints, so the next access rebuilds them. bindView, moveTo and start forward to the cover
 * and do nothing while none is attached.
 */
package com.qualeza.bloodsugar2.basicres.widget.drop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.Utils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.IdUtil;

public class DropManager2 {

    private static final String TAG = "DropManager";

    private static DropManager2 instance;

    /**
     * Lazily creates the shared instance; synchronized so two first callers cannot each create
     * one.
     */
    public static synchronized DropManager2 getInstance() {
        if (instance == null) {
            instance = new DropManager2();
        }
        return instance;
    }

    // data, context, view
    private boolean visible; // 显示标识
    private int sessionId;
    private DropCover cover; // 覆盖层
    private Object tag; // 附带数据

    // layout, attrs
    static final int TEXT_SIZE = DensityUtils.dp2px(12.0F);
    static final int PADDING = DensityUtils.dp2px(10.0F);
    private Paint paint;
    private TextPaint textPaint;
    private float textBaseline;
    private VisibilityListener listener;

    private boolean active;

    // 爆炸动画素材
    private int[] explosionFrames = new int[]{
            R.drawable.nim_explosion_one, R.drawable.nim_explosion_two,
            R.drawable.nim_explosion_three, R.drawable.nim_explosion_four,
            R.drawable.nim_explosion_five
    };

    /**
     * cover must be non-null, as the listener is added to it without a check. Any
     * VisibilityListener from an earlier session is cleared here, so setListener has to be called
     * after attach.
     */
    public void attach(Context context, DropCover cover, DropCover.DropListener dropListener) {
        // flag
        this.visible = true;

        // data
        this.sessionId = IdUtil.nextId();

        // view
        this.cover = cover;
        this.cover.addListener(dropListener);

        listener = null;

        // flag
        active = true;
    }

    public void initPaints() {
        getPaint();
        getTextPaint();
    }

    public void detach() {
        // flag
        visible = false;

        // data
        sessionId = 0;

        // view
        if (cover != null) {
            cover.clearListeners();
            cover = null;
        }
        tag = null;

        textPaint = null;
        textBaseline = 0;
        paint = null;

        // flag
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Outside a session (active false) this reports true whatever the visible flag holds.
     */
    public boolean isVisible() {
        return !active || visible;
    }

    /**
     * A listener, if set, gets onHide for false and onShow for true on every call, even when the
     * value is unchanged.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (listener != null) {
            if (!visible) {
                listener.onHide();
            } else {
                listener.onShow();
            }
        }
    }

    public int getSessionId() {
        return sessionId;
    }

    public void bindView(View view, String text) {
        if (cover == null) {
            return;
        }
        cover.show(view, text);
    }

    public void moveTo(float x, float y) {
        if (cover == null) {
            return;
        }
        cover.dragTo(x, y);
    }

    public void start() {
        if (cover == null) {
            return;
        }
        cover.release();
    }

    public void addCallback(DropCover.DropListener dropListener) {
        if (cover == null){
            return;
        }
        cover.addListener(dropListener);
    }

    public void removeCallback(DropCover.DropListener dropListener) {
        if (cover == null){
            return;
        }
        cover.removeListener(dropListener);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Utils.getApp().getResources().getColor(R.color.unread_red));
            paint.setAntiAlias(true);
        }

        return paint;
    }

    public TextPaint getTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TEXT_SIZE);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Offset from the vertical center to the baseline: -ascent minus half the full height,
            // which reduces to (-ascent - descent) / 2. With ascent -11 and descent 3 it is 11 - 7
            // = 4, so drawing at centerY + 4 centers the glyphs.
            textBaseline = -fontMetrics.ascent - (-fontMetrics.ascent + fontMetrics.descent) / 2;
        }

        return textPaint;
    }

    /**
     * textBaseline is only computed inside getTextPaint, and detach resets it to 0, so this call
     * rebuilds it first.
     */
    public float getTextBaseline() {
        getTextPaint();
        return textBaseline;
    }

    /**
     * Returns the field array itself, so a caller's changes are seen by all later callers.
     */
    public int[] getExplosionFrames() {
        return explosionFrames;
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public interface VisibilityListener {
        void onHide();

        void onShow();
    }
}
