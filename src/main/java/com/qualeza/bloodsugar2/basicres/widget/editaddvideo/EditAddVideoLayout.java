/*
 * Builds a video slot from four children made in code and stacked in a FrameLayout: the cover
 * image, then the add, delete and duration labels, which draw over it. setCover is the only switch
 * between the empty and filled states; it toggles the labels and whether the cover takes taps.
 * Each tap goes to the VideoOperationListener when one is set. The caller calls setDuration after
 * setCover, because emptying the slot clears the duration.
 */
package com.qualeza.bloodsugar2.basicres.widget.editaddvideo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

/**
 * One video slot of an editor: "+" while empty (tap adds a video), else the video's cover with its
 * duration and a "×" that removes it (tap on the cover previews it).
 */
public class EditAddVideoLayout extends FrameLayout {
    private final ImageView cover;
    private final TextView add;
    private final TextView delete;
    private final TextView duration;
    private VideoOperationListener listener;
    /**
     * Never null, because setCover maps null to the empty slot.
     */
    private String coverPath = "";

    public EditAddVideoLayout(Context context) {
        this(context, null);
    }

    public EditAddVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.LTGRAY);
        // Full width and a fixed 120dp high; the labels sit inside it by gravity.
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 120f)));
        add = label("+", 32, Gravity.CENTER);
        delete = label("×", 20, Gravity.TOP | Gravity.END);
        duration = label("", 12, Gravity.BOTTOM | Gravity.END);
        cover.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreviewVideo();
            }
        });
        add.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddVideo();
            }
        });
        delete.setOnClickListener(v -> {
            // The slot is emptied before the listener runs, so getCover already returns "" inside
            // onDeleteVideo.
            setCover("");
            if (listener != null) {
                listener.onDeleteVideo();
            }
        });
        // Must come after the click listeners: setOnClickListener makes the cover clickable, and
        // this call turns that off again so a tap on the empty slot does not start a preview.
        setCover("");
    }

    private TextView label(String text, int sp, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        // setTextSize with one argument takes sp units.
        tv.setTextSize(sp);
        tv.setTextColor(Color.DKGRAY);
        int pad = DensityUtils.dp2px(getContext(), 6f);
        tv.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        addView(tv, lp);
        return tv;
    }

    public void setOperation(VideoOperationListener listener) {
        this.listener = listener;
    }

    /** A local path or URL shows the video's cover; "" empties the slot. */
    public void setCover(String path) {
        coverPath = path == null ? "" : path;
        boolean empty = TextUtils.isEmpty(coverPath);
        add.setVisibility(empty ? VISIBLE : GONE);
        delete.setVisibility(empty ? GONE : VISIBLE);
        duration.setVisibility(empty ? GONE : VISIBLE);
        cover.setClickable(!empty);
        if (empty) {
            cover.setImageDrawable(null);
            duration.setText("");
        } else {
            // Glide loads asynchronously, so the cover appears after this returns.
            Glide.with(getContext()).load(coverPath).into(cover);
        }
    }

    public String getCover() {
        return coverPath;
    }

    /**
     * The text shows only while the slot is filled, and a later setCover("") wipes it.
     */
    public void setDuration(String text) {
        duration.setText(text);
    }

    public interface VideoOperationListener {
        void onAddVideo();

        void onDeleteVideo();

        void onPreviewVideo();
    }
}
