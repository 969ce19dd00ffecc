/*
 * Chooses which of three child fragments (the unbound page, the warm-up countdown and the CGM home
 * page) is visible in a single container, and keeps CGM history uploads moving forward. doBusiness
 * sets up the main-thread Handler and registers the CGM listeners, then creates the fragments. It
 * picks the first page from the user's hasCgmPeriod and the device status and displays it through
 * showFragment, which adds all three fragments. After that, buttons, Handler messages and the
 * companion value page in onResume only toggle visibility through switchFragment. Companion fields
 * are shared across instances and carry the history upload window between calls.
 */
package com.qualetix.staffs.contact.ui.patient

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.qualetix.staffs.contact.cgm.CgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmUtils
import com.qualetix.staffs.contact.ui.cgmpages.CgmWebHomeFragment
import com.qualetix.staffs.contact.ui.cgmpages.CountDownFragment
import com.qualetix.staffs.contact.ui.cgmpages.UnboundCgmFragment
import com.qualetix.staffs.contact.vm.cgm.CgmVM
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.util.UserSession
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.util.ActivityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2
import com.qualeza.lib_jpush.JPushLogger
import com.lxj.xpopup.XPopup
import com.zenlator.cgmlib.model.CgmState
import com.zenlator.cgmlib.model.GlucoseRecordGroups
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class CgmEntranceFragment : BaseMvvmFragmentV2<CgmVM>() {
    companion object{
        const val MESSAGE_TYPE = 1
        const val KEY_MESSAGE = ""
        @SuppressLint("StaticFieldLeak")
        lateinit var handler: Handler
        /**
         * Read on every resume: "home" or "preheat" switches the page, and any other value leaves
         * the current page unchanged.
         */
        var page: String = ""
        /**
         * Set once after the first start point has been computed, so later calls reuse uploadTime
         * instead of re-reading the session.
         */
        var isUploadTime = false
        /**
         * Start of the next history request; each successful request moves it forward to that
         * request's end time.
         */
        var uploadTime = Date()
    }
    // 子fragment
    private lateinit var childFragment: UnboundCgmFragment
    //预热页面
    private lateinit var countDownFragment: CountDownFragment
    //cgm主页
    private lateinit var cgmWebHomeFragment: CgmWebHomeFragment
    // 当前页面
    private lateinit var currentFragment: Fragment

    // 图文教程
    val bt_graphic_tutorial1: Button? by lazy { findViewById<Button>(R.id.bt_graphic_tutorial1) }
    // 视频教程
    val bt_video_tutorial1: Button? by lazy { findViewById<Button>(R.id.bt_video_tutorial1) }


    /**
     * Nullable lookups, so the click listeners are skipped when the layout has no such view.
     */
    val bt_preheat1: Button? by lazy { findViewById<Button>(R.id.bt_preheat1) }

    val iv_home_cgm_form: ImageView? by lazy { findViewById<ImageView>(R.id.iv_home_cgm_form) }
    val iv_home_cgm_prompt: ImageView? by lazy { findViewById<ImageView>(R.id.iv_home_cgm_prompt) }


    override fun viewModelClass(): Class<CgmVM> {
        return CgmVM::class.java
    }

    override fun observeViewModel(viewModel: CgmVM?) {
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
    }
    override fun onResume() {
        super.onResume()
        // Needs doBusiness to have assigned the three lateinit fragments before this runs.
        when(page){
             "home" -> switchFragment(cgmWebHomeFragment, childFragment,countDownFragment)
             "preheat" -> switchFragment(countDownFragment, cgmWebHomeFragment,childFragment)
        }
    }
    override fun bindLayout(): Int {
        return R.layout.activity_bletoch;
    }

    override fun initEvent() {
        super.initEvent()
        bt_graphic_tutorial1?.setOnClickListener {
            // The first argument is shown and the other two are hidden.
            switchFragment(childFragment, countDownFragment,cgmWebHomeFragment)
        }
        bt_video_tutorial1?.setOnClickListener {
            switchFragment( countDownFragment,childFragment, cgmWebHomeFragment)
        }
        bt_preheat1?.setOnClickListener {
            switchFragment(cgmWebHomeFragment,childFragment, countDownFragment)
        }
    }

    override fun doBusiness() {
        // Returns true only for MESSAGE_TYPE messages. Any other message returns false, so the
        // Handler's own handleMessage still gets it. Both known texts show the home fragment.
        handler = Handler(Looper.getMainLooper()) {
            var flag = false;
            if (it.what == MESSAGE_TYPE) {
                flag = true;
                val message = it.data.getString(KEY_MESSAGE)
                when (message) {
                       "cgmUnbound" -> switchFragment(cgmWebHomeFragment, childFragment,countDownFragment)
                       "cgmWebHome" -> switchFragment(cgmWebHomeFragment, childFragment,countDownFragment)
                }
            }
            flag
        }
       initCgm()
        this@CgmEntranceFragment.childFragment = UnboundCgmFragment()
        this@CgmEntranceFragment.countDownFragment = CountDownFragment()
        this@CgmEntranceFragment.cgmWebHomeFragment = CgmWebHomeFragment()
        val user = UserSession.getUser()
        // A value of "0" goes straight to the unbound page without asking the device for its
        // status.
        if (user.hasCgmPeriod=="0"){
            showFragment(childFragment)
            ToastUtils.showShort("购买页")
        } else{
            iv_home_cgm_form?.visibility = View.VISIBLE
            iv_home_cgm_prompt?.visibility = View.VISIBLE
            CgmUtils.getCgmStatus(object : CgmCallBack.StatusCgmCallBack {
                override fun onSuccess(state: CgmState) {
                    // State 5 selects the countdown page, seeded with the remaining warm-up time
                    // as a string. Every other state selects the home page.
                    currentFragment = if (state.state == 5) {
                        countDownFragment.countDownTimes(state.warmUpRemainTime.toString())
                        countDownFragment
                    } else {
                        cgmWebHomeFragment
                    }
                    showFragment(currentFragment)
                    ToastUtils.showShort(if (state.state == 5) "预热页面" else "首页cgm")
                }
                // When the status query fails, the unbound page is shown instead.
                override fun onFailure() {
                    showFragment(childFragment)
                    ToastUtils.showShort("页面加载失败，展示购买页面")
                }
            })
        }
    }


    /**
     * Adds all three fragments to R.id.container in one transaction and hides the two that were
     * not requested, so switchFragment later only has to change visibility.
     */
    private fun showFragment(fragment: Fragment) {
        // Throws if the fragment is not attached to an activity.
        val fragmentManager = activity!!.supportFragmentManager
        val tx = fragmentManager.beginTransaction()
        tx.add(R.id.container, childFragment)
        tx.add(R.id.container, countDownFragment)
        tx.add(R.id.container, cgmWebHomeFragment)
        when (fragment) {
            childFragment -> {
                tx.hide(countDownFragment)
                tx.hide(cgmWebHomeFragment)
            }
            countDownFragment ->{
                tx.hide(childFragment)
                tx.hide(cgmWebHomeFragment)
            }
            cgmWebHomeFragment ->{
                tx.hide(childFragment)
                tx.hide(countDownFragment)

            }
        }

        tx.commit()
    }
    /**
     * 注册一些监听
     */
    private fun initCgm() {
        CgmUtils.listenCgmStatusChanges(object : CgmCallBack.CgmStatusChangesCallBack {
            override fun onSuccess(state: CgmState) {
                // Logs every status change; state 5 also shows a toast.
                JPushLogger.error("cgmLiba", state.toString())
                if (state.state == 5) {
                    ToastUtils.showShort("预热中")
                }
                if (state.state !=1){
                    when (state.state) {
                        0x09,
                        0x08,
                        0x07,
                        0x06
                        -> {}
                    }
                }
            }
        })
        // Each history notification starts a new upload window through whetherWasLastUploadTime.
        CgmUtils.listenHistoricalDataCgm(object : CgmCallBack.ListenHistoricalDataCallBack{
            override fun onSuccess() {
                whetherWasLastUploadTime()
            }
        })
    }

    /**
     * 按上次上传时间获取历史数据
     */
    fun whetherWasLastUploadTime() {
        // Fixed once at entry and used as the end of the request, so records that arrive while it
        // runs fall into the next window.
        val start = Date()
        var endTime: Date
        JPushLogger.error("日期111", start.toString())
        endTime = Date()
        JPushLogger.error("日期222", endTime.toString())
        if (!isUploadTime) {
            val user = UserSession.getUser()
            val lastTime = user.lastSugarDataTime
            if (!TextUtils.isEmpty(lastTime)) {
                JPushLogger.error("日期333", lastTime.toString())
                // A date-only pattern, so the parsed start is midnight of that day in the default
                // time zone. If parsing fails, endTime keeps its value of now, which makes the
                // window nearly empty.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                try {
                    endTime = dateFormat.parse(lastTime)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    ToastUtils.showShort("查询历史事件出现错误!")
                }
            } else {
                // With no saved time, the window starts 10 days back: 10 × 24 × 3600 × 1000 =
                // 864,000,000 ms, which still fits in an Int. At time T the request covers T −
                // 864,000,000 ms to T.
                endTime = Date(start.time - 10 * 24 * 3600 * 1000)
            }
            isUploadTime = true
            uploadTime = endTime
            JPushLogger.error("日期444", uploadTime.toString())
        }
        val userInfo = UserSession.getUser()
        val sn = userInfo.emitterSn

        CgmUtils.getHistoricalDataCgm(sn,uploadTime,start,object :CgmCallBack.GetHistoricalDataCgmCallBack{
            override fun onSuccess(historica: GlucoseRecordGroups) {
                // Only a successful fetch advances the window. After a failure, the next call asks
                // again from the old uploadTime.
                uploadTime = start
                JPushLogger.error("日期666", uploadTime.toString())
                JPushLogger.error("日期555",start.toString())
            }
        })
    }

    /**
     * Uses hide and show only, so the fragments must already have been added by showFragment. It
     * also records the newly shown fragment as currentFragment.
     */
    private fun switchFragment(fragment: Fragment,fragment1: Fragment,fragment2: Fragment) {
        val fragmentManager = activity!!.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.hide(fragment1).hide(fragment2).show(fragment).commit()
        currentFragment = fragment
    }




    private fun showSimpleTipDialog(title: String, message: String, btnStr: String) {
        // Builds a dialog with one button on the current top activity. Both callbacks are empty,
        // so pressing the button triggers nothing further here.
        val xPopup = XPopup.Builder(ActivityUtils.getTopActivity())
        val dialog = xPopup.asCustom(
            ConfirmXPopDialog(
                ActivityUtils.getTopActivity()
            ).setTitle(title).setSingleText(btnStr).setDpMessageTextSize(14f)
                .setMessageGravity(Gravity.LEFT)
                .setSingleTextColor(ColorUtils.getColor(com.qualetix.staffs.core.R.color.main))
                .setMessage(message).setCallback(object : ConfirmXPopDialog.ConfirmDialogCallback {
                    override fun onConfirm(position: Int) {}
                    override fun onCancel(position: Int) {}
                })
        )
        dialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending messages because the handler lives in the companion and outlives this
        // view.
        handler.removeCallbacksAndMessages(null)
    }
}
