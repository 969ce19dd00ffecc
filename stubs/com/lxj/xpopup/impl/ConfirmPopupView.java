// Stand-in for XPopup 2.x (not served): a centred confirm dialog (title, content, 取消 and
// 确定); 确定 calls the OnConfirmListener; either button closes it (with PopupInfo.autoDismiss).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private String title;
    private String content;
    private OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected View createImplView(ViewGroup container) {
        Context context = getContext();
        int pad = dp(16);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        column.setPadding(pad, pad, pad, pad / 2);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            column.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(0, pad / 2, 0, pad);
        column.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = button("取消");
        // In XPopup the cancel button also reports to an OnCancelListener; this stub has none to
        // call and closes the popup whatever autoDismiss says.
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button("确定");
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        column.addView(buttons);
        return column;
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
