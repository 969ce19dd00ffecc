/*
 * Binds the number picker dialog's header, divider, three pickers and three suffix labels from its
 * layout into the dialog's fields, and routes clicks on the left and right header texts to the
 * dialog's onViewClicked. The constructor does all the lookups and wiring at once. unbind reverses
 * it and may run only once per binding.
 */
package com.qualeza.bloodsugar2.common.widget.picker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.common.R;

public class NumberPickerDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private NumberPickerDialog target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View rightTextClickView;

  private View leftTextClickView;

  public NumberPickerDialog_ViewBinding(NumberPickerDialog target) {
    // Uses the dialog window's decor view as the root for every lookup, so the dialog's window
    // must already exist.
    this(target, target.getWindow().getDecorView());
  }

  public NumberPickerDialog_ViewBinding(final NumberPickerDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has the wrong type, naming the field in
    // the message.
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    View view;
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightTextClickView = view;
    // The debouncing listener drops rapid repeat clicks. Left and right share onViewClicked, which
    // must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    leftTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mLayoutPicker = Utils.findRequiredViewAsType(source, R.id.layout_picker, "field 'mLayoutPicker'", LinearLayout.class);
    target.mPicker1 = Utils.findRequiredViewAsType(source, R.id.picker_1, "field 'mPicker1'", BaseNumberPicker.class);
    target.mPicker2 = Utils.findRequiredViewAsType(source, R.id.picker_2, "field 'mPicker2'", BaseNumberPicker.class);
    target.mPicker3 = Utils.findRequiredViewAsType(source, R.id.picker_3, "field 'mPicker3'", BaseNumberPicker.class);
    target.mTvSuffix1 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_1, "field 'mTvSuffix1'", TextView.class);
    target.mTvSuffix2 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_2, "field 'mTvSuffix2'", TextView.class);
    target.mTvSuffix3 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_3, "field 'mTvSuffix3'", TextView.class);
    // The tv_center view is bound to mTvTitle.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NumberPickerDialog target = this.target;
    // A second unbind fails here because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTop = null;
    target.mDivider = null;
    target.mTvRight = null;
    target.mTvLeft = null;
    target.mLayoutPicker = null;
    target.mPicker1 = null;
    target.mPicker2 = null;
    target.mPicker3 = null;
    target.mTvSuffix1 = null;
    target.mTvSuffix2 = null;
    target.mTvSuffix3 = null;
    target.mTvTitle = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog.
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
    leftTextClickView.setOnClickListener(null);
    leftTextClickView = null;
  }
}
