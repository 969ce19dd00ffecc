/*
 * Shows one doctor's profile and patient statistics. initData reads the doctor id from the
 * launching bundle, and doBusiness asks the view model to load the detail into the loading page.
 * The detailLiveData observer then selects the today tab, which requests today's statistics, and
 * fills the header and info rows. Statistics arrive through statisticsLiveData and fill the three
 * count views. The loaded DoctorDetailBean is kept in doctorDetail for the click handler, which
 * converts it to a UserBean through JSON for the QR code, ID card and introduction screens, and
 * reads its IM account for messaging. tabType, set by selectTab, decides whether patient lists
 * open with today-only or all-time data.
 */
package com.qualetix.staffs.contact.ui.doctor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.contact.R;
import com.qualetix.staffs.contact.R2;
import com.qualetix.staffs.contact.doctor.DoctorDetailViewModel;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDetailBean;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDetailStatisticsBean;
import com.qualeza.bloodsugar2.basic.service.service.IMService;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;

public class DoctorDetailActivity extends BaseMvvmActivityV2<DoctorDetailViewModel> {

    /**
     * Tab keys for selectTab and tabType comparisons inside this class; they are not the values
     * sent to the server, where today sends "1" and all sends "0".
     */
    private static final int tabToday = 1;
    private static final int tabAll = 2;

    /**
     * Current tab, 0 until the first detail result calls selectTab(tabToday); while it is 0,
     * tabType == tabToday is false, so patient lists open with all-time titles and isOnlyToday
     * "0".
     */
    private int tabType;
    /**
     * Doctor id for every detail and statistics load, also passed to the article, statistics and
     * patient-list screens.
     */
    private String doctorId;
    /**
     * Last detail delivered by detailLiveData; null until it arrives, which the QR code and
     * messaging branches check before using it.
     */
    private DoctorDetailBean doctorDetail;

    private boolean isCmnt;//是否是社区医生

    /**
     * The views below are assigned by DoctorDetailActivity_ViewBinding from the ids in their
     * annotations, so they are null before binding and after unbind.
     */
    @BindView(R2.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_doctor_name)
    TextView mTvDoctorName;
    @BindView(R2.id.tv_doctor_title)
    TextView mTvDoctorTitle;
    @BindView(R2.id.tv_doctor_hospital)
    TextView mTvDoctorHospital;
    @BindView(R2.id.iv_doctor_qrcode)
    ImageView mIvDoctorQrcode;
    @BindView(R2.id.tv_doctor_today)
    TextView mTvDoctorToday;
    @BindView(R2.id.tv_doctor_all)
    TextView mTvDoctorAll;
    @BindView(R2.id.tv_doctor_checkin_count)
    TextView mTvDoctorCheckinCount;
    @BindView(R2.id.ll_doctor_checkin)
    LinearLayout mLlDoctorCheckin;
    @BindView(R2.id.tv_doctor_bind_count)
    TextView mTvDoctorBindCount;
    @BindView(R2.id.ll_doctor_bind)
    LinearLayout mLlDoctorBind;
    @BindView(R2.id.tv_doctor_scancode_count)
    TextView mTvDoctorScancodeCount;
    @BindView(R2.id.ll_doctor_scancode)
    LinearLayout mLlDoctorScancode;
    @BindView(R2.id.ti_doctor_coin)
    TextItem mTiDoctorCoin;
    @BindView(R2.id.ti_doctor_account)
    TextItem mTiDoctorAccount;
    @BindView(R2.id.ti_tso)
    TextItem mTiTso;
    @BindView(R2.id.ti_doctor_community_director)
    TextItem mTiDoctorCommunityDirector;
    @BindView(R2.id.ti_doctor_phone)
    TextItem mTiDoctorPhone;
    @BindView(R2.id.ti_doctor_id_card)
    TextItem mTiDoctorIdCard;
    @BindView(R2.id.ti_doctor_intro)
    TextItem mTiDoctorIntro;
    @BindView(R2.id.ti_doctor_article)
    TextItem mTiDoctorArticle;
    @BindView(R2.id.ti_doctor_statistic)
    TextItem mTiDoctorStatistic;
    @BindView(R2.id.tv_send_message)
    TextView mTvSendMessage;
    @BindView(R2.id.loading_page)
    LoadingPage mLoadingPage;
    @BindView(R2.id.sv_content)
    ScrollView mSvContent;
    @BindView(R2.id.cl_header)
    ConstraintLayout mClHeader;
    @BindView(R2.id.tv_iscommunity)
    TextView mTvIsCommunity;

    @Override
    public void initData(Bundle bundle) {
        // getString with a default returns "" when the key is absent, so doctorId is not null when
        // it comes from here.
        doctorId = bundle.getString("doctorId", "");
        isCmnt = bundle.getBoolean("isCmnt", false);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    public Class<DoctorDetailViewModel> viewModelClass() {
        return DoctorDetailViewModel.class;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // 进入页面时始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registers the scroll view as the loading page's content view; the same loading page is
        // passed into every view-model load below.
        mLoadingPage.setContentView(mSvContent);
        // Retry repeats only the detail load; statistics are requested again when the new detail
        // reaches onDoctorLoaded.
        mLoadingPage.setRetryAction(this::reload);
    }

    private void reload() {
        getViewModel().loadDetail(mLoadingPage, doctorId);
    }

    @Override
    public void doBusiness() {
        // First load; its result reaches onDoctorLoaded through detailLiveData.
        getViewModel().loadDetail(mLoadingPage, doctorId);
    }

    /**
     * Records the tab, swaps the active and normal backgrounds and the white and black text
     * between the two tab views, and requests statistics with "1" for today or "0" for all. A key
     * other than the two constants only updates tabType.
     */
    private void selectTab(int key) {
        tabType = key;
        if (key == tabToday) {
            mTvDoctorToday.setBackground(getResources().getDrawable(R.drawable.tv_mydoctor_detail_circle_left_active));
            mTvDoctorToday.setTextColor(getResources().getColor(R.color.white));
            mTvDoctorAll.setBackground(getResources().getDrawable(R.drawable.tv_mydoctor_detail_circle_right_normal));
            mTvDoctorAll.setTextColor(getResources().getColor(R.color.black));
            getViewModel().loadStatistics(mLoadingPage, doctorId, "1");
        } else if (key == tabAll) {
            mTvDoctorAll.setBackground(getResources().getDrawable(R.drawable.tv_mydoctor_detail_circle_right_active));
            mTvDoctorAll.setTextColor(getResources().getColor(R.color.white));
            mTvDoctorToday.setBackground(getResources().getDrawable(R.drawable.tv_mydoctor_detail_circle_left_normal));
            mTvDoctorToday.setTextColor(getResources().getColor(R.color.black));
            getViewModel().loadStatistics(mLoadingPage, doctorId, "0");
        }
    }

    @OnClick({R2.id.iv_doctor_qrcode, R2.id.tv_doctor_today, R2.id.tv_doctor_all, R2.id.ll_doctor_checkin
            , R2.id.ll_doctor_bind, R2.id.ll_doctor_scancode, R2.id.ti_doctor_id_card, R2.id.ti_doctor_intro
            , R2.id.ti_doctor_article, R2.id.ti_doctor_statistic, R2.id.tv_send_message
            , R2.id.cl_header})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The QR image and the whole header open the same QR screen, and both do nothing until a
        // detail with at least one QR code has loaded.
        if (id == R.id.iv_doctor_qrcode) {
            if (CollectionUtils.isEmpty(doctorDetail) || CollectionUtils.isEmpty(doctorDetail.getQrCodeList()))
                return;
            openQrcode();
        } else if (id == R.id.cl_header) {
            if (CollectionUtils.isEmpty(doctorDetail) || CollectionUtils.isEmpty(doctorDetail.getQrCodeList()))
                return;
            openQrcode();
        } else if (id == R.id.tv_doctor_today) {
            selectTab(tabToday);
        } else if (id == R.id.tv_doctor_all) {
            selectTab(tabAll);
        } else if (id == R.id.ll_doctor_checkin) {
            // Patient-list codes are 2 for check-ins, 3 for bindings and 1 for scans; the title
            // follows the current tab.
            openPatientList(2, tabType == tabToday ? "今日报到患者" : "所有报到患者");
        } else if (id == R.id.ll_doctor_bind) {
            openPatientList(3, tabType == tabToday ? "今日绑定患者" : "所有绑定患者");
        } else if (id == R.id.ll_doctor_scancode) {
            openPatientList(1, tabType == tabToday ? "今日扫码患者" : "所有扫码患者");
        } else if (id == R.id.ti_doctor_id_card) {
            // observeToast opens the ID-card screen and observeLoading opens the introduction
            // screen, each with a UserBean built from doctorDetail.
            observeToast();
        } else if (id == R.id.ti_doctor_intro) {
            observeLoading();
        } else if (id == R.id.ti_doctor_article) {
            ARouter.getInstance().build("/Moments/MomentsActivity")
                    .withString("doctorId", doctorId)
                    .navigation();
        } else if (id == R.id.ti_doctor_statistic) {
            // Reads the value straight from the live data and shows a toast if no detail has
            // arrived yet; isCmnt is passed as true only when the bean's flag is exactly "1".
            DoctorDetailBean bean = getViewModel().detailLiveData.getValue();
            if (bean == null) {
                ToastUtils.show("缺少数据");
                return;
            }
            //医生详情-统计
            ARouter.getInstance().build("/GroupStatistics/StaffStatisticsMainActivity")
                    .withString("staffId", doctorId)
                    .withString("staffName", bean.getName())
                    .withBoolean("isCmnt", "1".equals(bean.getIsCmnt()))
                    .withInt("roleId", RoleUtils.Role.DOCTOR.getId())
                    .navigation();
        } else if (id == R.id.tv_send_message) {
            //发送消息
            if (CollectionUtils.isEmpty(doctorDetail) || TextUtils.isEmpty(doctorDetail.getImAccId())) {
                ToastUtils.show("ImAccId 缺失");
                return;
            }
            // Looks up the IM service through the router by path and casts it; the account id is
            // lower-cased before the session is opened.
            IMService service = (IMService) ARouter.getInstance().build("/IM/IMServiceImpl").navigation();
            service.openSession(this, doctorDetail.getImAccId().toLowerCase(), "");
        }
    }

    /**
     * Opens this doctor's patient list; isOnlyToday is "1" only when the today tab is current,
     * matching the title the caller chose from the same test.
     */
    private void openPatientList(int key, String title) {
        ARouter.getInstance().build("/StaffsContact/PatientListInStaffActivity")
                .withInt("loadApiType", key)
                .withString("isOnlyToday", tabType == tabToday ? "1" : "0")
                .withString("doctorStaffId", doctorId)
                .withString("title", title)
                .navigation();
    }

    /**
     * Opens the ID-card info screen with the doctor converted to a UserBean.
     */
    private void observeToast() {
        UserBean bean = buildUserBean();
        ARouter.getInstance().build("/GroupMine/IdCardInfoActivity").withParcelable("UserInfo", bean).navigation();
    }

    /**
     * Opens the introduction screen, also passing the doctor role's default avatar resource.
     */
    private void observeLoading() {
        UserBean bean = buildUserBean();
        ARouter.getInstance().build("/GroupMine/UserIntroduceActivity")
                .withParcelable("UserInfo", bean)
                .withInt("UserAvatarId", RoleUtils.Role.DOCTOR.getAvatarResId()).navigation();
    }

    /**
     * Converts by writing doctorDetail to JSON and reading that back as a UserBean, so only fields
     * whose JSON names match in both classes carry over.
     */
    private UserBean buildUserBean() {
        String json = GsonUtils.toJson(doctorDetail);
        return GsonUtils.fromJson(json, UserBean.class);
    }

    private void openQrcode() {
        UserBean bean = buildUserBean();
        ARouter.getInstance().build("/GroupMine/UserQrcodeActivity").withParcelable("UserInfo", bean).navigation();
    }

    /**
     * Fills the check-in, bind and scan counts that sit on the rows opened through openPatientList
     * with codes 2, 3 and 1.
     */
    private void showStatistics(DoctorDetailStatisticsBean bean) {
        mTvDoctorCheckinCount.setText(bean.getComfirmCount());//报到
        mTvDoctorBindCount.setText(bean.getBindCount());//绑定
        mTvDoctorScancodeCount.setText(bean.getScanCount());//扫码
    }

    private void showDoctor(DoctorDetailBean data) {
        // Stored first so the click handlers can use the detail once it is shown.
        this.doctorDetail = data;
        // Falls back to the built-in doctor avatar when no head image is given.
        if (!TextUtils.isEmpty(data.getHeadImg())) {
            ImageLoader.getInstance().load((Context) this, (Object) data.getHeadImg(), mIvAvatar);
        } else {
            ImageLoader.getInstance().load(this, Integer.valueOf(R.mipmap.ic_avatar_doctor), mIvAvatar);
        }
        mTvDoctorName.setText(data.getName());
        mTvDoctorTitle.setText(data.getJobTitleName());
        // Joins hospital and department with two spaces and treats a missing part as empty:
        // hospital "A" and department "B" give "A  B", hospital only gives "A", department only
        // gives "  B".
        mTvDoctorHospital.setText(String.format("%s%s",
                TextUtils.isEmpty(data.getHospitalName()) ? "" : data.getHospitalName(),
                TextUtils.isEmpty(data.getHospitalDepartmentName()) ? "" : "  " + data.getHospitalDepartmentName()));
        mTiDoctorAccount.setRightStr(data.getAccount());
        mTiDoctorPhone.setRightStr(data.getMobile());

        // Agent row reads name/account with empty parts kept, so with neither set it shows just
        // "/".
        String name = TextUtils.isEmpty(data.getAgentName()) ? "" : data.getAgentName();
        mTiTso.setRightStr(name + "/" + (TextUtils.isEmpty(data.getAgentAccount()) ? "" : data.getAgentAccount()));

        // Only a flag of exactly "1" shows the community director row, as leader name/account, and
        // retitles the page.
        if (!TextUtils.isEmpty(data.getIsCmnt()) && data.getIsCmnt().equals("1")) {//是否是社区
            mTiDoctorCommunityDirector.setVisibility(View.VISIBLE);
            mTiDoctorCommunityDirector.setRightStr(data.getCmntLeaderName() + "/" + data.getCmntLeaderAccount());
            mTitlebar.setTitle("社区医生详情");
        }
    }

    @Override
    public void observeViewModel(DoctorDetailViewModel viewModel) {
        // Each new detail goes to onDoctorLoaded, which resets to the today tab and requests
        // statistics again.
        getViewModel().detailLiveData.observe(this, data -> {
            onDoctorLoaded(data);
        });
        getViewModel().statisticsLiveData.observe(this, data -> {
            onStatisticsLoaded(data);
        });
    }

    /**
     * Resets to the today tab, which also sends today's statistics request, then displays the
     * detail.
     */
    private void onDoctorLoaded(DoctorDetailBean data) {
        selectTab(tabToday);
        showDoctor(data);
    }

    private void onStatisticsLoaded(DoctorDetailStatisticsBean data) {
        // When CollectionUtils reports the result empty, the count views keep their previous text.
        if (!CollectionUtils.isEmpty(data)) {
            showStatistics(data);
        }
    }
}
