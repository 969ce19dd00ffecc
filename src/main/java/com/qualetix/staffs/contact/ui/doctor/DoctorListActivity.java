/*
 * Shows all doctors in a scrollable list, with a right-hand letter bar that jumps to the first
 * doctor whose name spelling starts with the touched letter. initView builds the footer, adapter
 * and title. initEvent wires the loading page retry, the letter bar, item clicks and the filter
 * button. doBusiness asks DoctorListViewModel to load. Results come back through
 * doctorListLiveData into onDoctorsChanged and showDoctors, which refill the adapter and show the
 * contact count in the footer. The doctors list is handed to the adapter at construction and is
 * also what the letter search scans.
 */
package com.qualetix.staffs.contact.ui.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.contact.R;
import com.qualetix.staffs.contact.R2;
import com.qualetix.staffs.contact.adapter.DoctorListAdapter;
import com.qualetix.staffs.contact.doctor.DoctorListViewModel;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.core.bean.contact.doctor.Doctor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.QuickIndexBar;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.basicres.widget.rv.recyclerview.LQRRecyclerView;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表，右侧字母索引栏可快速定位到对应首字母的医生
 */
public class DoctorListActivity extends BaseMvvmActivityV2<DoctorListViewModel> {
    @BindView(R2.id.titlebar)
    protected TitleBar mTitlebar;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @BindView(R2.id.loading_page)
    LoadingPage mLoadingPage;

    @BindView(R2.id.rvContacts)
    LQRRecyclerView mRvContacts;
    @BindView(R2.id.qib)
    QuickIndexBar mQib;
    @BindView(R2.id.tv_letter)
    TextView mTvLetter;
    @BindView(R2.id.rl_content)
    RelativeLayout mRlContent;

    /**
     * Created once by observeLoading. initEvent only attaches the item click listener if this is
     * already set.
     */
    private DoctorListAdapter adapter;
    /**
     * Backing list passed to DoctorListAdapter. The letter bar search uses its indexes directly as
     * scroll positions.
     */
    private List<Doctor> doctors = new ArrayList<>();

    /**
     * Footer row under the list. showDoctors rewrites its text with the contact count or an empty
     * message.
     */
    private TextView footerView;

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor;
    }

    @Override
    public Class<DoctorListViewModel> viewModelClass() {
        return DoctorListViewModel.class;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before observeLoading, because observeLoading adds footerView to the new
        // adapter and footerView is only created here.
        observeToast();
        observeLoading();
        // The view model receives this activity for its DAO setup before any load starts.
        getViewModel().initDao(this);
        initTitle();
        super.initView(savedInstanceState, view);
    }

    protected void initTitle() {
        // Only the NURSE role changes the title. Every other role keeps whatever title the layout
        // gives the title bar.
        switch (UserSession.getRoleType()) {
            case NURSE:
                mTitlebar.setTitle("所有医生");
                break;
        }
    }

    @Override
    public void initEvent() {
        mLoadingPage.setContentView(mRlContent);
        // A retry from the loading page reruns the same view model load that doBusiness starts.
        mLoadingPage.setRetryAction(() -> loadDoctors());
        mQib.setOnLetterUpdateListener(new QuickIndexBar.LetterUpdateListener() {
            @Override
            public void onLetterSelected(String word) {
                showLetter(word);
                // 根据当前字母, 去集合中找相同首字母的第一个条目, 让RV滚动到对应位置
                if ("↑".equalsIgnoreCase(word)) {
                    // 让RV滚动到第0条
                    mRvContacts.moveToPosition(0);
                } else if ("☆".equalsIgnoreCase(word)) {
                    // 让RV滚动到第0条
                    mRvContacts.moveToPosition(0);
                } else {
                    // Linear scan from the top, so the first doctor with a matching initial wins.
                    // For example, if spellings are "li", "liu", "ma", touching "L" scrolls to
                    // index 0 and "M" to index 2. A letter with no match leaves the list where it
                    // is.
                    final List<Doctor> data = doctors;
                    for (int i = 0; i < data.size(); i++) {
                        Doctor info = data.get(i);
                        // The first character of the spelling, turned into a one-character string
                        // so equalsIgnoreCase lets lowercase spellings match the bar's letters.
                        String firstWord = info.getDisplayNameSpelling().charAt(0) + "";

                        if (firstWord.equalsIgnoreCase(word)) {
                            // 让RV滚动到第i条
                            mRvContacts.moveToPosition(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onTouchReleased() {
                // Lifting the finger passes null, which showLetter treats as empty and hides the
                // big letter overlay.
                showLetter(null);
            }
        });

        // The listener is attached only if observeLoading already created the adapter during
        // initView.
        if (adapter != null) {
            adapter.setOnItemClickListener(this::openDoctorDetail);
        }

        mTitlebar.setRightClickListener(DoctorListActivity::openFilter);
    }

    private void loadDoctors() {
        getViewModel().loadDoctors(mLoadingPage);
    }

    private void openDoctorDetail(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the field adapter rather than the parameter. isCmnt is passed as
        // true only when getIsCmnt() is the string "1".
        final Doctor item = (Doctor) this.adapter.getItem(position);
        ARouter.getInstance().build("/StaffsContact/DoctorDetailActivity")
                .withString("doctorId", item.getStaffId())
                .withBoolean("isCmnt", "1".equals(item.getIsCmnt()))
                .navigation();
    }

    /**
     * 跳转到医生筛选界面
     */
    private static void openFilter(View view) {
        ARouter.getInstance().build("/StaffsContact/DoctorFilterActivity")
                .navigation();
    }

    /**
     * 对字母的设定和隐藏
     */
    private void showLetter(String word) {
        // Null and "" both hide the overlay. Any other text is shown as the large selected letter.
        if (TextUtils.isEmpty(word)) {
            // 隐藏
            if (mTvLetter != null) {
                mTvLetter.setVisibility(View.GONE);
            }
        } else {
            mTvLetter.setVisibility(View.VISIBLE);
            mTvLetter.setText(word);
        }
    }

    @Override
    public void doBusiness() {
        // Starts the first load. mLoadingPage is passed so the view model can drive its loading,
        // error and content states.
        getViewModel().loadDoctors(mLoadingPage);
    }

    private void observeToast() {
        // Builds the footer: a full-width row 30dp tall with centred text. Its text is filled in
        // later by showDoctors.
        footerView = new TextView(this);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(30.0F));
        footerView.setLayoutParams(layoutParams);
        footerView.setBackgroundColor(getResources().getColor(R.color.contact_bg));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    private void observeLoading() {
        // The null check makes repeated calls keep the first adapter and footer instead of adding
        // a second footer.
        if (adapter == null) {
            adapter = new DoctorListAdapter(this, doctors);
            adapter.addFooterView(footerView);
            mRvContacts.setAdapter(adapter);
        }
    }

    private void showDoctors(List<Doctor> doctors) {
        // Null and empty lists share this branch. The adapter's data is cleared in place and the
        // footer says there are no contacts.
        if (CollectionUtils.isEmpty(doctors)) {
            footerView.setText("暂无联系人");
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            // For example, 12 doctors give the footer text "12位联系人". replaceData then swaps the
            // adapter's items.
            footerView.setText(doctors.size() + "位联系人");
            adapter.replaceData(doctors);
        }
        // Logs the size of the doctors field, not the size of the parameter.
        Logger.t("q").d("医生列表界面============" + this.doctors.size());
    }

    @Override
    public void observeViewModel(DoctorListViewModel viewModel) {
        viewModel.doctorListLiveData.observe(this, this::onDoctorsChanged);
    }


    private void onDoctorsChanged(List<Doctor> doctors) {
        // Collapses both null and empty results into a null argument, which showDoctors handles as
        // the empty case.
        if (CollectionUtils.isEmpty(doctors)) {
            showDoctors(null);
        } else {
            showDoctors(doctors);
        }
    }
}
