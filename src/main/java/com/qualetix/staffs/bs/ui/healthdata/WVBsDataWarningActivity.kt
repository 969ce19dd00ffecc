/*
 * Blood-sugar warning web screen that adds a history button and patient-chat handling to the
 * common web activity. The history button opens this same screen again through
 * HistoryClickListener, and the isHideHistoryList extra hides the button in that copy. When the
 * page opens the ChatWithPatient app page, the patient id goes to BsWarningListVM to fetch the
 * session state. The observer then opens an IM session once an account id arrives.
 */
package com.qualetix.staffs.bs.ui.healthdata

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.vm.BsWarningListVM
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import org.json.JSONObject

class WVBsDataWarningActivity : WVCommonActivity() {
    private var mIvHistory: ImageView?=null
    /**
     * This comes from the isHideHistoryList intent extra and defaults to false when there are no
     * extras.
     */
    private var mIsHideHistoryList = false
    override fun bindLayout(): Int = R.layout.activity_bs_data_warning_wv

    override fun initExtra() {
        super.initExtra()
        intent.extras?.let {
            mIsHideHistoryList = it.getBoolean("isHideHistoryList",false)
        }
        // If mIvHistory is still null at this point, the safe call does nothing and the layout's
        // own visibility stays.
        mIvHistory?.visibility = if(mIsHideHistoryList)View.GONE else View.VISIBLE
    }

    override fun initViews() {
        super.initViews()
        mIvHistory = findViewById(R.id.iv_history)
    }
    override fun initJsBridge() {
        super.initJsBridge()

        mWebView.registerHandler("openNewWebview",OpenPageHandler)
    }

    override fun openAppPage(data: String?) {
        super.openAppPage(data)
        // Only the ChatWithPatient page triggers a session lookup. A JSON parse error in data is
        // ignored.
        if(!TextUtils.isEmpty(currentPage)) {
            if ("ChatWithPatient".equals(currentPage)) {
                try {
                    val dataObj = JSONObject(data)
                    val patientId = dataObj.optString("patientId")
                    mViewModel?.getSessionState(patientId)
                }catch (e:Exception){

                }
            }
        }

    }
    override fun initEvent() {
        super.initEvent()

        mIvHistory?.setOnClickListener(HistoryClickListener)
    }
    private var mViewModel: BsWarningListVM? = null
    /**
     * The view model and its observer are created here, and mViewModel is null until then, so an
     * earlier session lookup does nothing.
     */
    override fun preInit() {
        mViewModel = ViewModelProviders.of(this).get(BsWarningListVM::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {
        mViewModel?.apiGetSessionState?.observe(this, Observer {
            if(null!=it){
                // A session opens only when the result has an im object with a non-empty accId.
                // The IM service is fetched by route on each result.
                if(null!=it.im && !TextUtils.isEmpty(it.im.accId)) {
                    val opService:IMService = ARouter.getInstance().build("/IM/IMServiceImpl")
                        .navigation() as IMService
                    opService.openSession(this@WVBsDataWarningActivity,it.im.accId,"")
                }
            }
        })
    }
}
