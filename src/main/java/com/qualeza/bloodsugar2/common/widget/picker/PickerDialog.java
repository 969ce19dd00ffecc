/*
 * Builds a dialog holding one NumberPicker wheel for each date field, up to the chosen precision.
 * When the user confirms, it hands the wheel values to a listener after clamping them to a range.
 * setTimeRange, or a DatePickerBuilder's build(), fills the shared fields list and the start/end
 * bounds that values() reads. Until one of them runs there are no wheels, so confirming only
 * dismisses the dialog.
 */
package com.qualeza.bloodsugar2.common.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog that picks a date (and time, down to the builder's precision) with one wheel per field
 * and reports the picked fields (year, month 1-12, day, hour, minute, second; as many as the
 * precision) to its OnTimeResultListener. A DatePickerBuilder (made from the dialog) sets the range,
 * the shown date and the precision; build() applies them.
 */
public class PickerDialog extends Dialog {

    /**
     * The array has one entry per wheel, in field order, so its length equals the precision.
     */
    public interface OnTimeResultListener {
        void onTimeResult(int[] values);
    }

    private final TextView titleView;
    private final LinearLayout wheels;
    /**
     * Holds the wheels in field order and is rebuilt by each build(); values() reads them by
     * position.
     */
    private final List<NumberPicker> fields = new ArrayList<>();
    private OnTimeResultListener listener;
    /**
     * These are copied from the builder by build(); a null bound leaves that side open.
     */
    private Calendar start;
    private Calendar end;

    public PickerDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        wheels = new LinearLayout(context);
        root.addView(wheels);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm);
        setContentView(root);
    }

    public PickerDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public PickerDialog setOnTimeResultListener(OnTimeResultListener listener) {
        this.listener = listener;
        return this;
    }

    /** Wheels down to the given precision (1 year ... 6 second) from start to end, showing show. */
    public PickerDialog setTimeRange(int exact, Calendar start, Calendar end, Calendar show) {
        // The builder keeps its defaults for anything not set, and setExact forces the precision
        // into 1..6.
        new DatePickerBuilder().setStart(start).setEnd(end).setShow(show).setExact(exact).build();
        return this;
    }

    /** The picked fields, kept within the builder's range. */
    int[] values() {
        // clear() zeroes every field, so fields not covered by a wheel start at zero rather than
        // at the current time.
        Calendar picked = Calendar.getInstance();
        picked.clear();
        int[] v = new int[fields.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = fields.get(i).getValue();
        }
        // The day wheel always allows 31, so the day is cut to the month's real length (2023/2/31
        // becomes 28). This needs at least the year, month and day wheels.
        if (v.length > 2) {
            picked.set(v[0], v[1] - 1, 1);
            v[2] = Math.min(v[2], picked.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        // Fields without a wheel fall back to January, day 1 and midnight.
        picked.set(v[0], v.length > 1 ? v[1] - 1 : 0, v.length > 2 ? v[2] : 1,
                v.length > 3 ? v[3] : 0, v.length > 4 ? v[4] : 0, v.length > 5 ? v[5] : 0);
        // For example, with start 2020-05-10 and only a year wheel set to 2020, picked is
        // 2020-01-01, which is before start, so start is used and [2020] is returned.
        Calendar clamped = start != null && picked.before(start) ? start : end != null && picked.after(end) ? end : picked;
        // The identity check holds only when nothing was clamped, and the day-corrected v is then
        // returned as is.
        return clamped == picked ? v : fieldsOf(clamped, v.length);
    }

    private void confirm() {
        // The dialog closes before the listener runs.
        dismiss();
        if (listener != null && !fields.isEmpty()) {
            listener.onTimeResult(values());
        }
    }

    /**
     * The month is shifted to 1-12. count must be 0..6 or arraycopy throws.
     */
    private static int[] fieldsOf(Calendar c, int count) {
        int[] all = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        int[] v = new int[count];
        System.arraycopy(all, 0, v, 0, count);
        return v;
    }

    /** Range, shown date and precision (1 year ... 6 second) of the dialog's wheels. */
    public class DatePickerBuilder {
        private Calendar start;
        private Calendar end;
        private Calendar show = Calendar.getInstance();
        /**
         * The default precision 3 means year, month and day.
         */
        private int exact = 3;

        public DatePickerBuilder setStart(Calendar start) {
            this.start = start;
            return this;
        }

        public DatePickerBuilder setEnd(Calendar end) {
            this.end = end;
            return this;
        }

        public DatePickerBuilder setShow(Calendar show) {
            this.show = show;
            return this;
        }

        public DatePickerBuilder setExact(int exact) {
            // For example, 0 becomes 1 and 9 becomes 6.
            this.exact = Math.max(1, Math.min(6, exact));
            return this;
        }

        public void build() {
            PickerDialog.this.start = start;
            PickerDialog.this.end = end;
            int[] shown = fieldsOf(show, exact);
            // Only the year wheel takes its range from start/end; without bounds it spans shown
            // year ±100 (2024 gives 1924..2124). The other wheels always span their full ranges,
            // so values() does the fine clamping.
            int[] min = {start != null ? start.get(Calendar.YEAR) : shown[0] - 100, 1, 1, 0, 0, 0};
            int[] max = {end != null ? end.get(Calendar.YEAR) : shown[0] + 100, 12, 31, 23, 59, 59};
            // Clearing first keeps a repeated build() from stacking wheels.
            wheels.removeAllViews();
            fields.clear();
            for (int i = 0; i < exact; i++) {
                NumberPicker wheel = new NumberPicker(getContext());
                wheel.setMinValue(min[i]);
                wheel.setMaxValue(max[i]);
                // A shown value outside the wheel's range is pulled in, for example year 2030 with
                // end 2025 shows 2025.
                wheel.setValue(Math.max(min[i], Math.min(max[i], shown[i])));
                // Zero width with weight 1 makes the wheels share the width equally.
                wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                fields.add(wheel);
            }
        }
    }
}
