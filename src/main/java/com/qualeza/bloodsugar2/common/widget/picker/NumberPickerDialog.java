/*
 * Gathers up to three columns before the dialog shows, each a list of display strings with
 * matching tags plus a suffix; number columns also keep their minimum. onCreate places the dialog
 * at the bottom at full width and fills one wheel per non-empty column, with indexes 0..size-1
 * labelled by the display strings. The right text runs confirm, which turns each wheel's index
 * into a value, a display and a tag and hands them to whichever of the four listeners are set. Any
 * click then dismisses.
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
 * Bottom dialog with up to three wheels: number columns (min..max) or data columns shown through a
 * PickerDataAdapter. Confirm (right) reports the chosen values, display strings or tags.
 */
public class NumberPickerDialog extends Dialog {

    LinearLayout mLayoutTop;
    View mDivider;
    TextView mTvRight;
    TextView mTvLeft;
    LinearLayout mLayoutPicker;
    BaseNumberPicker mPicker1;
    BaseNumberPicker mPicker2;
    BaseNumberPicker mPicker3;
    TextView mTvSuffix1;
    TextView mTvSuffix2;
    TextView mTvSuffix3;
    TextView mTvTitle;

    /**
     * Kept in the order added; a column's position picks its wheel, and only the first three are
     * shown or reported.
     */
    private final List<Column> columns = new ArrayList<>();
    private String title = "";
    private OnValuesConfirmListener valuesListener;
    private OnStringsConfirmListener stringsListener;
    private OnSelectedListener selectedListener;
    /**
     * All four listeners may be set at once; confirm calls each one that is not null.
     */
    private PickerListener<String> pickerListener;

    public NumberPickerDialog(Context context) {
        super(context, R.style.TranslucenceDialog);
    }

    public NumberPickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** A wheel of the numbers min..max; its value is the number chosen. */
    public NumberPickerDialog addNumberColumn(int min, int max, String suffix) {
        // Storing min marks this as a number column, so confirm adds min back to the wheel index.
        Column c = new Column(suffix);
        c.min = min;
        // One display and one tag per number, both its decimal text; min 1 and max 3 give 1, 2, 3,
        // while max below min gives an empty column that stays hidden.
        for (int i = min; i <= max; i++) {
            c.displays.add(String.valueOf(i));
            c.tags.add(String.valueOf(i));
        }
        columns.add(c);
        return this;
    }

    /** A wheel of the items of data; its value is the index chosen, its tag adapter.obtainTag. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> NumberPickerDialog addColumn(List<?> data, PickerDataAdapter<?, T> adapter, String suffix) {
        Column c = new Column(suffix);
        if (data != null) {
            for (Object d : data) {
                // The raw casts let the wildcard adapter take each item as an Object; every item
                // must be of the type the adapter accepts, or the adapter's own cast fails.
                c.displays.add(((PickerDataAdapter) adapter).convert2display(d));
                Object tag = ((PickerDataAdapter) adapter).obtainTag(d);
                // Tags are kept as their toString text, and a null tag stays null.
                c.tags.add(tag == null ? null : tag.toString());
            }
        }
        columns.add(c);
        return this;
    }

    /** The dialog with the one wheel of data. */
    public <T> NumberPickerDialog setData(List<?> data, PickerDataAdapter<?, T> adapter, String suffix) {
        // Drops every column added before, so the dialog ends up with the single data wheel.
        columns.clear();
        return addColumn(data, adapter, suffix);
    }

    public NumberPickerDialog setOnValuesConfirmListener(OnValuesConfirmListener listener) {
        valuesListener = listener;
        return this;
    }

    public NumberPickerDialog setOnStringsConfirmListener(OnStringsConfirmListener listener) {
        stringsListener = listener;
        return this;
    }

    public NumberPickerDialog setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public NumberPickerDialog setListener(PickerListener<String> listener) {
        pickerListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_number_picker);
        ButterKnife.bind(this);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
        }
        mTvTitle.setText(title);
        BaseNumberPicker[] pickers = {mPicker1, mPicker2, mPicker3};
        TextView[] suffixes = {mTvSuffix1, mTvSuffix2, mTvSuffix3};
        for (int i = 0; i < 3; i++) {
            // A column with no entries counts as unused, since a wheel needs at least one value.
            boolean used = i < columns.size() && !columns.get(i).displays.isEmpty();
            pickers[i].setVisibility(used ? View.VISIBLE : View.GONE);
            suffixes[i].setVisibility(used ? View.VISIBLE : View.GONE);
            if (used) {
                Column c = columns.get(i);
                // Displayed values are cleared before the range changes, so a new range is never
                // checked against a shorter array left from an earlier setup.
                pickers[i].setDisplayedValues(null);
                pickers[i].setMinValue(0);
                pickers[i].setMaxValue(c.displays.size() - 1);
                pickers[i].setDisplayedValues(c.displays.toArray(new String[0]));
                // Set once the range is in place, so the wheel stops at its first and last entries
                // instead of wrapping around.
                pickers[i].setWrapSelectorWheel(false);
                suffixes[i].setText(c.suffix);
            }
        }
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.tv_right) {
            confirm();
        }
        dismiss();
    }

    private void confirm() {
        BaseNumberPicker[] pickers = {mPicker1, mPicker2, mPicker3};
        // Columns that are missing or empty leave 0 in values and null in displays and tags.
        int[] values = new int[3];
        String[] displays = new String[3];
        String[] tags = new String[3];
        for (int i = 0; i < columns.size() && i < 3; i++) {
            Column c = columns.get(i);
            if (c.displays.isEmpty()) {
                continue;
            }
            int index = pickers[i].getValue();
            // A number wheel gives min plus the index, so min 1990 at index 5 gives 1995; a data
            // wheel gives the index itself.
            values[i] = c.min == null ? index : c.min + index;
            displays[i] = c.displays.get(index);
            tags[i] = c.tags.get(index);
        }
        if (valuesListener != null) {
            valuesListener.onValuesConfirm(values[0], values[1], values[2]);
        }
        if (stringsListener != null) {
            stringsListener.onStringsConfirm(displays[0], displays[1], displays[2], tags[0], tags[1], tags[2]);
        }
        if (pickerListener != null) {
            // Only this listener gets empty strings in place of nulls.
            pickerListener.onPicked(orEmpty(displays[0]), orEmpty(displays[1]), orEmpty(displays[2]),
                    orEmpty(tags[0]), orEmpty(tags[1]), orEmpty(tags[2]));
        }
        if (selectedListener != null) {
            selectedListener.onSelected(tags[0], tags[1], tags[2], displays[0], displays[1], displays[2]);
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static class Column {
        final String suffix;
        /**
         * Null for data columns; only addNumberColumn sets it.
         */
        Integer min;
        final List<String> displays = new ArrayList<>();
        final List<String> tags = new ArrayList<>();

        Column(String suffix) {
            this.suffix = suffix == null ? "" : suffix;
        }
    }

    /** Shows items of type D and hands back a tag of type T for each. */
    public abstract static class PickerDataAdapter<D, T> {
        public abstract String convert2display(D data);

        public abstract T obtainTag(D data);
    }

    /** The value of each wheel: the number of a number wheel, the index of a data wheel. */
    public interface OnValuesConfirmListener {
        void onValuesConfirm(int first, int second, int third);
    }

    /** The shown text of each wheel, then the tag of each. */
    public interface OnStringsConfirmListener {
        void onStringsConfirm(String display1, String display2, String display3, String tag1, String tag2, String tag3);
    }

    /** The shown text of the first wheel (result), of the others, then the tag of each wheel. */
    public interface PickerListener<T> {
        /**
         * When called from confirm, level1 and level2 carry the second and third wheels' displays,
         * and level3 to level5 carry the three tags.
         */
        void onPicked(T result, String level1, String level2, String level3, String level4, String level5);
    }

    /** The tag of each wheel, then the shown text of each. */
    public interface OnSelectedListener {
        void onSelected(String tag1, String tag2, String tag3, String display1, String display2, String display3);
    }
}
