/*
 * Shows one patient's profile to staff and sends taps on its rows to the related screens. initData
 * reads the patient id, the chat-button flag and the app role. doLazyBusiness then asks
 * PatientInfoVM for the profile and the unhandled BS report count. The observers registered in
 * observeViewModel render those results through updatePatientInfo and setRedDot. Most rows forward
 * mPatientId to another screen through ARouter or a web view; the remark screen's result updates
 * the shown name in place, and the send-message button opens an IM session either from the
 * profile's accId or after a session-state request.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.patient.PatientInfoVM
import com.qualetix.staffs.contact.ui.patient.patientinfo.medication.web.MedicationPlanWebActivity
import com.qualetix.staffs.contact.ui.patient.remark.RemarkPatientActivity
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.bean.contact.patient.BsReportUnCompleteCountBean
import com.qualetix.staffs.core.bean.contact.patient.PatientInfoBean
import com.qualetix.staffs.core.bean.message.SessionStateBean
import com.qualetix.staffs.core.util.ProtocolUrls
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.constants.MemberLevel
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.util.CommonUtils
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.ui.AFragmentV2
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TextItem
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.SpHelper
import com.qualeza.bloodsugar2.common.util.SpanUtils
import com.noober.background.drawable.DrawableCreator
import kotlinx.android.synthetic.main.fragment_patient_info.*
import java.util.Objects

/**
 * The handlers read the profile from currentViewModel?.mPatientInfo at the moment of the tap, so
 * they see whatever the view model holds then, including null before any profile has loaded.
 */
class PatientInfoFragment : AFragmentV2<PatientInfoVM>() {

    /**
     * Request code for the remark screen; onActivityResult passes it to checkRequest to recognise
     * that screen's result.
     */
    private val requestCodeRemark = 100

    /**
     * Set in initData from the "patientId" argument, or empty when there is none; every navigation
     * and view-model request below passes it on unchanged, empty or not.
     */
    var mPatientId: String = ""

    /**
     * Read from the "isChatBtnHide" argument; when true, updatePatientInfo keeps the send-message
     * button hidden even for a loaded profile.
     */
    var mIsChatBtnHide = false

    /**
     * Read in initData from SpHelper's "appRole" entry; it selects the role-specific URL for the
     * follow-up plan list and the blood sugar data page, while the medical record and calorie
     * pages take their role from UserSession instead.
     */
    private var appRole: Int = 0

    override fun bindLayout(): Int {
        return R.layout.fragment_patient_info
    }

    override fun viewModelClass(): Class<PatientInfoVM> {
        return PatientInfoVM::class.java
    }

    /**
     * Registers three observers tied to this fragment's lifecycle, for profile, session state and
     * unhandled report count. The requests made in doLazyBusiness, on retry and by the
     * send-message button are answered through them.
     */
    override fun observeViewModel(viewModel: PatientInfoVM?) {
        viewModel?.mApiPatientInfoBean?.observe(this, object : Observer<PatientInfoBean> {
            override fun onChanged(data: PatientInfoBean?) {
                // Null is passed straight through, so a null delivery puts the header back to its
                // placeholder texts.
                updatePatientInfo(data)
            }
        })
        // The session state is requested by the send-message button when the profile has no IM
        // account; a non-empty accId then opens the chat.
        viewModel?.mApiSessionStateBean?.observe(this, object : Observer<SessionStateBean> {
            override fun onChanged(data: SessionStateBean?) {
                if (data != null) {
                    if (data.im != null) {
                        val im = data.im
                        if (im != null) {
                            // An empty or null accId opens nothing, so the send-message tap then
                            // has no visible effect.
                            if (!TextUtils.isEmpty(im.accId)) {
                                val accId = im.accId
                                startP2PSession(accId)
                            }
                        }
                    }
                }
            }
        })

        viewModel?.mApiBsReportUnCompleteCount?.observe(this, object : Observer<BsReportUnCompleteCountBean> {
            override fun onChanged(data: BsReportUnCompleteCountBean?) {
                // A null bean or count is treated as zero; for example unHandledCount 3 shows the
                // dot on the BS report row and 0 hides it.
                setRedDot(ti_bs_report, (data?.unHandledCount ?: 0) > 0)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        // Registers sv_content as loading_page's content view; the same loading_page is handed to
        // patientInfo in doLazyBusiness and on retry.
        loading_page?.setContentView(sv_content)


        // Sets the host activity's window so the soft keyboard stays hidden whenever that window
        // gains focus.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Renders the profile the view model already holds, or the placeholders when it holds
        // none, so the views have content without waiting for a new load.
        updatePatientInfo(currentViewModel?.mPatientInfo)
    }

    /**
     * Appends the patientId query string to the H5 hash route and opens it in the common web view;
     * reached both from the scholarship row and from a tap on that row's right-hand text.
     */
    private fun gotoBonusScheduleWebView() {
        val url = "/modules/idoctor_nurse.html#/patientBonus"
        val urlParam = UrlParamBuilder.newInstance()
                .put("patientId", mPatientId)
                .toQueryString()
        WVCommonActivity.start(activity, UrlBuilder.buildH5Url(url) + urlParam, "奖学金进度")
    }

    /**
     * On null it resets only the views that have placeholder texts and hides the remark and
     * send-message views, leaving tags and rows as they were. Otherwise each optional field hides
     * its view when empty instead of showing a blank.
     */
    private fun updatePatientInfo(data: PatientInfoBean?) {
        // Only this colorCode gives the tag the #6BC7AD fill; any other value, null included,
        // gives #CCCCCC.
        val TAG_LEVEL_1 = "1"
        if (data == null) {
            iv_avatar?.setImageResource(R.drawable.placeholder_avatar)
            tv_nick_name?.text = "昵称："
            tv_scan_time?.text = "关注时间："
            tv_address?.text = "暂无"
            tv_schema_name?.text = "暂无"
            tv_schema_remark?.visibility = View.GONE
            tv_send_message?.visibility = View.GONE

            return
        }

        // The placeholder shows until the avatar loads, and the image is drawn with corners
        // rounded by 4dp.
        Glide.with(this)
                .load(data.headImg)
                .apply(RequestOptions.placeholderOf(R.drawable.placeholder_avatar))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtils.dp2px(4f))))
                .into(iv_avatar!!)

        setDisplayName(data)

        //性别
        val gender = data.gender
        // gender 1 picks the male icon; every other value, unset included, picks the female icon,
        // drawn at the end of tv_name.
        tv_name?.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (gender == 1) R.drawable.ic_gender_male else R.drawable.ic_gender_female, 0)
        tv_name?.compoundDrawablePadding = DensityUtils.dp2px(4f)
        tv_nick_name?.text = String.format("昵称：%s", data.nickname)
        // An empty or null age shows nothing rather than a bare unit suffix.
        tv_age?.text = if (TextUtils.isEmpty(data.age)) "" else String.format("%s岁", data.age)

        //标签
        val tagText = data.displayTag ?: ""
        val colorCode = data.colorCode
        val drawable = DrawableCreator.Builder()
                .setSolidColor(ColorUtils.parseColor(if (TAG_LEVEL_1 == colorCode) "#6BC7AD" else "#CCCCCC"))
                .setCornersRadius(DensityUtils.dp2px(2f).toFloat())
                .build()
        tv_tag.background = drawable
        tv_tag.visibility = if (tagText.isNotEmpty()) View.VISIBLE else View.GONE
        tv_tag.text = tagText

        //诊断
        val staggingText = data.drtiPeriodDesc ?: ""
        tv_tag_stage.visibility = if (staggingText.isNotEmpty()) View.VISIBLE else View.GONE
        tv_tag_stage.text = staggingText

        //入组时间
        val displayTime = data.displayTime ?: ""
        tv_in_date.visibility = if (displayTime.isNotEmpty()) View.VISIBLE else View.GONE
        tv_in_date.text = displayTime

        //扫码时间
        val gradeId = data.gradeId
        // Scan time is hidden for the BASE_PATIENT and TOURIST levels. gradeId is compared as a
        // string with each level's code, so a null gradeId leaves the row visible.
        tv_scan_time.visibility = if (gradeId == MemberLevel.BASE_PATIENT.code.toString() || gradeId == MemberLevel.TOURIST.code.toString()) View.GONE else View.VISIBLE
        tv_scan_time?.text = String.format("关注时间：%s", data.scanTime)


        //所在地
        tv_address?.text = if (CollectionUtils.isEmpty(data.address)) "暂无" else data.address


        //监测方案
        tv_schema_name?.text = if (CollectionUtils.isEmpty(data.schemaName)) "暂无" else data.schemaName

        // Only the exact string "1" counts as a trial, and trial patients do not see the
        // medication plan row.
        val isTrial = "1" == data.isTrial
        ti_medical_plan?.visibility = if (isTrial) View.GONE else View.VISIBLE

        //监测方案备注
        val isRemarkEmpty = CollectionUtils.isEmpty(data.schemaRemark)
        tv_schema_remark?.text = (data.schemaRemark)
        tv_schema_remark?.visibility = if (isRemarkEmpty) View.GONE else View.VISIBLE

        //手机号
        ti_mobile_num?.setRightStr(data.mobile)
        tv_send_message?.visibility = if (mIsChatBtnHide) View.GONE else View.VISIBLE
        // The right-hand text is set only when progress is non-empty and not "0". For example,
        // progress "30", bonus "15" and targetBonus "50" give "30（¥15/ ¥50）", with the progress in
        // the main color and the bracket in grey.
        if (!CollectionUtils.isObjectEmpty(data.progress)) {
            ti_scholarship?.visibility = View.VISIBLE
            val progressBeanArrayList = data.progress

            if (!TextUtils.isEmpty(progressBeanArrayList.progress)) {
                if (progressBeanArrayList.progress != "0") {
                    val spanUtils = SpanUtils()
                    val appendItemSpan = spanUtils.append(progressBeanArrayList.progress)
                            .setForegroundColor(ColorUtils.getColor(R.color.main))
                    val spannable = appendItemSpan.append("（¥" + progressBeanArrayList.bonus + "/ ¥" + progressBeanArrayList.targetBonus + "）")
                            .setForegroundColor(ColorUtils.parseColor("#999999"))
                            .create()
                    ti_scholarship?.edtRight?.text = spannable
                }
            }
        }


        // The installment details row appears only when isInstallment is exactly 1.
        ti_staging_details?.visibility = if (data.isInstallment == 1) View.VISIBLE else View.GONE
    }


    /**
     * Chooses the record URL by UserSession's business role id rather than appRole, adds the
     * patientId query, and also passes the id separately to the web activity.
     */
    private fun gotoMedicalRecordActivity() {
        val role = RoleUtils.Role.fromId(UserSession.getBusinessRoleId())
        val url = ProtocolUrls.getMedicalRecordUrl(role)

        val urlParam = UrlParamBuilder.newInstance()
                .put("patientId", mPatientId)
                .toQueryString()

        WVMedicalRecordActivity.start(activity, url + urlParam, "患者病历", this.mPatientId)
    }


    /**
     * The list title is the view model's displayName, which stays null until a profile has loaded.
     */
    private fun gotoWVFollowUpPlanListActivity() {
        val role = RoleUtils.Role.fromId(appRole)
        val url = ProtocolUrls.getFollowPlanDetailUrl(role)

        val urlParam = UrlParamBuilder.newInstance()
                .put("patientId", mPatientId)
                .toQueryString()

        WVFollowUpPlanListActivity.start(activity, url + urlParam, "院外综合干预方案列表", currentViewModel?.mPatientInfo?.displayName)
    }


    /**
     * Injects ARouter fields and reads the arguments. A null bundle gives an empty patient id and
     * a visible chat button.
     */
    override fun initData(bundle: Bundle?) {
        ARouter.getInstance().inject(this)
        appRole = SpHelper.getInstance().getInt("appRole")
        this.mPatientId = (if (bundle != null) bundle.getString("patientId") else null) ?: ""
        this.mIsChatBtnHide = bundle != null && bundle.getBoolean("isChatBtnHide")
    }


    override fun initEvent() {
        super.initEvent()

        // Retry reloads only the patient info.
        loading_page?.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                currentViewModel?.patientInfo(loading_page!!, mPatientId)
            }
        })

        // The right-hand text views are enabled so they receive touches. Their listeners return
        // true and so consume every event, which means a tap on that text never reaches the row's
        // own click listener.
        ti_mobile_num?.edtRight?.isEnabled = true
        ti_mobile_num?.edtRight?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // react once per tap, not on every touch event
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Dials only when a loaded profile has a non-empty mobile; requireNonNull
                    // throws if the fragment has no activity at that moment.
                    if (currentViewModel?.mPatientInfo != null && !TextUtils.isEmpty(currentViewModel?.mPatientInfo?.mobile)) {
                        CommonUtils.dialPhone(Objects.requireNonNull(activity), currentViewModel?.mPatientInfo?.mobile)
                    }
                }
                return true
            }
        })

        ti_scholarship?.edtRight?.isEnabled = true
        ti_scholarship?.edtRight?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // react once per tap, not on every touch event
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    gotoBonusScheduleWebView()
                }
                return true
            }
        })

        // Sends the current profile, possibly null, to the remark screen and waits for its result
        // under requestCodeRemark.
        ti_set_remark_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(context, RemarkPatientActivity::class.java)
                intent.putExtra("patientInfo", currentViewModel?.mPatientInfo)
                startActivityForResult(intent, requestCodeRemark)
            }
        })
        ti_scholarship.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                gotoBonusScheduleWebView()
            }
        })

        // This row and most rows below only forward mPatientId, under the "patientId" key, to an
        // ARouter path.
        ti_bs_device.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/StaffsContact/DeviceListActivity").withString("patientId", mPatientId).navigation()
            }
        })
        cl_measure_scheme.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/StaffsContact/PatientMeasureSchemaActivity").withString("patientId", mPatientId).navigation()
            }
        })
        ti_sugar_control_target.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/StaffsContact/BsControlDetailActivity").withString("patientId", mPatientId).navigation()
            }
        })
        ti_medical_plan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(activity, MedicationPlanWebActivity::class.java).putExtra("patientId", mPatientId))
            }
        })
        ti_exercise_plan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/BaseCore/ExercisePlanDetailActivity").withString("patientId", mPatientId).navigation()
            }
        })
        ti_case_history.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                gotoMedicalRecordActivity()
            }
        })
        ti_calorie_diary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val urlParam = UrlParamBuilder.newInstance()
                        .put("patientId", mPatientId)
                        .toQueryString()

                // The calorie URL is chosen by UserSession.getRoleType() rather than appRole.
                val url = ProtocolUrls.getCalorieUrl(UserSession.getRoleType())
                val forwardUrl = url + urlParam
                WVCalorieDetailForNurseActivity.start(mActivity, forwardUrl, "卡路里日记", mPatientId)
            }
        })
        ll_bs_data.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val urlParam = UrlParamBuilder.newInstance()
                        .put("patientId", mPatientId)
                        .toQueryString()
                val role = RoleUtils.Role.fromId(appRole)
                val url = ProtocolUrls.getMyBloodSugarVipUrl(role)
                val forwardUrl = url + urlParam


                // The URL, title and patient id travel as ARouter string extras instead of the web
                // activity being started directly.
                ARouter.getInstance().build("/StaffsContact/WVBsDataActivity").withString("url", forwardUrl).withString("title", "血糖数据").withString("patientId", mPatientId).navigation()
            }
        })

        tv_send_message.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A profile that carries an IM account id is used directly, lowercased. Otherwise
                // getSessionState is called, and the session-state observer opens the chat if an
                // accId comes back.
                val accId = if (currentViewModel != null && currentViewModel?.mPatientInfo != null) currentViewModel?.mPatientInfo?.imAccId else null
                if (!TextUtils.isEmpty(accId)) {
                    val imAcc = currentViewModel?.mPatientInfo?.imAccId?.toLowerCase()

                    imAcc?.let {
                        it.let { it1 -> startP2PSession(it1) }
                    }
                } else {
                    currentViewModel?.getSessionState(mPatientId)
                }
            }
        })
        ti_doctor_advice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                gotoWVFollowUpPlanListActivity()
            }
        })
        ti_scan_code_doctor.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/StaffsContact/DoctorScanCodeListActivity").withString("patientId", mPatientId).navigation()
            }
        })
        ti_subsequent_visit_data.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/StaffsMission/SubsequentVisitDataActivity").withString("patientId", mPatientId).navigation()
            }
        })
        ti_buy_record.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/Discover/OrderListInPatientActivity").withString("title", "购买记录").withString("patientId", mPatientId).navigation()
            }
        })
        ti_nursing_record.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/StaffsContact/NursingRecordListActivity").withString("patientId", mPatientId).navigation()
            }
        })
        ti_check_room_record.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // H5Helper builds the app path with the patientId parameter, and the result is
                // opened through the common web view route.
                val url = H5Helper.appPath("/modules/idoctor_nurse.html#/roundListTab")
                        .put("patientId", mPatientId)
                        .done()
                ARouter.getInstance().build("/BasicCore/WVCommonActivity").withString("url", url).withString("title", "在线查房记录").navigation()
            }
        })
        ti_bs_report.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/StaffsMission/BsReportActivity").withString("patientId", mPatientId).navigation()
            }
        })
        ti_msg_history.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The history screen gets both the patient id and the IM account id, and the
                // account id is null until a profile has loaded.
                ARouter.getInstance().build("/StaffsContact/SessionHistoryListActivity").withString("patientId", mPatientId).withString("patientAccId", currentViewModel?.mPatientInfo?.imAccId).navigation()
            }
        })
        ti_staging_details.setOnClickListener {
            ARouter
                    .getInstance()
                    .build("/StaffsContact/StagingPatientsDetailActivity")
                    .withString("patientId", mPatientId).navigation()
        }
    }

    private fun startP2PSession(accId: String) {
        // Looks up the IM service by its ARouter path on each call and opens a one-to-one session
        // for accId, passing an empty string as the third argument.
        var imService = ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService
        imService.openSession(activity, accId, "")
    }


    private fun setRedDot(item: TextItem?, isVisibility: Boolean) {
        // INVISIBLE rather than GONE keeps the dot's space in the row when it toggles.
        item?.redDot?.visibility = if (isVisibility) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Loads the profile and the count of unhandled BS reports (the red dot on that row).
     */
    override fun doLazyBusiness() {
        // Both requests use the id read in initData, and they are sent even when that id is empty.
        currentViewModel?.patientInfo(loading_page!!, mPatientId)
        currentViewModel?.getBsReportUnCompleteCount(mPatientId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the result is the remark screen's, the returned remark_name replaces displayName in
        // the view model's profile and setDisplayName re-renders the header without a reload. A
        // missing remark_name sets displayName to null, so the nickname shows instead.
        if (checkRequest(requestCode, resultCode, data, requestCodeRemark)) {
            val remarkName = data?.getStringExtra("remark_name")
            if (currentViewModel?.mPatientInfo != null) currentViewModel?.mPatientInfo?.displayName = remarkName
            setDisplayName(currentViewModel?.mPatientInfo)
        }
    }

    /**
     * Prefers displayName and falls back to the nickname when it is empty: displayName "" with
     * nickname "abc" shows "abc". With no profile, the name is cleared.
     */
    private fun setDisplayName(patientInfo: PatientInfoBean?) {
        var name: String? = ""
        if (patientInfo != null) {
            val displayName = patientInfo.displayName
            name = if (CollectionUtils.isEmpty(displayName)) patientInfo.nickname else displayName
        }
        tv_name?.text = name
    }
}
