/*
 * Input panel action for patient peers. When the chat peer is a patient (userType 2), it posts a
 * ContactPatientEvent on the default EventBus for a subscriber to handle; for any other peer it
 * shows a refusal toast.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.data.IMManager2;
import com.qualeza.bloodsugar2.common.app.AppEvent;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.im.bean.IMUserBean;

import org.greenrobot.eventbus.EventBus;

//联系患者
public class ContactPatientAction extends BaseAction {
    //用户类型
    private int userType;

    public ContactPatientAction() {
        super(R.drawable.ic_close_session, R.string.input_panel_close_session);
    }

    @Override
    public void setContainer(Container container) {
        super.setContainer(container);
        // The profile is loaded asynchronously; clicks before it arrives see userType 0 and are
        // refused.
        IMManager2.getInstance().fetchUserInfo3(getAccount(), nimUserInfo -> updateUser(nimUserInfo));
    }

    private void updateUser(IMUserBean imUserBean) {
        userType = imUserBean.getUserType();
    }

    @Override
    public void onClick() {
        if (userType != 2) {
            ToastUtils.show("你不能对TA使用该功能！");
            return;
        }
        AppEvent.ContactPatientEvent contactPatientEvent = new AppEvent.ContactPatientEvent();
        // Nothing is set on the event here, so subscribers act on its arrival alone.
        EventBus.getDefault().post(contactPatientEvent);
    }

}
