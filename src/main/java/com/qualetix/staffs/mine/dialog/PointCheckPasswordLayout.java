/*
 * A full-screen overlay view that shows a fixed-length numeric password field and reports the code
 * once its length equals the field's input size. Each constructor inflates the layout, binds views
 * through ButterKnife and registers the view itself as the field's text watcher. afterTextChanged
 * then triggers onPasswordFilled, which hands the text to the PasswordListener set with
 * setListener. Taps on the backdrop or the inner layout hide the soft keyboard, and the
 * forget-password text forwards to the listener.
 */
package com.qualetix.staffs.mine.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualetix.staffs.mine.R;
import com.qualetix.staffs.mine.R2;
import com.qualeza.bloodsugar2.basicres.widget.RectNumEditText;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.KeyboardUtils;

public class PointCheckPasswordLayout extends FrameLayout implements TextWatcher {
    @BindView(R2.id.cl_content)
    ConstraintLayout mClContent;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R2.id.edt_first_pwd)
    RectNumEditText mEdtFirstPwd;
    @BindView(R2.id.tv_tips)
    TextView mTvTips;
    @BindView(R2.id.layout)
    ConstraintLayout mLayout;

    /**
     * Optional callback. Every use checks it for null, so completions and forget taps that happen
     * before setListener are dropped.
     */
    private PasswordListener listener;


    /**
     * Returns this so the call can be chained right after construction.
     */
    public PointCheckPasswordLayout setListener(PasswordListener l) {
        this.listener = l;
        return this;
    }

    public interface PasswordListener {
        void onPasswordComplete(String value);

        void onForgetPassword();
    }


    public PointCheckPasswordLayout(Context context) {
        super(context);
        initView();
    }

    public PointCheckPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PointCheckPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors. bind must run after inflate so the annotated fields
     * resolve against the inflated views. addTextChangedListener needs mEdtFirstPwd to be bound
     * already, or it would dereference null.
     */
    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_point_check_password, this);
        ButterKnife.bind(this);

        setBackgroundColor(ColorUtils.getColor(getContext(), R.color.bg_half_transparent));

        mEdtFirstPwd.addTextChangedListener(this);

        // Clicks that reach the overlay itself, rather than a child that consumes them, dismiss
        // the keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(PointCheckPasswordLayout.this);
            }
        });

    }

    @OnClick({
            R2.id.tv_forget_password,
            R2.id.layout})
    public void onViewClicked(View view) {
        // One handler serves both bound views and branches on the clicked view's id.
        int id = view.getId();
        if (id == R.id.tv_forget_password) {
            if (listener != null) {
                listener.onForgetPassword();
            }
        } else if (id == R.id.layout) {
            KeyboardUtils.hideSoftInput(PointCheckPasswordLayout.this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable number) {
        // Fires on every edit that leaves the text exactly at the input size. For example, with
        // size 6 the sixth digit reports once; deleting one digit and typing it again reports a
        // second time, so the listener can be called repeatedly.
        if (number.length() == mEdtFirstPwd.getInputSize()) {
            onPasswordFilled();
        }
    }

    private void onPasswordFilled() {
        String password = readText(mEdtFirstPwd);
        if (listener != null) {
            listener.onPasswordComplete(password);
        }
    }

    /**
     * Reads the field without throwing: it returns an empty string when the field or its text is
     * null.
     */
    private String readText(EditText e) {
        if (e == null || e.getText() == null) {
            return "";
        }
        return e.getText().toString();
    }
}
