package com.qualetix.staffs.main.ui.main

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.BaseStorage
import com.qualetix.staffs.core.constants.CacheKeyConstants
import com.qualetix.staffs.core.bean.UserBean
import com.qualetix.staffs.core.bean.WeakPasswordBean
import com.qualetix.staffs.core.event.StaffsEvent
import com.qualetix.staffs.core.util.UserSession
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.common.util.SpHelper
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/**
 * The main screen's data: the logged-in user (stored, with its role, for the rest of the app), the
 * weak-password verdict, and the unhandled blood-sugar count behind the blood-sugar tab badge.
 */
class MainViewModel : BaseViewModel() {
    private val user = MutableLiveData<UserBean>()
    private val weakPassword = MutableLiveData<WeakPasswordBean>()

    fun userLiveData(): LiveData<UserBean> = user

    fun weakPasswordLiveData(): LiveData<WeakPasswordBean> = weakPassword

    /** Read from the store that the blood-sugar pages' refresh (UnreadCountUpdater) writes too. */
    fun bsUnreadCount(): Int = BaseStorage.getUserPrefs().getInt(CacheKeyConstants.CacheKeys.bsUnHandleCountKey, 0)

    fun requestUser(activity: Activity) {
        ApiServiceProvider.getApiService().getUserInfo(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestCallback(SuccessCallback<BasicResponse<UserBean>> { response ->
                val bean = response.data ?: return@SuccessCallback
                UserSession.saveUser(bean)
                SpHelper.getInstance().putInt("appRole", bean.businessRoleId)
                user.value = bean
            }))
    }

    fun requestWeakPassword(activity: Activity) {
        ApiServiceProvider.getApiService().checkWeakPassword(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(weakPassword))
    }

    /** Everything the badges show: called on start and whenever the screen comes back. */
    fun refreshAll() {
        refreshBs()
        refreshMine()
    }

    fun refreshBs() {
        ApiServiceProvider.getApiService().countUnhandleBsWarning(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestCallback(SuccessCallback<BasicResponse<Int>> { response ->
                BaseStorage.getUserPrefs().putInt(CacheKeyConstants.CacheKeys.bsUnHandleCountKey, response.data ?: 0)
                EventBus.getDefault().post(StaffsEvent.Refresh.UnhandleBsCount())
            }))
    }

    /** The Mine tab shows the user's data: read it again. */
    fun refreshMine() {
        ApiServiceProvider.getApiService().getUserInfo(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestCallback(SuccessCallback<BasicResponse<UserBean>> { response ->
                response.data?.let { UserSession.saveUser(it) }
            }))
    }
}
