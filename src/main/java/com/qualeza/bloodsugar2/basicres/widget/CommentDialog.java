/*
 * Bottom-anchored dialog with a comment field and a send button that passes the trimmed text to an
 * OnSendListener. It raises the soft keyboard when shown and lowers it on dismiss.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.R2;
import com.qualeza.bloodsugar2.common.util.KeyboardUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.widget.dialog.BuilderDialog;

/**
 * 添加评论的dialog
 */
public class CommentDialog extends BuilderDialog {

	@BindView(R2.id.tv_send)
	TextView mTvSend;

	@BindView(R2.id.edt_comment)
	EditText mEdtComment;

	private OnSendListener sendListener;

	public CommentDialog(Context context) {
		super(context, R.layout.dialog_add_comment);
		// Binding uses the contentView inflated by the superclass constructor, so it must follow
		// the super call.
		ButterKnife.bind(this, contentView);
		enableFadeAnimation();
		setGravity2(Gravity.BOTTOM);
	}

	@OnClick({R2.id.tv_send, R2.id.edt_comment})
	protected void onViewClicked(View view) {
		int id = view.getId();
		if (id == R.id.tv_send) {
			// With no listener set, a tap on send does nothing, not even the empty check. Blank or
			// whitespace-only text shows a toast and is not sent. The dialog stays open after
			// sending.
			if (sendListener != null) {
				String comment = mEdtComment.getText().toString().trim();
				if (TextUtils.isEmpty(comment)) {
					ToastUtils.showShort("评论的内容不能为空");
					return;
				}
				sendListener.onSend(this, comment);
			}
		} else if (id == R.id.edt_comment) {
		}
	}

	@Override
	public void show() {
		super.show();
		// Posting to the decor view delays the keyboard request until after the window has been
		// shown.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showSoftInput(mEdtComment);
			}
		});
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden first, while the edit field is still attached to the window.
		KeyboardUtils.hideSoftInput(mEdtComment);
		super.dismiss();
	}

	public CommentDialog setOnSendListener(OnSendListener sendListener) {
		this.sendListener = sendListener;
		return this;
	}

	public interface OnSendListener {
		void onSend(CommentDialog commentDialog, String comment);
	}
}
