/*
 * Provides a loading dialog with a message, shared through one static instance per context.
 * getInstance reuses the current instance only for the same context object. Dismissing the dialog
 * or detaching it from its window drops the instance, so the next call builds a new one.
 */
package com.qualeza.bloodsugar2.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualeza.bloodsugar2.common.R;

public class LoadingDialog extends Dialog {

	private Context context;
    private TextView messageView;
    /**
     * Kept so that a message set before onCreate is applied once the view exists.
     */
    private String message;

    private static LoadingDialog instance;

	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		this.context = context;
	}

    /**
     * A new dialog is created when no instance exists or the context differs. dismiss() clears the
     * instance, so the next call creates a new dialog.
     */
    public static LoadingDialog getInstance(Context context) {
        if(instance == null || instance.context != context)
            instance = new LoadingDialog(context);
        return instance;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aloading_dialog);
        messageView = findViewById(R.id.loading_message);
        setMessage(this.message);
	}

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the shared instance even when this dialog is not that instance.
        if(instance != null)
            instance = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(instance == this)
            instance = null;
    }

    public LoadingDialog setDismissable(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
        setCancelable(dismiss);
        return this;
    }

    public LoadingDialog setMessage(String msg) {
        this.message = msg;
        // A null or empty message leaves the layout's current text in place.
        if(messageView != null && !TextUtils.isEmpty(msg))
            messageView.setText(msg);
        return this;
    }
}
