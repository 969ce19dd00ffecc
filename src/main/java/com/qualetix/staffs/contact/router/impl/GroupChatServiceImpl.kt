/*
 * Provides the nurse-side group chat operations. List and member queries go to the API service,
 * and their results are delivered on the main thread to an observer the caller passes in untyped.
 * Screen actions are routed through ARouter paths, either to contact activities or to the IM
 * service, which opens the team chat.
 */
package com.qualetix.staffs.contact.router.impl

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.basic.service.service.GroupChatService
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.bean.im.GroupChatListBean
import com.qualeza.bloodsugar2.basicres.bean.im.GroupChatMemberBean
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * describe:群聊功能
 */
class GroupChatServiceImpl : GroupChatService {

    override fun init(context: Context?) {
    }

    override fun getGroupChatList(
        name: String?,
        pageNum: Int,
        pageSize: Int,
        responseObserver: Any?
    ) {
        ApiServiceProvider.getApiService()
            .getGroupChatList(
                name,
                pageNum,
                pageSize
            )
            .observeOn(AndroidSchedulers.mainThread())
            .apply {
                // responseObserver arrives as Any? and is cast here. It must be an ApiObserver of
                // BasicResponse<GroupChatListBean>, or the cast throws before anything subscribes.
                // The generic arguments are not checked at runtime.
                subscribe(
                    responseObserver as ApiObserver<BasicResponse<GroupChatListBean>>
                )
            }
    }

    override fun getIsNotice(teamAccId: String?, responseObserver: Any?) {

    }

    /**
     * Callers of this service see the nurse role's id.
     */
    override fun getRoleCode(): Int = RoleUtils.Role.NURSE.id

    override fun groupChatCreate() {
        ARouter.getInstance().build("/StaffsContact/GroupChatPatientListActivity").navigation()
    }

    override fun startTeamSession(context: Context, tid: String) {
        // The IM service is looked up by its route path on every call. The cast throws if that
        // path does not resolve to an IMService.
        val imService =
            ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService
        imService.openChat(context, tid)
    }

    override fun getGroupChatMemberList(teamAccId: String, responseObserver: Any?) {
        ApiServiceProvider.getApiService()
            .getGroupChatMemberList(teamAccId)
            .observeOn(AndroidSchedulers.mainThread())
            .apply {
                // This is the same unchecked cast as in getGroupChatList, but here the observer
                // must expect a list of GroupChatMemberBean.
                subscribe(
                    responseObserver
                            as ApiObserver<BasicResponse<List<GroupChatMemberBean>>>
                )
            }
    }

    override fun setIsNotice(teamAccId: String?, isNotice: Int, responseObserver: Any?) {
    }

    override fun groupChatMemberManage(
        activity: Activity,
        requestCode: Int,
        teamAccId: String
    ) {
        // Navigating with the activity and requestCode starts the screen for a result, so that
        // activity gets the outcome in onActivityResult under the same code.
        ARouter.getInstance().build("/StaffsContact/GroupChatStaffListActivity")
            .withString("teamAccId", teamAccId)
            .navigation(activity, requestCode)
    }
}
