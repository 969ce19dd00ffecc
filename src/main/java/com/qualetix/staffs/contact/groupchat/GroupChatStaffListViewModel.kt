/*
 * Fetches the staff list for a group chat and sends group-create and member add/remove requests.
 * loadStaffs reads patientId and teamAccId, which callers set beforehand. Depending on the load
 * type, it drives the LoadingPage or the SmartRefreshLayout and posts the result to one of two
 * list LiveData. The create and member-manage calls pass their responses to requestQuiet from the
 * base class, together with createResult or memberManageResult.
 */
package com.qualetix.staffs.contact.groupchat

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatCreateRequestBean
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatMemberManageRequestBean
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatStaffListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class GroupChatStaffListViewModel : BaseViewModel() {

    val firstLoadList = MutableLiveData<List<GroupChatStaffListBean>>()
    val loadMoreList = MutableLiveData<List<GroupChatStaffListBean>>()
    val createResult = MutableLiveData<String>() //创建群筛选
    val memberManageResult = MutableLiveData<String>() //添加、移除群成员
    /**
     * Both ids are read when loadStaffs is called; nothing in this class assigns them.
     */
    var patientId = ""
    var teamAccId = ""

    /**
     * loadType: 1 first load, 2 refresh
     */
    fun loadStaffs(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // This request takes no page arguments, so a refresh call fetches the same list as the
        // first load. Results are moved to the main thread before any LiveData is set.
        ApiServiceProvider.getApiService().getGroupChatStaffList(patientId, teamAccId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BasicResponse<List<GroupChatStaffListBean>>>() {
                    // Failure shows the network error page for a first load or ends the refresh as
                    // failed; any other load type is ignored.
                    override fun onFailure(code: Int, msg: String, data: BasicResponse<List<GroupChatStaffListBean>>?) {
                        when (loadType) {
                            1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                            2 -> srl.finishRefresh(false)
                        }
                    }

                    override fun onSuccess(data: BasicResponse<List<GroupChatStaffListBean>>?) {
                        when (loadType) {
                            // Null or empty data shows the no-data page and leaves firstLoadList
                            // unset.
                            1 -> if (CollectionUtils.isEmpty(data?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                firstLoadList.value = data?.data
                            }
                            2 -> {
                                // The refresh is finished first, so its indicator stops in both
                                // the empty and the non-empty case.
                                srl.finishRefresh(true)
                                if (CollectionUtils.isEmpty(data?.data)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    // A refreshed list is posted to loadMoreList rather than
                                    // firstLoadList, so refresh results reach observers of
                                    // loadMoreList.
                                    loadMoreList.value = data?.data
                                }
                            }
                        }
                    }

                    // Only the first load shows the full-page loading state; a refresh shows
                    // nothing from here.
                    override fun onStart(d: Disposable) {
                        if (loadType == 1) {
                            loadingPage.showLoading()
                        }
                    }
                })
    }

    /**
     * 创建群筛选
     */
    fun createGroupChat(requestBean: GroupChatCreateRequestBean) {
        // The request bean is sent as given; how the response is handled, including what reaches
        // createResult, is decided by requestQuiet.
        ApiServiceProvider.getApiService().groupChatCreate(requestBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(createResult))
    }


    /**
     * 添加、移除群成员
     */
    fun manageGroupChatMembers(requestBean: GroupChatMemberManageRequestBean) {
        // Follows the same pattern as createGroupChat, with memberManageResult as the LiveData
        // passed to requestQuiet.
        ApiServiceProvider.getApiService().groupChatMemberManage(requestBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(memberManageResult))
    }
}
