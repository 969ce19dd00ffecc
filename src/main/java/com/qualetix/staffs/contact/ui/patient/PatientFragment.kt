/*
 * Shows a staff contacts screen: a RecyclerView of patients with a header of shortcut entries and
 * five count tiles, a footer that shows how many contacts there are, and a side letter bar for
 * jumping through the list. initView builds the header and footer before the adapter exists, so
 * both can be attached when the adapter is created. doBusiness binds the loading page and asks
 * PatientVM to load. PatientVM publishes counts and the patient list through two LiveData streams,
 * observed in observeViewModel and passed to setDataForHeaderUI and setDataForUI. onResume and the
 * retry action trigger loading again, and every click opens a screen by ARouter path.
 */
package com.qualetix.staffs.contact.ui.patient

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.adapter.PatientAdapter
import com.qualetix.staffs.contact.vm.patient.PatientVM
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.contact.patient.Patient
import com.qualetix.staffs.core.bean.patient.PatientCountBean
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basicres.constants.MemberLevel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.QuickIndexBar
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2
import kotlinx.android.synthetic.main.fragment_patient.*

class PatientFragment : BaseMvvmFragmentV2<PatientVM>() {

    private var mLlPatientAll: LinearLayout? = null
    private var mLlDoctorAll: LinearLayout? = null
    private var mLlStagingPatients: LinearLayout? = null
    private var mLlTagsAll: LinearLayout? = null
    private var mLlGroupChat: LinearLayout? = null

    private var mLlTodayIn: LinearLayout? = null
    private var mLlFocusOn: LinearLayout? = null
    private var mLlVip: LinearLayout? = null
    private var mLlRenew: LinearLayout? = null
    private var mLlLeave: LinearLayout? = null

    private var mTvTodayInCount: TextView? = null
    private var mTvFocusOnCount: TextView? = null
    private var mTvVipCount: TextView? = null
    private var mTvRenewCount: TextView? = null
    private var mTvLeaveCount: TextView? = null

    private var mHeaderView: View? = null
    private var mFooterView: TextView? = null

    private var mAdapter: PatientAdapter? = null
    // This is the list handed to PatientAdapter when it is created, and the letter bar searches
    // it, so what the search sees depends on how the adapter keeps its data.
    private val mData: List<Patient> = ArrayList()  // 列表数据

    override fun bindLayout() = R.layout.fragment_patient

    // Order matters: initHeaderAndFooter must run before initAdapter, because addHeaderView and
    // addFooterView read mHeaderView and mFooterView at that moment and would otherwise receive
    // null.
    override fun initView(savedInstanceState: Bundle?, contentView: View) {

        // 先添加加头和脚，放在加载数据之前
        initHeaderAndFooter()

        initAdapter()

        // 绑定Activity
        viewModel?.bindActivity(activity)
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {

        // The guard keeps one adapter per fragment instance, so a second initView call neither
        // replaces it nor adds the header and footer again.
        if (null == this.mAdapter) {

            mAdapter = PatientAdapter(mData)

            mAdapter?.addHeaderView(mHeaderView)
            mAdapter?.addFooterView(mFooterView)

            rvContacts?.adapter = mAdapter
        }
    }

    /**
     * 初始化头和脚
     */
    private fun initHeaderAndFooter() {

        // 头部
        mHeaderView = View.inflate(activity, R.layout.header_patient, null)

        // 联系人部分
        mLlPatientAll = mHeaderView?.findViewById(R.id.ll_patient_all)
        mLlDoctorAll = mHeaderView?.findViewById(R.id.ll_doctor_all)
        mLlStagingPatients = mHeaderView?.findViewById(R.id.ll_staging_patients)
        mLlTagsAll = mHeaderView?.findViewById(R.id.ll_tags_all)
        mLlGroupChat = mHeaderView?.findViewById(R.id.ll_group_chat)

        // 统计项
        mLlTodayIn = mHeaderView?.findViewById(R.id.ll_today_in)
        mLlFocusOn = mHeaderView?.findViewById(R.id.ll_focus_on)
        mLlVip = mHeaderView?.findViewById(R.id.ll_vip)
        mLlRenew = mHeaderView?.findViewById(R.id.ll_renew)
        mLlLeave = mHeaderView?.findViewById(R.id.ll_leave)

        // 统计项Count
        mTvTodayInCount = mHeaderView?.findViewById(R.id.tv_today_in_count)
        mTvFocusOnCount = mHeaderView?.findViewById(R.id.tv_focus_on_count)
        mTvVipCount = mHeaderView?.findViewById(R.id.tv_vip_count)
        mTvRenewCount = mHeaderView?.findViewById(R.id.tv_renew_count)
        mTvLeaveCount = mHeaderView?.findViewById(R.id.tv_leave_count)

        // 脚部
        mFooterView = TextView(context)
        // The footer is a plain TextView, 30dp high and full width, with centered text that
        // setDataForUI fills in later.
        val footerParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(30f))
        mFooterView?.layoutParams = footerParams
        mFooterView?.setBackgroundColor(ColorUtils.parseColor("#F7F7F7"))
        mFooterView?.gravity = Gravity.CENTER
    }

    override fun doBusiness() {

        // 绑定loading
        viewModel?.bindLoadingPage(loading_page)

        // The loading page is bound before loadData so the view model can drive its states during
        // the first request.
        viewModel?.loadData()
    }

    /**
     * 设置联系人列表数据
     */
    private fun setDataForUI(data: List<Patient>?) {

        // 设置脚部文字
        if (CollectionUtils.isEmpty(data)) {

            // For a null or empty list the footer shows the no-contacts text, and the adapter's
            // own data is cleared in place and fully redrawn; replaceData is not used in this
            // case.
            mFooterView?.text = "暂无联系人"

            mAdapter?.getData()?.clear()
            mAdapter?.notifyDataSetChanged()

        } else {

            // The footer shows the list size followed by the label, so 12 patients gives "12位联系人".
            mFooterView?.text = "${data?.size}位联系人"
            if (data != null) {
                mAdapter?.replaceData(data)
            }
        }

        Logger.t("q").d("设置界面============${mData.size}")
    }

    override fun viewModelClass() = PatientVM::class.java

    // This runs on every onResume. It rebinds the loading page only when the view model reports it
    // unbound, and it loads only when the view model reports no data loaded yet. With a null
    // viewModel, null == false is false, so nothing runs.
    fun updatePatientList() {

        // 绑定LoadingPage
        if (viewModel?.isLoadingPageBound() == false) {

            viewModel?.bindLoadingPage(loading_page)
        }

        if (viewModel?.isDataLoaded() == false) {

            viewModel?.loadData()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()

        updatePatientList()
    }

    private fun setDataForHeaderUI(patientCountBean: PatientCountBean?) {

        // 更新数据
        mTvTodayInCount?.text = patientCountBean?.todayVipStart ?: "0"
        mTvFocusOnCount?.text = patientCountBean?.mark ?: "0"
        mTvVipCount?.text = patientCountBean?.buyVip ?: "0"
        mTvRenewCount?.text = patientCountBean?.renewVip ?: "0"
        mTvLeaveCount?.text = patientCountBean?.expiredVip ?: "0"
    }

    override fun initEvent() {

        // 绑定LoadingPage
        loading_page?.setContentView(rl_content)

        // 绑定retry事件
        loading_page?.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {

                // Retry binds the loading page again and loads the data again.
                viewModel?.bindLoadingPage(loading_page)
                viewModel?.loadData()
            }
        })

        // 右侧字母列表设点击监听
        qib?.setOnLetterUpdateListener(object : QuickIndexBar.LetterUpdateListener {

            override fun onLetterSelected(letter: String) {

                // 展示字母
                switchShowLetter(letter)

                // 查询列表中首字母为字母的item所在位置
                var position = -1
                // "↑" and "☆" both jump to the top (position 0). Any other letter scans mData in
                // order and takes the first entry whose displayNameSpelling starts with that
                // letter, ignoring case, so "b" matches a spelling beginning with "B".
                if ("↑".equals(letter, ignoreCase = true)) {
                    position = 0
                } else if ("☆".equals(letter, ignoreCase = true)) {
                    position = 0
                } else {
                    for (i in mData.indices) {
                        val prefix = "" + mData[i].displayNameSpelling[0]
                        if (prefix.equals(letter, ignoreCase = true)) {
                            position = i
                            break
                        }
                    }
                }

                // When nothing matches, position stays -1 and the list does not scroll.
                if (position != -1) {
                    rvContacts?.moveToPosition(position)
                }
            }

            // Releasing the bar passes null, which hides the letter overlay.
            override fun onTouchReleased() {

                // 隐藏字母
                switchShowLetter(null)
            }
        })

        // 各联系人项目点击事件
        mLlPatientAll?.setOnClickListener {
            // The five shortcut entries open their screens by route with no extras.
            ARouter.getInstance().build("/StaffsContact/AllPatientActivity").navigation()
        }   // 联系人
        mLlStagingPatients?.setOnClickListener {
            ARouter.getInstance().build("/StaffsContact/StagingPatientsListActivity").navigation()
        }    // 各阶段患者
        mLlDoctorAll?.setOnClickListener {
            ARouter.getInstance().build("/StaffsContact/DoctorListActivity").navigation()
        }     // 机构医生
        mLlTagsAll?.setOnClickListener {
            ARouter.getInstance().build("/tag/TagListActivity").navigation()
        }         // 标签
        mLlGroupChat?.setOnClickListener {
            ARouter.getInstance().build("/BaseCore/GroupChatListActivity").navigation()
        }     // 群聊

        // 各个统计项的监听
        mLlTodayIn?.setOnClickListener {

            // 跳到界面
            gotoPatientListActivity(2, "", "今日入组患者")
        }

        mLlFocusOn?.setOnClickListener {

            // 跳到界面
            gotoPatientListActivity(1, "", "所有重点关注患者")
        }

        mLlVip?.setOnClickListener {

            // 跳到界面
            gotoPatientListActivity(3, MemberLevel.VIP_NEW.code.toString(), "所有VIP会员")
        }

        mLlRenew?.setOnClickListener {

            // 跳到界面
            gotoPatientListActivity(3, MemberLevel.VIP_RENEW.code.toString(), "所有续费会员")
        }

        mLlLeave?.setOnClickListener {

            // 跳到界面
            gotoPatientListActivity(3, MemberLevel.EXPIRED_VIP.code.toString(), "所有脱组会员")
        }

        // item点击监听
        mAdapter?.setOnItemClickListener { _, _, position ->

            // 进入患者详情
            ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                    .withString("patientId", mAdapter?.getItem(position)?.patientId)
                    .navigation()
        }
    }

    /**
     * 去患者列表界面
     *
     * @param loadApiType integer  3 入组会员(按memberType) 1 重点关注患者 2 今日入组患者
     */
    private fun gotoPatientListActivity(loadApiType: Int, memberType: String, title: String) {
        // loadApiType 3 (PatientListVM.VIP_START) uses memberType to pick the member level; 1 and 2 are sent with an empty
        // memberType.
        ARouter.getInstance().build("/StaffsContact/PatientListActivity")
                .withInt("loadApiType", loadApiType)
                .withString("memberType", memberType)
                .withString("title", title)
                .navigation()
    }

    /**
     * 展示右边某个首字母
     *
     * @param letter 首字母
     */
    private fun switchShowLetter(letter: String?) {
        // TextUtils.isEmpty treats null and "" the same, so both hide the overlay.
        if (TextUtils.isEmpty(letter)) {
            tv_letter?.visibility = View.GONE
        } else {
            tv_letter?.visibility = View.VISIBLE
            tv_letter?.text = letter
        }
    }

    override fun observeViewModel(viewModel: PatientVM?) {

        // 统计数量
        viewModel?.patientCountLiveData()?.observe(this, Observer {

            setDataForHeaderUI(it)
        })

        // 联系人列表
        viewModel?.patientListLiveData()?.observe(this, Observer {

            // Empty lists are turned into null before reaching setDataForUI, so both cases take
            // its no-contacts branch.
            if (CollectionUtils.isEmpty(it)) {
                setDataForUI(null)
            } else {
                setDataForUI(it)
            }
        })
    }
}
