/*
 * Image editor screen that loads a stored picture named by two intent extras and passes toolbar
 * actions to the editing view. getBitmap records the directory and file names. If loading fails,
 * it shows a toast and returns null. The click callbacks switch editing modes, undo strokes and
 * drive clipping, and they set the op display to 1 while clip mode is active.
 */
package com.qualeza.bloodsugar2.basicres.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.qualeza.bloodsugar2.basicres.misc.ScreenshotUtils;
import com.qualeza.lib.image.editor.IMGEditBaseActivity;
import com.qualeza.lib.image.editor.text.Mode;
import com.qualeza.lib.image.editor.text.TextItem;

public class IMGEditActivity extends IMGEditBaseActivity {
    public static final int IMG_EDIT_RESULT_CODE = 10;
    public static final String EXTRA_IMAGE_DIRNAME = "IMAGE_dirName";
    public static final String EXTRA_IMAGE_FILENAME = "IMAGE_fileName";
    protected String imageFileName;
    protected String imageDirName;

    /**
     * Only forwards to afterCreated, an empty hook that subclasses can override.
     */
    @Override
    public void onCreated() {
        afterCreated();
    }

    @Override
    public Bitmap getBitmap() {
        Intent intent = getIntent();
        if (null == intent) {
            return null;
        }
        imageDirName = intent.getStringExtra(EXTRA_IMAGE_DIRNAME);
        imageFileName = intent.getStringExtra(EXTRA_IMAGE_FILENAME);
        Bitmap bitmap = ScreenshotUtils.loadBitmapFromExternalStorage(imageDirName, imageFileName);
        if (null == bitmap) {
            Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
            return null;
        }

        return bitmap;
    }

    @Override
    public void onText(TextItem model) {
        mImgView.addStickerText(model);
    }

    @Override
    public void onDoneClick() {
    }

    @Override
    public void onModeClick(Mode mode) {
        // Clicking the active mode again turns it off; for example, DOODLE clicked twice leaves
        // NONE.
        if (mImgView.getMode() == mode) {
            mode = Mode.NONE;
        }

        mImgView.setMode(mode);

        updateModeUI();

        // Entering clip mode sets the op display to 1; other modes leave the display as it was.
        if (mode == Mode.CLIP) {
            setOpDisplay(1);
        }
    }

    @Override
    public void onUndoClick() {
        // Only doodle and mosaic modes have an undo call; in any other mode the click does
        // nothing.
        Mode mode = mImgView.getMode();
        if (mode == Mode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == Mode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // After cancelling, the display follows the mode: 1 while still in clip mode, otherwise 0.
        setOpDisplay(mImgView.getMode() == Mode.CLIP ? 1 : 0);
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        setOpDisplay(mImgView.getMode() == Mode.CLIP ? 1 : 0);
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }

    protected void afterCreated() {

    }
}
