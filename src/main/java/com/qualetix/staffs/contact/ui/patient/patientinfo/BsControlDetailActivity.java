/*
 * Shows a patient's blood-sugar control targets, one row per meal period, plus an optional TIR
 * percentage. initData injects the patient id and name from the intent. initView tags each row
 * with its MealPeriod. doBusiness fetches targets and TIR through ControlAndTirViewModel and
 * observes the result. A successful result fills the rows through showControlTargets and
 * applyToItems, or shows a no-target layout when there are none. Targets returned by another
 * screen through onActivityResult reuse the same row filling.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.contact.R;
import com.qualetix.staffs.contact.R2;
import com.qualetix.staffs.contact.patient.ControlAndTirViewModel;
import com.qualetix.staffs.core.bean.patient.BsControlAndTirBean;
import com.qualetix.staffs.core.bean.patient.BsControlBean;
import com.qualeza.bloodsugar2.basicres.constants.MealPeriod;
import com.qualeza.bloodsugar2.basicres.support.ResponseObserver;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.ui.BaseLoadingPageMvvmActivity;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import java.util.List;

public class BsControlDetailActivity extends BaseLoadingPageMvvmActivity {
    /**
     * Filled from the "patientId" extra by ARouter injection. It is the key passed to the fetch.
     */
    String mPatientId;

    /**
     * Filled from the "patientName" extra. It is used only for the title.
     */
    String mPatientName;

    @BindView(R2.id.ti_empty_stomach)
    TextItem mTiEmptyStomach;
    @BindView(R2.id.ti_breakfast_after)
    TextItem mTiBreakfastAfter;
    @BindView(R2.id.ti_launch_before)
    TextItem mTiLaunchBefore;
    @BindView(R2.id.ti_launch_after)
    TextItem mTiLaunchAfter;
    @BindView(R2.id.ti_dinner_before)
    TextItem mTiDinnerBefore;
    @BindView(R2.id.ti_dinner_after)
    TextItem mTiDinnerAfter;
    @BindView(R2.id.ti_sleep_before)
    TextItem mTiSleepBefore;
    @BindView(R2.id.ll_item_container)
    LinearLayout mLlItemContainer;
    @BindView(R2.id.ti_tir)
    TextItem mTiTir;
    @BindView(R2.id.ll_tri)
    LinearLayout mLlTir;
    /**
     * Created in initViewModel. doBusiness calls it on every load and every retry.
     */
    private ControlAndTirViewModel viewModel;
    /**
     * The last targets shown, from either the fetch or a returned result.
     */
    private List<BsControlBean> controlTargets;
    private String tirValue;

    @Override
    public void initData(Bundle bundle) {
        // Fills mPatientId and mPatientName from the intent. The title and the fetch read these
        // fields.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ControlAndTirViewModel.class);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // An empty name gives the generic title "设置控糖目标". A name such as "X" gives "X 的控糖目标".
        titleBar.setTitle(CollectionUtils.isEmpty(mPatientName) ? "设置控糖目标":mPatientName+" 的控糖目标");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bs_control_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // These tags tie each row to its period; applyToItems skips rows without a MealPeriod
        // tag, so such rows never get a target.
        mTiEmptyStomach.setTag(MealPeriod.EMPTY_STOMACH);
        mTiBreakfastAfter.setTag(MealPeriod.BREAKFAST_AFTER);
        mTiLaunchBefore.setTag(MealPeriod.LAUNCH_BEFORE);
        mTiLaunchAfter.setTag(MealPeriod.LAUNCH_AFTER);
        mTiDinnerBefore.setTag(MealPeriod.DINNER_BEFORE);
        mTiDinnerAfter.setTag(MealPeriod.DINNER_AFTER);
        mTiSleepBefore.setTag(MealPeriod.SLEEP_BEFORE);
    }

    @Override
    protected LoadingPage.RetryListener getRetryAction() {
        return new LoadingPage.RetryListener() {
            @Override
            public void onRetry() {
                // Retry simply reruns the fetch and observes a fresh LiveData.
                doBusiness();
            }
        };
    }

    @Override
    public void doBusiness() {
        observeResult(viewModel.fetchControlAndTir(mPatientId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK and non-null data is handled. The "result" list
        // replaces controlTargets and rows are redrawn, but TIR is left unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            hideLoading();
            controlTargets = data.getParcelableArrayListExtra("result");
            showControlTargets(controlTargets);
        }
    }

    private void observeResult(LiveData<Resource<BasicResponse<BsControlAndTirBean>>> liveData) {
        liveData.observe(this, new ResponseObserver<BsControlAndTirBean>() {
            @Override
            protected void onLoading(BasicResponse<BsControlAndTirBean> response) {
                showLoading2();
            }
            @Override
            protected void onSuccess(BsControlAndTirBean controlAndTirBean) {
                // A null bean or an empty target list both switch to the no-target layout. In that
                // case TIR is not shown.
                if (CollectionUtils.isEmpty(controlAndTirBean) || CollectionUtils.isEmpty(controlAndTirBean.getControlTargets())) {
                    addContentGroup();
                } else {
                    controlTargets = controlAndTirBean.getControlTargets();
                    hideLoading();
                    showControlTargets(controlTargets);
                    showTir(controlAndTirBean.getTir());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                // Any error message is shown as the bad-network state, whose retry calls
                // doBusiness.
                showState(LoadingPage.ErrorType.BAD_NETWORK);
            }
        });
    }

    private void showTir(String tir) {
        this.tirValue=tir;
        // Null or empty TIR hides its whole row. For example, "85" is shown as "85%".
        if (CollectionUtils.isEmpty(tir)) {
            mLlTir.setVisibility(View.GONE);
        } else {
            mLlTir.setVisibility(View.VISIBLE);
            mTiTir.setRightStr(tir+"%");
        }
    }

    private void showControlTargets(final List<BsControlBean> controlTargets) {
        // Each target is matched to at most one row. A target whose timeType equals no tagged
        // row's period id is skipped, and rows with no matching target keep their existing text.
        for (final BsControlBean target : controlTargets) {
            applyToItems(new ItemMatcher() {
                @Override
                public boolean match(TextItem item, MealPeriod period) {
                    if (target.getTimeType() == period.getId()) {
                        item.setRightStr(formatRange(target));
                        return true;
                    }
                    return false;
                }

                private String formatRange(BsControlBean bsControlBean) {
                    // Both limits go through NumberUtils.formatWithDecimals with 1 decimal and are
                    // joined with "~" and a mmol/L unit. For example, limits 4.4 and 7.0 give
                    // "4.4~7.0 mmol/L".
                    return NumberUtils.formatWithDecimals(bsControlBean.getLowerLimit(), 1) + "~" + NumberUtils.formatWithDecimals(bsControlBean.getUpperLimit(), 1) + " mmol/L";
                }
            });
        }
    }

    private void addContentGroup() {
        // Replaces the content with the layout telling the user that no control target is set.
        showStateCode(R.layout.layout_no_bs_control_target);
    }

    /**
     * 依次把带时段标记的条目交给 matcher，直到有一个匹配成功
     */
    private void applyToItems(ItemMatcher matcher) {
        // Visits only the direct children of mLlItemContainer, in layout order.
        for (int i = 0; i < mLlItemContainer.getChildCount(); i++) {
            final View childAt = mLlItemContainer.getChildAt(i);
            // Rows that are not TextItems, or carry no MealPeriod tag, are never offered to the
            // matcher.
            if (childAt instanceof TextItem && childAt.getTag() instanceof MealPeriod) {
                final TextItem ti = (TextItem) childAt;
                if (matcher.match(ti, (MealPeriod) ti.getTag())) {
                    break;
                }
            }
        }
    }

    /**
     * Returning true from match ends the scan, so only the first matching row is updated.
     */
    private interface ItemMatcher {
        boolean match(TextItem textItem, MealPeriod period);
    }
}
