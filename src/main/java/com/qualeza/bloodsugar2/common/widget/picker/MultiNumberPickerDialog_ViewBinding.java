/*
 * Binds a MultiNumberPickerDialog's view fields to the views with matching ids in its layout, and
 * sends clicks on the left and right text views to the dialog's onViewClicked. The one-argument
 * constructor searches the dialog window's decor view, while the two-argument one searches any
 * root it is given. unbind nulls every bound field and removes both click listeners, and it can
 * succeed only once per binding.
 */
package com.qualeza.bloodsugar2.common.widget.picker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.common.R;

public class MultiNumberPickerDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind sets it to null, so a null here means the bindings are already
   * cleared.
   */
  private MultiNumberPickerDialog target;

  /**
   * The two clickable views are kept here so unbind can still reach them to detach listeners after
   * the dialog's own fields are nulled.
   */
  private View viewRight;

  private View viewLeft;

  public MultiNumberPickerDialog_ViewBinding(MultiNumberPickerDialog target) {
    // The decor view contains the content view, so the dialog's layout must already be set when
    // this constructor runs, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public MultiNumberPickerDialog_ViewBinding(final MultiNumberPickerDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, naming
    // the field in the message, so a layout that lacks one of these ids fails here rather than
    // later with a null.
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewRight = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, so the view passed in is all that tells left from
        // right.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutPicker = Utils.findRequiredViewAsType(source, R.id.layout_picker, "field 'mLayoutPicker'", LinearLayout.class);
    target.mPicker1 = Utils.findRequiredViewAsType(source, R.id.picker_1, "field 'mPicker1'", BaseNumberPicker.class);
    target.mPicker2 = Utils.findRequiredViewAsType(source, R.id.picker_2, "field 'mPicker2'", BaseNumberPicker.class);
    target.mPicker3 = Utils.findRequiredViewAsType(source, R.id.picker_3, "field 'mPicker3'", BaseNumberPicker.class);
    target.mPicker4 = Utils.findRequiredViewAsType(source, R.id.picker_4, "field 'mPicker4'", BaseNumberPicker.class);
    target.mPicker5 = Utils.findRequiredViewAsType(source, R.id.picker_5, "field 'mPicker5'", BaseNumberPicker.class);
    target.mPicker6 = Utils.findRequiredViewAsType(source, R.id.picker_6, "field 'mPicker6'", BaseNumberPicker.class);
    target.mTvSuffix1 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_1, "field 'mTvSuffix1'", TextView.class);
    target.mTvSuffix2 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_2, "field 'mTvSuffix2'", TextView.class);
    target.mTvSuffix3 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_3, "field 'mTvSuffix3'", TextView.class);
    target.mTvSuffix4 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_4, "field 'mTvSuffix4'", TextView.class);
    target.mTvSuffix5 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_5, "field 'mTvSuffix5'", TextView.class);
    target.mTvSuffix6 = Utils.findRequiredViewAsType(source, R.id.tv_suffix_6, "field 'mTvSuffix6'", TextView.class);
    // The title field is filled from the view with id tv_center.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiNumberPickerDialog target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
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
    target.mPicker4 = null;
    target.mPicker5 = null;
    target.mPicker6 = null;
    target.mTvSuffix1 = null;
    target.mTvSuffix2 = null;
    target.mTvSuffix3 = null;
    target.mTvSuffix4 = null;
    target.mTvSuffix5 = null;
    target.mTvSuffix6 = null;
    target.mTvTitle = null;

    // Removing the listeners releases the anonymous handlers, which capture the dialog, so these
    // views stop referencing it.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
