/*
 * Shows a patient's blood-sugar measurement schema as a form inside MeasureSchemaRecv. initData
 * injects the patient id. doBusiness fetches the schema through MeasureSchemaViewModel and
 * observes it. On success the form is set up first, then the header and footer views are added to
 * the form's adapter. Finally the schema name and remark are written into views in that header.
 * The order matters because each step reads what the previous one created.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.contact.R;
import com.qualetix.staffs.contact.R2;
import com.qualetix.staffs.contact.patient.MeasureSchemaViewModel;
import com.qualetix.staffs.contact.widget.MeasureSchemaRecv;
import com.qualetix.staffs.core.bean.MeasureSchemaFormBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualeza.bloodsugar2.basicres.support.ResponseObserver;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.ui.BaseLoadingPageMvvmActivity;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

public class PatientMeasureSchemaActivity extends BaseLoadingPageMvvmActivity {
    /**
     * Set from the "patientId" extra by ARouter injection in initData.
     */
    String mPatientId;

    @BindView(R2.id.recv)
    protected MeasureSchemaRecv mRecv;
    private MeasureSchemaViewModel viewModel;

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_measure_schema;
    }

    @Override
    public void initViewModel() {
        viewModel = createViewModel(MeasureSchemaViewModel.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Empties the right-hand text of the title bar and drops its click listener, so the title
        // bar has no right-hand action.
        mTitlebar.setRightText("");
        mTitlebar.setRightClickListener(null);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.title_bs_measure_schema);
    }

    @Override
    public void doBusiness() {
        // Called at start and again on retry. Each call observes a new LiveData.
        observeResult(viewModel.fetchMeasureSchema(mPatientId));
    }

    @Override
    protected LoadingPage.RetryListener getRetryAction() {
        return new LoadingPage.RetryListener() {
            @Override
            public void onRetry() {
                doBusiness();
            }
        };
    }

    private void observeResult(LiveData<Resource<BasicResponse<MeasureSchemaFormBean>>> liveData) {
        liveData.observe(this, new ResponseObserver<MeasureSchemaFormBean>() {
            @Override
            protected void onLoading(BasicResponse<MeasureSchemaFormBean> response) {
                showLoading2();
            }
            @Override
            protected void onSuccess(MeasureSchemaFormBean data) {
                // Only a null body counts as no data. A body with empty content still goes through
                // the success path.
                if (data == null) {
                    showState(LoadingPage.ErrorType.NO_DATA);
                } else {
                    hideLoading();
                    // Must come before addHeaders, which returns early when getMyAdapter() yields
                    // no adapter.
                    mRecv.setupForm(data.getContent(), false);
                    addHeaders(false);
                    // Runs after addHeaders because the name and remark views are looked up inside
                    // the inflated title header.
                    showSchemaInfo(data.getSchemaName(), data.getRemark());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showState(LoadingPage.ErrorType.BAD_NETWORK);
            }
        });
    }

    /**
     * isExdoc true puts a gray spacer at header index 0 and the title at index 1. false puts only
     * the title at index 0. A legend footer is added in both cases.
     */
    private void addHeaders(boolean isExdoc) {
        final BaseQuickAdapter adapter = mRecv.getMyAdapter();
        if (adapter == null) {
            return;
        }
        if (isExdoc) {
            adapter.addHeaderView(addContentGroup(), 0);
            adapter.addHeaderView(addLoadingPage(), 1);
        } else {
            adapter.addHeaderView(addLoadingPage(), 0);
        }
        adapter.addFooterView(createFooter(false));
    }

    private View addContentGroup() {
        View view = new View(this);
        // Full-width spacer 12dp tall, painted with the bg_gray color.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(12.0F)));
        view.setBackgroundColor(ColorUtils.getColor(R.color.bg_gray));
        return view;
    }

    private View addLoadingPage() {
        return LayoutInflater.from(this).inflate(R.layout.header_measure_schema_title, null);
    }

    private View createFooter(boolean isExdoc) {
        final View layout = LayoutInflater.from(this).inflate(R.layout.footer_measure_schema_form_legend, null);
        // Only the isExdoc form indents the legend, by 27dp on the left, with wrap-content height.
        if (isExdoc) {
            final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtils.dp2px(27.0F);
            layout.setLayoutParams(lp);
        }
        return layout;
    }

    private void showSchemaInfo(String schemaName, String remark) {
        final LinearLayout headerLayout = mRecv.getMyAdapter().getHeaderLayout();
        final TextView tvSchemaName = headerLayout.findViewById(R.id.tv_schema_name);
        final TextView tvRemark = headerLayout.findViewById(R.id.tv_schema_remark);
        // If either view is missing from the header layout, nothing is written.
        if (tvSchemaName != null && tvRemark != null) {
            tvSchemaName.setText(schemaName);
            tvRemark.setText(remark);
            // An empty remark hides its TextView rather than showing a blank line.
            tvRemark.setVisibility(CollectionUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        }
    }
}
