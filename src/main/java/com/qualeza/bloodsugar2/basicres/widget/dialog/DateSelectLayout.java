/*
 * Frame layout that inflates a date-range picker bar into itself and forwards taps on its
 * start-time, end-time and select views to an OnDateSelectListener. Clicks reach onViewClicked
 * through the bindings made by ButterKnife.bind. The layout hides itself when the listener
 * approves the select tap or when the content area is tapped.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.R2;
import com.noober.background.view.BLTextView;

/**
 * @Description：日期选择视图
 */
public class DateSelectLayout extends FrameLayout {
    @BindView(R2.id.tv_start_time)
    BLTextView mTvStartTime;
    @BindView(R2.id.tv_end_time)
    BLTextView mTvEndTime;
    @BindView(R2.id.tv_select)
    BLTextView mTvSelect;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Must be set through setListener before any of the three text views is tapped, because
     * onViewClicked calls it without a null check.
     */
    private OnDateSelectListener listener;

    public DateSelectLayout(Context context) {
        super(context);
        initView();
    }

    public DateSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DateSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_date_select, this);
        // Binding has to follow inflation, because the bound ids exist only once
        // layout_date_select is added as a child.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.tv_start_time, R2.id.tv_end_time, R2.id.tv_select, R2.id.ll_content})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_start_time) {
            listener.onStartTimeClick(mTvStartTime);
        } else if (id == R.id.tv_end_time) {
            listener.onEndTimeClick(mTvEndTime);
        } else if (id == R.id.tv_select) {
            // The listener's return value decides whether the layout hides after a select tap;
            // false keeps it on screen.
            if (listener.onSelectClick(mTvSelect)) {
                setVisibility(GONE);
            }
        } else if (id == R.id.ll_content) {
            // Tapping the content area hides the layout without consulting the listener.
            setVisibility(GONE);
        }
    }

    public BLTextView getTvStartTime() {
        return mTvStartTime;
    }

    public BLTextView getTvEndTime() {
        return mTvEndTime;
    }

    public BLTextView getTvSelect() {
        return mTvSelect;
    }

    /**
     * Returns this so construction and listener setup can be chained.
     */
    public DateSelectLayout setListener(OnDateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDateSelectListener {
        /**
         * 开始时间选择
         * @param tvStartTime
         */
        void onStartTimeClick(BLTextView tvStartTime);

        /**
         * 结束时间选择
         * @param tvEndTime
         */
        void onEndTimeClick(BLTextView tvEndTime);

        /**
         * 开始选择
         * @param tvSelect
         * @return 是否隐藏视图
         */
        boolean onSelectClick(BLTextView tvSelect);
    }
}
