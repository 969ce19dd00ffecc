package com.qualetix.staffs.message.ui.im.nurse;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.im.SessionHelper;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.qualeza.bloodsugar2.basicres.im.data.IMUserInfoHelper;
import com.qualeza.bloodsugar2.basicres.im.session.BaseRecentContactsFragment;
import com.qualeza.bloodsugar2.basicres.misc.SessionUtils;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.app.AppEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The Messages tab (/StaffsMessage/MessageFragment): the conversations with their unread counts;
 * a tap opens the chat, a long press offers to delete it. The total unread count goes to the tab's
 * badge; avatar taps in a chat open the patient's or colleague's page.
 */
public class NurseMessageFragment extends BaseRecentContactsFragment {

    public NurseMessageFragment() {
        allowDelete = true;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setTitle("消息");
    }

    @Override
    protected void onViewReady() {
        SessionHelper.setOnHeaderImageClickLister(new SessionHelper.OnHeaderImageClickLister() {
            @Override
            public void onMineHeaderImageClick(String sessionId) {
            }

            @Override
            public void onPatientHeaderImageClick(String patientId) {
                ARouter.getInstance().build("/StaffsContact/PatientInfoActivity").withString("patientId", patientId).navigation();
            }

            @Override
            public void onStaffHeaderImageClick(String sessionId) {
                IMUserBean user = SessionUtils.getUserBean(sessionId);
                if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                    ARouter.getInstance().build("/StaffsContact/DoctorDetailActivity").withString("doctorId", user.getUserId()).navigation();
                }
            }
        });
    }

    @Override
    protected void onUnreadChanged(int count) {
        EventBus.getDefault().postSticky(new AppEvent.MessageUnreadCountEvent(count));
    }

    @Override
    protected void onRefreshLoaded() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected void observeToast() {
        loadingPage.showContent();
    }

    /** Loads the conversations again (the tab was shown again). */
    public void refresh() {
        if (adapter != null) {
            loadContactsDelayed(false, false);
        }
    }
}
