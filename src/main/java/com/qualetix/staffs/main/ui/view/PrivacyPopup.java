/*
 * Shows a full-width, centred dialog inflated from privacy_popup and forwards its four clickable
 * views to a PrivacyListener. The user-agreement and privacy-policy links call the listener and
 * leave the dialog open. Disagree and agree dismiss the dialog first and then call the listener.
 * Outside touches do not close it, but the back key is not intercepted, so back can close the
 * dialog with no listener callback.
 */
package com.qualetix.staffs.main.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qualetix.staffs.main.R;

public class PrivacyPopup {

    public static void showPrivacyPopup(Context context, PrivacyListener listener) {
        View view = View.inflate(context, R.layout.privacy_popup, null);
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogTheme);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        // The gravity is applied after show, and the views are looked up only once the content
        // view is set.
        dialog.show();
        dialogWindow.setGravity(Gravity.CENTER);
        //用户协议
        dialog.findViewById(R.id.textView18)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUserAgreementClick();
                    }

                });
        //隐私协议
        dialog.findViewById(R.id.textView19)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPrivacyPolicyClick();
                    }

                });

        dialog.findViewById(R.id.bl_privacy_disagree)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        listener.onDisagree();
                    }

                });

        dialog.findViewById(R.id.bl_agree_continue)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        listener.onAgree();
                    }

                });
    }

    /**
     * One callback for each of the four views. Only onDisagree and onAgree come after the dialog
     * has been dismissed.
     */
    public interface PrivacyListener {
        void onUserAgreementClick();
        void onPrivacyPolicyClick();
        void onDisagree();
        void onAgree();
    }

}
