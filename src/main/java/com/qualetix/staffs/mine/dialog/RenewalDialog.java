/*
 * Shows a centered, full-width modal, puts the given message into its text view and dismisses it
 * when any of three buttons is tapped. Learn-more and agree then call the matching RenewalListener
 * method, while the close button only dismisses.
 */
package com.qualetix.staffs.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualetix.staffs.mine.R;

public class RenewalDialog {

    public static void show(String msg, Activity activity, RenewalListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(View.inflate(activity, R.layout.dialog_renewal_window_layout, null));
        final Window window = dialog.getWindow();
        // Makes the dialog span the screen width while its height wraps the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        window.setGravity(Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.textView5)).setText(msg);
        // Dismissal runs before the callback. The listener is dereferenced without a check, so
        // callers must pass a non-null one.
        dialog.findViewById(R.id.iv_mine_learn_more).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onLearnMore();
        });
        dialog.findViewById(R.id.iv_mine_agree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAgree();
        });
        dialog.findViewById(R.id.iv_mine_colse_x).setOnClickListener(v -> dialog.dismiss());

    }

    public interface RenewalListener {
        void onLearnMore();

        void onAgree();
    }
}
