/*
 * Builds a vertical list of text rows from a stage summary's mastery entries and rebuilds every
 * row on each setData call.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeza.bloodsugar2.basicres.bean.nurseservice.StageMissionSummaryBean;

/** The patient's mastery of each topic of a stage summary, one "topic: degree" row each. */
public class PatientMasteryDegreeLayout extends LinearLayout {

    public PatientMasteryDegreeLayout(Context context) {
        this(context, null);
    }

    public PatientMasteryDegreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(StageMissionSummaryBean bean) {
        // Old rows are removed first, so repeated calls replace them instead of appending, and a
        // null bean or list leaves the layout empty.
        removeAllViews();
        if (bean == null || bean.masteryDegrees == null) {
            return;
        }
        for (StageMissionSummaryBean.MasteryDegree degree : bean.masteryDegrees) {
            TextView row = new TextView(getContext());
            row.setTextColor(Color.parseColor("#333333"));
            // The padding is in raw pixels, not dp.
            row.setPadding(0, 8, 0, 8);
            // A null name or description prints as nothing on its side of the full-width colon.
            row.setText((degree.name == null ? "" : degree.name) + "：" + (degree.degreeDesc == null ? "" : degree.degreeDesc));
            addView(row);
        }
    }
}
