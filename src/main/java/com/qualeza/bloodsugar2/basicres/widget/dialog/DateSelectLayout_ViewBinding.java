/*
 * Binds DateSelectLayout's four views by id and routes their clicks to onViewClicked. The
 * constructor looks up each required view under source, casts it into the matching field on the
 * target, keeps the view, and attaches a debouncing click listener. unbind reverses all of this
 * and may be called only once.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;
import com.noober.background.view.BLTextView;

public class DateSelectLayout_ViewBinding implements Unbinder {
  private DateSelectLayout target;

  private View startTimeView;
  private View endTimeView;
  private View selectView;
  private View contentView;

  public DateSelectLayout_ViewBinding(DateSelectLayout target) {
    // The layout inflates its content into itself, so the target also serves as the root that is
    // searched for the ids.
    this(target, target);
  }

  public DateSelectLayout_ViewBinding(final DateSelectLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source; the quoted text names the field
    // and method in that failure message.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", BLTextView.class);
    startTimeView = view;
    // The debouncing listener keeps quick repeated taps from calling onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", BLTextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClicked'");
    target.mTvSelect = Utils.castView(view, R.id.tv_select, "field 'mTvSelect'", BLTextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent' and method 'onViewClicked'");
    target.mLlContent = Utils.castView(view, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DateSelectLayout target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvSelect = null;
    target.mLlContent = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the views
    // no longer call into it.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
