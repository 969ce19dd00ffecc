/*
 * Shows a modal dialog inflated from custom_bottom_popup that fills the screen width and sits at
 * the bottom. It can be closed only through its confirm view, because outside touches and back-key
 * releases are both swallowed. Tapping the confirm view dismisses the dialog and then calls the
 * listener.
 */
package com.qualetix.staffs.main.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qualetix.staffs.main.R;

public class BottomPopupDialog {

    public static void showBottomPopup(Activity context, ConfirmListener listener){
        // 首先得到整个View
        View view = View.inflate(context, R.layout.custom_bottom_popup, null);

        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        // 设置对话框的大小
        Window dialogWindow = dialog.getWindow();
        // Set to vertical centre before show, then moved to the bottom once the dialog has been
        // shown.
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setWindowAnimations(R.style.DialogTheme);
        // 设置宽度占满屏幕
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);

        // 监听返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back-key releases are consumed here, and every other key event falls through to
                // the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }

                return false;
            }
        });
        dialog.show();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The confirm view is looked up after setContentView and show, so it exists. The dialog is
        // dismissed before onConfirm runs.
        dialog.findViewById(R.id.textView14)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        listener.onConfirm();
                    }
                });


    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
