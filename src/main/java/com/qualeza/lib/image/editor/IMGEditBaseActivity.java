/*
 * Base screen of the picture editor. onCreate asks the subclass for the bitmap and finishes at
 * once when it gets null. Otherwise it wires the listed buttons and the colour row to this
 * activity, then calls onCreated. Each click is routed by view id to an abstract hook, so the
 * subclass decides what every button does; only the text dialog is opened here. updateModeUI and
 * setOpDisplay just mirror state: the subclass changes the IMGView's mode or the shown bar, then
 * calls them to bring the buttons in line.
 */
package com.qualeza.lib.image.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.qualeza.lib.image.editor.text.Mode;
import com.qualeza.lib.image.editor.text.TextItem;
import com.qualeza.lib.image.editor.view.IMGColorGroup;
import com.qualeza.lib.image.editor.view.IMGView;

/**
 * The picture editor's screen: the picture (mImgView), the mode buttons (doodle, text, mosaic,
 * crop), the colours, undo, and the crop bar. Subclasses give the picture and handle each button.
 */
public abstract class IMGEditBaseActivity extends Activity implements View.OnClickListener,
        TextEditDialog.TextCallback, RadioGroup.OnCheckedChangeListener {

    /**
     * Values for setOpDisplay; any value other than OP_CLIP shows the normal bar.
     */
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    protected IMGView mImgView;
    private RadioGroup mModeGroup;
    private IMGColorGroup mColorGroup;
    private View mUndo;
    private View mOpNormal;
    private View mOpClip;
    private TextEditDialog mTextDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBitmap runs before setContentView, so a subclass cannot reach the views there. A null
        // result closes the screen before any view is looked up.
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.image_edit_activity);
        mImgView = findViewById(R.id.image_canvas);
        mModeGroup = findViewById(R.id.rg_modes);
        mColorGroup = findViewById(R.id.cg_colors);
        mUndo = findViewById(R.id.btn_undo);
        mOpNormal = findViewById(R.id.layout_op_normal);
        mOpClip = findViewById(R.id.layout_op_clip);
        // Colour changes arrive in onCheckedChanged below, which ignores the checked id and reads
        // the colour from the group itself.
        mColorGroup.setOnCheckedChangeListener(this);
        // Every id listed here must exist in image_edit_activity, since a null from findViewById
        // would throw in the loop below.
        int[] buttons = {R.id.rb_doodle, R.id.btn_text, R.id.rb_mosaic, R.id.btn_clip, R.id.btn_undo, R.id.tv_done,
                R.id.tv_cancel, R.id.ib_clip_cancel, R.id.ib_clip_done, R.id.tv_clip_reset, R.id.ib_clip_rotate};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        mImgView.setImageBitmap(bitmap);
        // The pen starts on the group's checked colour, red from IMGColorGroup's constructor, so
        // the view and the row agree before any change.
        mImgView.setPenColor(mColorGroup.getCheckColor());
        // Runs after the bitmap is set, so the buttons match the view's starting mode, which is
        // NONE.
        updateModeUI();
        onCreated();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_doodle) {
            onModeClick(Mode.DOODLE);
        } else if (id == R.id.btn_text) {
            // Text is the only mode button handled here. The crop button, like doodle and mosaic,
            // goes to onModeClick for the subclass to apply.
            onTextModeClick();
        } else if (id == R.id.rb_mosaic) {
            onModeClick(Mode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(Mode.CLIP);
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.tv_done) {
            onDoneClick();
        } else if (id == R.id.tv_cancel) {
            onCancelClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        }
    }

    /** Shows the current mode: its button checked, colours only for doodle, undo for doodle/mosaic. */
    public void updateModeUI() {
        Mode mode = mImgView.getMode();
        if (mode == Mode.DOODLE) {
            mModeGroup.check(R.id.rb_doodle);
        } else if (mode == Mode.MOSAIC) {
            mModeGroup.check(R.id.rb_mosaic);
        } else {
            // NONE and CLIP leave neither mode radio button checked.
            mModeGroup.clearCheck();
        }
        mColorGroup.setVisibility(mode == Mode.DOODLE ? View.VISIBLE : View.GONE);
        // Undo is shown only for the two stroke modes, matching IMGView's separate undoDoodle and
        // undoMosaic.
        mUndo.setVisibility(mode == Mode.DOODLE || mode == Mode.MOSAIC ? View.VISIBLE : View.GONE);
    }

    /** OP_CLIP shows the crop bar in place of the normal buttons. */
    public void setOpDisplay(int op) {
        mOpClip.setVisibility(op == OP_CLIP ? View.VISIBLE : View.GONE);
        mOpNormal.setVisibility(op == OP_CLIP ? View.GONE : View.VISIBLE);
    }

    public void onTextModeClick() {
        // The dialog is created on first use and kept, so later taps reuse it. Its result comes
        // back through onText, which the subclass implements.
        if (mTextDialog == null) {
            mTextDialog = new TextEditDialog(this, this);
        }
        mTextDialog.showNewItem();
        mTextDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The colour is read from the checked swatch's tag rather than from checkedId, because the
        // swatch ids are generated at runtime. A clearCheck also arrives here and yields red.
        onColorChanged(mColorGroup.getCheckColor());
    }

    public abstract void onCreated();

    public abstract Bitmap getBitmap();

    @Override
    public abstract void onText(TextItem model);

    public abstract void onDoneClick();

    public abstract void onModeClick(Mode mode);

    public abstract void onUndoClick();

    public abstract void onCancelClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    public abstract void onColorChanged(int checkedColor);
}
