// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** An action that picks a picture (system picker by default) and hands the file to onPicked. */
public abstract class PickImageAction extends BaseAction {
    private static final int PICK_IMAGE = 1;
    protected final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            return;
        }
        onPicked(file);
    }
}
