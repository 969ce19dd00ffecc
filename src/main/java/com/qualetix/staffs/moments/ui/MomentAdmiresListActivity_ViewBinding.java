/*
 * Connects the list screen's title bar and RecyclerView to their views with ButterKnife. The
 * lookup fails if either view is missing. unbind clears both fields and throws if it is called a
 * second time.
 */
package com.qualetix.staffs.moments.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualetix.staffs.moments.R;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class MomentAdmiresListActivity_ViewBinding implements Unbinder {
  private MomentAdmiresListActivity target;

  public MomentAdmiresListActivity_ViewBinding(MomentAdmiresListActivity target) {
    // The decor view is used as the search root for the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MomentAdmiresListActivity_ViewBinding(MomentAdmiresListActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mRecv = Utils.findRequiredViewAsType(source, R.id.recv, "field 'mRecv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MomentAdmiresListActivity target = this.target;
    // The target is already null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecv = null;
  }
}
