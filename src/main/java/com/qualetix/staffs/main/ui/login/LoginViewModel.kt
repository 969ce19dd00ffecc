package com.qualetix.staffs.main.ui.login

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.StaffsApp
import com.qualetix.staffs.core.StaffsSp
import com.qualetix.staffs.core.bean.LoginBean
import com.qualetix.staffs.core.bean.UserBean
import com.google.gson.JsonObject
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.SpHelper
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.LiveWrappers
import com.qualeza.lib.network.observer.ApiObserver
import java.util.concurrent.TimeUnit

/**
 * 登录界面VM
 */
class LoginViewModel : BaseViewModel() {
    /**
     * Emits the account login result only after its token and IM credentials have been written to
     * storage.
     */
    val apiLogin = MutableLiveData<LoginBean>()
    /**
     * Emits every WeChat login result with complete data, whether confirmed or not; observers can
     * check isConfirmed to tell them apart.
     */
    val apiwxLogin = MutableLiveData<LoginBean>()
    val apiUserInfo = MutableLiveData<UserBean>()

    /**
     * 控制微信登录按钮的显示
     */
    val apiWxBtValue = MutableLiveData<String>()

    /**
     * Carries one "state" extra for the SMS button: start, success or fail from sendSms, then
     * counting (with a "text" extra) or countingFinish from startCountDown.
     */
    val liveBtnSmsState = MutableLiveData<LiveWrappers>()
    /**
     * Copied from the last login or WeChat login response that had complete data; it stays 0 until
     * then.
     */
    var isConfirmed = 0

    /**
     * Read from storage on each access, so it reflects the account saved by the most recent login
     * call.
     */
    val lastAccount: String
        get() = StaffsSp.getDefault().getString("LastAccount")

    /**
     * Kept so onCleared can stop a running countdown.
     */
    private var taskCountDown: Disposable? = null

    /**
     * The response is routed into apiUserInfo through requestWithLoadingFlag, with the loading
     * flag set.
     */
    fun userInfo() {
        val requestService =
            ApiServiceProvider.getApiService().getUserInfo(tag)
        requestService
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoadingFlag(true, apiUserInfo))
    }

    fun login(account: String, password: String) {
        // Saved before the request is sent, so the account is remembered even if the login fails.
        saveLastAccount(account)

        val requestService =
            ApiServiceProvider.getApiService()
                .login(account, password, 7.toString(), "1", tag)

        requestService
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithOptionalLoading(true,
                BaseViewModel.SuccessCallback<BasicResponse<LoginBean>> { response ->
                    if (CollectionUtils.isEmpty(response.data)) {
                        // Incomplete data stops here: nothing is stored and apiLogin is not
                        // updated.
                        ToastUtils.show("数据异常")
                        return@SuccessCallback
                    }

                    val data = response.data
                    // The token, push alias and IM credentials are stored before apiLogin changes,
                    // so observers reacting to it can already read them.
                    StaffsSp.getDefault().put("UserToken", data.token)
                    StaffsSp.getDefault().put("jpushAlias", data.jpushAlias)
                    val im = data.im
                    SpHelper.getInstance("account").put("im_account", im.accId)
                    SpHelper.getInstance("account").put("im_token", im.token)
                    // Unlike wxLogin, password login also stores the IM account id as user_account
                    // in the default store.
                    SpHelper.getInstance().put("user_account", im.accId)
                    isConfirmed = data.isConfirmed
                    apiLogin.value = response.data
                }
            ))
    }

    /**
     * 微信登录
     */
    fun wxLogin(unionid: String, openId: String, ch: String, nickname: String, headimgurl: String) {
        ApiServiceProvider.getApiService()
            .wxLogin(unionid, openId, ch, nickname, headimgurl, StaffsApp.appId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                requestWithOptionalLoading(
                    true,
                    BaseViewModel.SuccessCallback<BasicResponse<LoginBean>> { response ->
                        if (CollectionUtils.isEmpty(response.data)) ToastUtils.show("数据异常") else {
                            // 数据完整
                            if (response.data.isConfirmed == 1) {
                                // Credentials are stored only for a confirmed WeChat account; an
                                // unconfirmed one still reaches apiwxLogin but leaves any stored
                                // token unchanged.
                                val data = response.data
                                StaffsSp.getDefault().put("UserToken", data.token)
                                StaffsSp.getDefault().put("jpushAlias", data.jpushAlias)
                                val im = data.im
                                SpHelper.getInstance("account").put("im_account", im.accId)
                                SpHelper.getInstance("account").put("im_token", im.token)
                            }
                            isConfirmed = response.data.isConfirmed
                            apiwxLogin.value = response.data
                        }
                    }
                )
            )
    }

    /**
     * 发送短信
     */
    fun sendSms(mobile: String) {
        ApiServiceProvider.getApiService().sendSms(mobile)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<JsonObject>>() {
                // Posts "start" when the subscription begins, before any response arrives.
                override fun onStart(d: Disposable) {
                    super.onStart(d)
                    liveBtnSmsState.value = LiveWrappers().putExtra("state", "start")
                }

                override fun onSuccess(response: BasicResponse<JsonObject>) {
                    liveBtnSmsState.value = LiveWrappers().putExtra("state", "success")
                    // The countdown starts only after the SMS request succeeds, not when it fails.
                    startCountDown()
                }

                override fun onFailure(code: Int, msg: String, response: BasicResponse<JsonObject>) {
                    super.onFailure(code, msg, response)
                    liveBtnSmsState.value = LiveWrappers().putExtra("state", "fail")
                }
            })
    }

    private fun startCountDown() {
        taskCountDown =
            Observable.interval(0, 1, TimeUnit.SECONDS) // 计时器，每秒发送一个Long
                .take(60) //设置发送60次事件
                .subscribeOn(Schedulers.io()) // subscribeOn
                .observeOn(AndroidSchedulers.mainThread()) // observeOn
                .subscribe { timer: Long? ->
                    if (timer == null) {
                        return@subscribe
                    }
                    // interval emits 0 to 59 because take(60) stops it, so i runs from 59 down to
                    // 0. For example, timer 0 gives i = 59 and shows "59", timer 58 shows "1", and
                    // timer 59 gives i = 0, which posts countingFinish about 59 seconds after the
                    // start.
                    val i = 59 - timer
                    if (i.toInt() <= 0) {
                        liveBtnSmsState.value = LiveWrappers().putExtra("state", "countingFinish")
                        return@subscribe
                    }
                    liveBtnSmsState.value = LiveWrappers().putExtra("state", "counting")
                        .putExtra("text", i.toString())
                }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops further ticks from posting to liveBtnSmsState once the ViewModel is
        // gone.
        taskCountDown?.dispose()
        taskCountDown = null
    }

    private fun saveLastAccount(account: String) {
        StaffsSp.getDefault().put("LastAccount", account)
    }
    fun  isTestMobel() : Boolean {
        // Returns false when the key has never been stored.
        return StaffsSp.getDefault().getBoolean("WhetherAccountCancelled",false)
    }
    fun getWeChatLoginDisplayed(){
        ApiServiceProvider.getApiService().getWxButtonValue("1")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<String>>() {
                // Only the base handling runs on failure, so apiWxBtValue keeps its previous
                // value.
                override fun onFailure(code: Int, msg: String, response: BasicResponse<String>) {
                    super.onFailure(code, msg, response)
                }
                override fun onSuccess(response: BasicResponse<String>?) {
                    // A null response or null data sets the value to null, which observers must
                    // handle.
                    apiWxBtValue.value = response?.data
                }
            })
    }
}
