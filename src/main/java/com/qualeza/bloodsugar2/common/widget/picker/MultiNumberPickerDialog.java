/*
 * Collects wheel ranges and suffixes through chained calls before the dialog shows. onCreate then
 * places the dialog along the bottom at full width, sets up one wheel per added column and hides
 * the rest. On a click it reports each wheel's current number to the listener when the clicked
 * view is the right text, and it dismisses in every case.
 */
package com.qualeza.bloodsugar2.common.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeza.bloodsugar2.common.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Bottom dialog with up to six number wheels (min..max each, with a suffix); confirm (right)
 * reports the number chosen on each wheel.
 */
public class MultiNumberPickerDialog extends Dialog {

    LinearLayout mLayoutTop;
    View mDivider;
    TextView mTvRight;
    TextView mTvLeft;
    LinearLayout mLayoutPicker;
    BaseNumberPicker mPicker1;
    BaseNumberPicker mPicker2;
    BaseNumberPicker mPicker3;
    BaseNumberPicker mPicker4;
    BaseNumberPicker mPicker5;
    BaseNumberPicker mPicker6;
    TextView mTvSuffix1;
    TextView mTvSuffix2;
    TextView mTvSuffix3;
    TextView mTvSuffix4;
    TextView mTvSuffix5;
    TextView mTvSuffix6;
    TextView mTvTitle;

    /**
     * Each entry is {min, max, initial value}, in the order the columns were added; an entry's
     * index picks its wheel.
     */
    private final List<int[]> ranges = new ArrayList<>();
    private final List<String> suffixes = new ArrayList<>();
    private String title = "";
    private OnValuesConfirmListener listener;

    public MultiNumberPickerDialog(Context context) {
        super(context, R.style.TranslucenceDialog);
    }

    public MultiNumberPickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** A wheel of min..max showing value first; at most six. */
    public MultiNumberPickerDialog addNumberColumn(int min, int max, int value, String suffix) {
        // Only recorded here; the wheels read it in onCreate, so columns must be added before the
        // dialog is first shown.
        ranges.add(new int[]{min, max, value});
        suffixes.add(suffix == null ? "" : suffix);
        return this;
    }

    public MultiNumberPickerDialog setOnValuesConfirmListener(OnValuesConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    private BaseNumberPicker[] pickers() {
        return new BaseNumberPicker[]{mPicker1, mPicker2, mPicker3, mPicker4, mPicker5, mPicker6};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_number_picker);
        ButterKnife.bind(this);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
        }
        mTvTitle.setText(title);
        TextView[] suffixViews = {mTvSuffix1, mTvSuffix2, mTvSuffix3, mTvSuffix4, mTvSuffix5, mTvSuffix6};
        BaseNumberPicker[] pickers = pickers();
        for (int i = 0; i < pickers.length; i++) {
            // Wheels and suffix labels past the number of columns are hidden with GONE, so they
            // take no room.
            boolean used = i < ranges.size();
            pickers[i].setVisibility(used ? View.VISIBLE : View.GONE);
            suffixViews[i].setVisibility(used ? View.VISIBLE : View.GONE);
            if (used) {
                int[] r = ranges.get(i);
                pickers[i].setMinValue(r[0]);
                pickers[i].setMaxValue(r[1]);
                // The initial value is clamped into the range; for example, min 1, max 12 and
                // value 15 starts the wheel at 12.
                pickers[i].setValue(Math.max(r[0], Math.min(r[1], r[2])));
                suffixViews[i].setText(suffixes.get(i));
            }
        }
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.tv_right && listener != null) {
            // One entry per added column, read straight from the wheels, so values[i] belongs to
            // the i-th addNumberColumn call.
            int[] values = new int[ranges.size()];
            BaseNumberPicker[] pickers = pickers();
            for (int i = 0; i < values.length && i < pickers.length; i++) {
                values[i] = pickers[i].getValue();
            }
            listener.onValuesConfirm(values);
        }
        // Runs for either button, after the listener when the right text was clicked.
        dismiss();
    }

    /**
     * Receives the chosen numbers as real values, not indexes, because each wheel spans min..max
     * directly.
     */
    public interface OnValuesConfirmListener {
        void onValuesConfirm(int[] values);
    }
}
