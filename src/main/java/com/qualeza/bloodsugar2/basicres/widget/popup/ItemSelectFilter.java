/*
 * A filter panel that drops below an anchor with a partial shadow from the XPopup library, showing
 * one or two titled items and a confirm button. Titles, texts and the single-item mode are stored
 * by the setters and applied once in onCreate, so they must be set before the first show. Item
 * taps and confirm are sent to each listener that is set, the item-select listener first.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qualeza.bloodsugar2.basicres.R;

/**
 * Filter panel under a toolbar: one or two titled items the page fills in when tapped (the page
 * shows its own chooser), and a confirm button that asks the page to filter.
 */
public class ItemSelectFilter extends PartShadowPopupView {

    private String title1 = "";
    private String title2 = "";
    private String text1 = "";
    private String text2 = "";
    private boolean singleSelect;
    private OnItemSelectListener itemSelectListener;
    private OnFilterListener filterListener;

    public ItemSelectFilter(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_item_select_filter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title_1)).setText(title1);
        ((TextView) findViewById(R.id.tv_title_2)).setText(title2);
        final TextView item1 = findViewById(R.id.tv_select_item_1);
        final TextView item2 = findViewById(R.id.tv_select_item_2);
        item1.setText(text1);
        item2.setText(text2);
        // Single mode hides the second title and item; their texts are still set but not seen.
        int second = singleSelect ? View.GONE : View.VISIBLE;
        findViewById(R.id.tv_title_2).setVisibility(second);
        item2.setVisibility(second);
        // Positions are fixed: 0 for the first item and 1 for the second, whichever are shown.
        item1.setOnClickListener(v -> onItem(item1, 0));
        item2.setOnClickListener(v -> onItem(item2, 1));
        // Both listeners may be set at once and each receives the confirm, so a page that
        // registers both gets two calls.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (itemSelectListener != null) {
                itemSelectListener.onConfirm(this);
            }
            if (filterListener != null) {
                filterListener.onConfirm(this);
            }
        });
    }

    /**
     * The TextView is passed, not its text, so a listener can write its choice into it.
     */
    private void onItem(TextView item, int position) {
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(item, position);
        }
        if (filterListener != null) {
            filterListener.onItemSelect(item, position);
        }
    }

    public ItemSelectFilter setTitle(String title1, String title2) {
        this.title1 = title1;
        this.title2 = title2;
        return this;
    }

    public ItemSelectFilter setItemTexts(String text1, String text2) {
        this.text1 = text1;
        this.text2 = text2;
        return this;
    }

    /** Only the first item is shown. */
    public ItemSelectFilter setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
        return this;
    }

    public ItemSelectFilter setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
        return this;
    }

    public ItemSelectFilter setOnFilterListener(OnFilterListener listener) {
        this.filterListener = listener;
        return this;
    }

    /**
     * Both interfaces carry the same two events; they differ only in the name of the item method.
     */
    public interface OnItemSelectListener {
        void onItemSelected(TextView tvSelectItem, int position);

        void onConfirm(ItemSelectFilter layout);
    }

    public interface OnFilterListener {
        void onItemSelect(TextView tvSelectItem, int position);

        void onConfirm(ItemSelectFilter layout);
    }
}
