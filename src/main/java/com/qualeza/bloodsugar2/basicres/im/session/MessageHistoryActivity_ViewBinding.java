/*
 * Connects MessageHistoryActivity's four view fields to views found by id and clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one searches the
 * given root. ButterKnife's findRequiredViewAsType throws if an id is missing or the view is of
 * another type, naming the field in the message. unbind nulls the four fields and the stored
 * target, after which the view references must not be used.
 */
package com.qualeza.bloodsugar2.basicres.im.session;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

public class MessageHistoryActivity_ViewBinding implements Unbinder {
  private MessageHistoryActivity target;

  @UiThread
  public MessageHistoryActivity_ViewBinding(MessageHistoryActivity target) {
    // Uses the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageHistoryActivity_ViewBinding(MessageHistoryActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mLoadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'mLoadingPage'", LoadingPage.class);
    target.mRecv = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mRecv'", RecyclerView.class);
    target.mTvSessionTilte = Utils.findRequiredViewAsType(source, R.id.tv_session_title, "field 'mTvSessionTilte'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageHistoryActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mLoadingPage = null;
    target.mRecv = null;
    target.mTvSessionTilte = null;
  }
}
