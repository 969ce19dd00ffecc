/*
 * ButterKnife binding for CommentDialog. The constructor finds the send button and the comment
 * field by id, stores them in the dialog's fields, and routes clicks on both to onViewClicked
 * through debouncing listeners. unbind reverses all of it.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;

public class CommentDialog_ViewBinding implements Unbinder {

	private CommentDialog target;

	private View tvSendView;
	private View edtCommentView;

	/**
	 * Without an explicit root, views are looked up from the dialog window's decor view.
	 */
	public CommentDialog_ViewBinding(CommentDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	public CommentDialog_ViewBinding(final CommentDialog target, View source) {
		this.target = target;

		View view;
		// The description string appears in the exception thrown when a required view is missing.
		view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
		target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
		tvSendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.edt_comment, "field 'mEdtComment' and method 'onViewClicked'");
		target.mEdtComment = Utils.castView(view, R.id.edt_comment, "field 'mEdtComment'", EditText.class);
		edtCommentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		// A second unbind throws because target is already null. Clearing the listeners drops
		// their references back to the dialog.
		CommentDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTvSend = null;
		target.mEdtComment = null;

		tvSendView.setOnClickListener(null);
		tvSendView = null;
		edtCommentView.setOnClickListener(null);
		edtCommentView = null;
	}
}
