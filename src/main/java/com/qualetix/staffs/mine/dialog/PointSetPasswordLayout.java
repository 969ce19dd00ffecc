/*
 * An overlay view for setting a numeric password by typing it twice. A confirm tap runs
 * checkInputs, which checks both entries against the first field's input size and then against
 * each other. It shows a toast for the first check that fails, and only when all checks pass does
 * it hand the first entry to the SetPasswordListener. Each constructor inflates the layout, binds
 * fields through ButterKnife and makes taps on the backdrop hide the soft keyboard. Nothing fires
 * while typing; submission waits for the confirm tap.
 */
package com.qualetix.staffs.mine.dialog;

import android.content.Context;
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
import com.qualeza.bloodsugar2.common.util.ToastUtils;

public class PointSetPasswordLayout extends FrameLayout {
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_label_first_input)
    TextView mTvLabelFirstInput;
    @BindView(R2.id.edt_first_pwd)
    RectNumEditText mEdtFirstPwd;
    @BindView(R2.id.tv_label_second_input)
    TextView mTvLabelSecondInput;
    @BindView(R2.id.edt_second_pwd)
    RectNumEditText mEdtSecondPwd;
    @BindView(R2.id.tv_tips)
    TextView mTvTips;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.cl_content)
    ConstraintLayout mClContent;

    /**
     * May remain null. Confirm taps still validate and show toasts but report nothing.
     */
    private SetPasswordListener listener;


    public PointSetPasswordLayout setListener(SetPasswordListener l) {
        this.listener = l;
        return this;
    }

    public interface SetPasswordListener {
        void onPasswordSet(String password);
    }


    public PointSetPasswordLayout(Context context) {
        super(context);
        initView();
    }

    public PointSetPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PointSetPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_point_set_password, this);
        ButterKnife.bind(this);

        setBackgroundColor(ColorUtils.getColor(getContext(), R.color.bg_half_transparent));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(PointSetPasswordLayout.this);
            }
        });

    }

    @OnClick({
            R2.id.tv_confirm
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            // checkInputs is evaluated first, so validation toasts appear even when no listener is
            // set.
            if (checkInputs() && listener != null) {
                listener.onPasswordSet(readText(mEdtFirstPwd));
            }
        }
    }

    private boolean checkInputs() {
        // Both entries are measured against the first field's size; the second field's own size is
        // never consulted.
        int inputSize = mEdtFirstPwd.getInputSize();
        String firstValue = readText(mEdtFirstPwd);
        String secondValue = readText(mEdtSecondPwd);

        // Example: with size 6, a first entry of 12345 stops here with the first-length toast,
        // before the second entry is looked at.
        if (firstValue.length() != inputSize) {
            ToastUtils.showShort("第一个密码输入长度不正确");
            return false;
        }

        if (secondValue.length() != inputSize) {
            ToastUtils.showShort("第二个密码输入长度不正确");
            return false;
        }

        // Both lengths already match at this point; for example, 123456 and 123465 fail here with
        // the mismatch toast.
        if (!firstValue.equals(secondValue)) {
            ToastUtils.showShort("两次输入的密码不匹配");
            return false;
        }

        return true;
    }

    /**
     * Returns an empty string for a null field or null text, so the length checks never
     * dereference null.
     */
    private String readText(EditText e) {
        if (e == null || e.getText() == null) {
            return "";
        }
        return e.getText().toString();
    }
}
