// Stand-in for XPopup 2.x (not served): a centred list of strings with an optional title.
// Each row is the layout set with bindItemLayout (its TextView with id tv_text, or else its
// first TextView, shows the string) or a plain TextView; tapping a row calls the
// OnSelectListener and, with PopupInfo.autoDismiss, closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {

    private String title;
    private String[] data = new String[0];
    private int itemLayoutId;
    private OnSelectListener selectListener;

    public CenterListPopupView(Context context) {
        super(context);
    }

    public CenterListPopupView setStringData(String title, String[] data) {
        this.title = title;
        this.data = data == null ? new String[0] : data;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public CenterListPopupView bindItemLayout(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    @Override
    protected View createImplView(ViewGroup container) {
        Context context = getContext();
        int pad = dp(16);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad / 2);
            column.addView(titleView);
        }
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            rows.addView(createRow(rows, i));
        }
        // XPopup lists the rows in a RecyclerView; here every row is built up front inside a
        // ScrollView.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        column.addView(scroll);
        return column;
    }

    private View createRow(ViewGroup parent, final int position) {
        Context context = getContext();
        View row;
        TextView text;
        if (itemLayoutId != 0) {
            row = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            text = findText(row);
        } else {
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setGravity(Gravity.CENTER);
            text.setPadding(dp(16), dp(12), dp(16), dp(12));
            row = text;
        }
        if (text != null) {
            text.setText(data[position]);
        }
        row.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onSelect(position, data[position]);
            }
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        });
        return row;
    }

    private TextView findText(View row) {
        int id = getResources().getIdentifier("tv_text", "id", getContext().getPackageName());
        View byId = id != 0 ? row.findViewById(id) : null;
        if (byId instanceof TextView) {
            return (TextView) byId;
        }
        // XPopup expects a TextView with id tv_text in the bound layout. This stub falls back to
        // the row's first TextView, found depth first, and leaves the row without text when it has
        // none.
        return firstText(row);
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
