/*
 * Loads the member list of the group chat named by mTeamAccId, and reads and sets that group's
 * notice setting. Each request looks up GroupChatService by ARouter path and passes an observer.
 * The observer's callbacks update a LoadingPage, a SmartRefreshLayout or the inherited loading
 * flag, and results reach the UI through LiveData posts. mTeamAccId must be assigned before any
 * call, because every request sends it unchanged.
 */
package com.qualeza.bloodsugar2.basicres.business.groupchat.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.GroupChatService
import com.qualeza.bloodsugar2.basicres.bean.im.GroupChatMemberBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class GroupChatMemberViewModel : BaseViewModel() {
    /**
     * Posted only by a first load (loadType 1) whose list is non-empty.
     */
    val mApiFirstLoad = MutableLiveData<List<GroupChatMemberBean>>()
    /**
     * Posted only by a refresh (loadType 2) whose list is non-empty.
     */
    val mApiRefresh = MutableLiveData<List<GroupChatMemberBean>>()
    val mApiGetIsNotice = MutableLiveData<String>()
    /**
     * Carries back the value passed to setIsNotice, and only after the server reports success.
     */
    val mApiSetIsNotice = MutableLiveData<Int>()

    /**
     * An empty default is sent as is if no caller sets it.
     */
    var mTeamAccId = ""

    // loadType: 1 = first load (drives the loading page), 2 = pull-to-refresh
    fun loadMembers(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {

        val observer = object : ApiObserver<BasicResponse<List<GroupChatMemberBean>>>() {
            override fun onStart(disposable: Disposable) {
                // Only the first load shows the loading page, because a refresh already shows the
                // pull indicator.
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onSuccess(response: BasicResponse<List<GroupChatMemberBean>>?) {
                when (loadType) {
                    1 -> {
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.postValue(response?.data)
                        }
                    }
                    2 -> {
                        // The indicator is stopped before the data check, so it also stops when
                        // the list is empty.
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data)) {
                            // An empty refresh switches the page to NO_DATA even after members
                            // were shown.
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.postValue(response?.data)
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onFailure(
                code: Int,
                msg: String?,
                response: BasicResponse<List<GroupChatMemberBean>>?
            ) {
                // A failed first load shows BAD_NETWORK. A failed refresh only stops the indicator
                // as failed and leaves the current content as it is.
                when (loadType) {
                    1 -> {
                        loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    }
                    2 -> {
                        srl.finishRefresh(false)
                    }
                    else -> {
                    }
                }
            }

        }
        (ARouter.getInstance().build("/GroupChat/GroupChatServiceImpl").navigation() as GroupChatService).getGroupChatMemberList(
            mTeamAccId,
            observer
        )
    }

    fun setIsNotice(isNotice: Int) {
        val observer = object : ApiObserver<BasicResponse<List<GroupChatMemberBean>>>() {
            override fun onStart(disposable: Disposable) {
                loading.postValue(true)
            }

            override fun onSuccess(response: BasicResponse<List<GroupChatMemberBean>>?) {
                loading.postValue(false)
                // The requested value is posted, not anything read from the response.
                mApiSetIsNotice.postValue(isNotice)
            }

            override fun onFailure(
                code: Int,
                msg: String?,
                response: BasicResponse<List<GroupChatMemberBean>>?
            ) {
                // The loading flag is cleared on failure too. Nothing is posted, so observers keep
                // the previous notice state.
                loading.postValue(false)
            }

        }
        (ARouter.getInstance().build("/GroupChat/GroupChatServiceImpl").navigation() as GroupChatService).setIsNotice(
            mTeamAccId,
            isNotice,
            observer
        )
    }


    fun getIsNotice() {
        val service = ARouter.getInstance()
            .build("/GroupChat/GroupChatServiceImpl").navigation() as GroupChatService
        // Unlike setIsNotice, this call does not toggle the loading flag here.
        service.getIsNotice(mTeamAccId, requestQuiet(mApiGetIsNotice))
    }
}
