/*
 * Shows a bottom-anchored, fading list of text rows split into a main section and a separate
 * bottom section, both taken from the dialog_item layout. The constructor binds both containers
 * before any row can be added, since every add call writes into them. Each add builds a centered
 * 16dp row, inserts a thin divider first unless that section is still empty, and wires the row's
 * click through bindClick.
 */
package com.qualeza.bloodsugar2.common.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeza.bloodsugar2.common.R;
import com.qualeza.bloodsugar2.common.R2;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

public class ItemsDialog extends BuilderDialog {

    @BindView(R2.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R2.id.layout_bottom)
    LinearLayout mLayoutBottom;

    public ItemsDialog(Context context) {
        super(context, R.layout.dialog_item);
        ButterKnife.bind(this, contentView);
        enableFadeAnimation();
        setGravity2(Gravity.BOTTOM);
    }

    public ItemsDialog addItem(int resId, OnDialogClickListener onClick) {
        return addItem(resId, onClick, (ItemConfigurator) null);
    }

    public ItemsDialog addItem(int resId, OnDialogClickListener onClick, ItemConfigurator configurator) {
        return addItem(context.getString(resId), 0, onClick, configurator);
    }

    public ItemsDialog addItem(String title, OnDialogClickListener onClick) {
        return addItem(title, 0, onClick, null);
    }

    public ItemsDialog addItem(String title, int color, OnDialogClickListener onClick) {
        return addItem(title, color, onClick, null);
    }

    public ItemsDialog addItem(String title, int color, OnDialogClickListener onClick,
            ItemConfigurator configurator) {
        final TextView view = createItemView(title);
        // A color of 0 keeps the default text color set in createItemView; any other value
        // replaces it.
        if (color != 0) {
            view.setTextColor(color);
        }
        // Dividers go only between rows: three rows produce two dividers, and the first row gets
        // none.
        if (mLayoutContent.getChildCount() > 0) {
            View divider = createDivider();
            mLayoutContent.addView(divider);
        }

        // Runs after the default styling and the color, so a configurator can override either.
        if (configurator != null) {
            configurator.configure(view);
        }

        bindClick(view, onClick);

        mLayoutContent.addView(view);
        return this;
    }

    public ItemsDialog addBottomItem(int resId, OnDialogClickListener onClick) {
        return addBottomItem(context.getString(resId), onClick);
    }

    public ItemsDialog addBottomItem(String title, OnDialogClickListener onClick) {
        final TextView view = createItemView(title);
        // The bottom section counts its own children, so its first row also gets no divider.
        if (mLayoutBottom.getChildCount() > 0) {
            View divider = createDivider();
            mLayoutBottom.addView(divider);
        }
        bindClick(view, onClick);

        mLayoutBottom.addView(view);
        return this;
    }

    private View createDivider() {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(.7f)));
        view.setBackgroundColor(ColorUtils.parseColor("#eeeeee"));
        return view;
    }

    private TextView createItemView(String text) {
        // Pads each row 12dp above and below its text.
        int padding = DensityUtils.dp2px(12.0F);

        final TextView view = new TextView(context);
        view.setText(text);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(0, padding, 0, padding);
        view.setBackgroundResource(R.drawable.btn_style_white_press);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ColorUtils.parseColor("#333333"));

        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        return view;
    }

    /**
     * Hook for per-row styling beyond title and color; it is called before the row is added.
     */
    public interface ItemConfigurator {
        void configure(TextView view);
    }
}
