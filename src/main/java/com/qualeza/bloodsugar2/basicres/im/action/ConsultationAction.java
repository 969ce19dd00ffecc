/*
 * Input panel action that lets a doctor send a consultation card for a chosen patient.
 * setContainer fetches the peer's profile asynchronously and keeps its user type and business
 * role. onClick opens the consultation patient list only when the peer is a staff doctor. The list
 * returns a JSON patient in the "content" extra, which onActivityResult parses and
 * sendConsultationMessage turns into a PatientCardAttachment sent as a custom message.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.bean.im.ConsultationPatientListBean;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientCardAttachment;
import com.qualeza.bloodsugar2.basicres.im.data.IMManager2;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 发起会诊请求
 */
public class ConsultationAction extends BaseAction {

    /**
     * Request code 0x10 (16) is wrapped by makeRequestCode when launching and compared in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 0x10;
    //用户类型
    private int userType, businessRoleId;

    public ConsultationAction() {
        super(R.drawable.ic_action_consultation, R.string.input_panel_consultation);
    }

    protected ConsultationAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void setContainer(Container container) {
        super.setContainer(container);
        // The fetch answers later; until updateUser runs, userType and businessRoleId stay 0 and
        // onClick shows the refusal toast.
        IMManager2.getInstance().fetchUserInfo3(getAccount(), nimUserInfo -> updateUser(nimUserInfo));

    }

    private void updateUser(IMUserBean imUserBean) {
        userType = imUserBean.getUserType();
        businessRoleId = imUserBean.getBusinessRoleId();
    }

    @Override
    public void onClick() {
        // The check applies to the chat peer's profile, not to the local user.
        if (userType == 1 //如果是员工
                && RoleUtils.Role.isDoctor(businessRoleId) //并且是医生
        ) {
            //进入会诊患者列表页面
            ARouter.getInstance()
                    .build("/BasicCore/ConsultationPatientListActivity")
                    .navigation(getActivity(), makeRequestCode(REQUEST_CODE));
        } else {
            ToastUtils.show("你不能对TA使用该功能！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && !CollectionUtils.isEmpty(data)) {
            String content = data.getStringExtra("content");
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("数据异常");
                return;
            }
            ConsultationPatientListBean consultationPatientListBean = GsonUtils.fromJson(content, ConsultationPatientListBean.class);
            // Empty content and an empty parse result both end with the same data error toast, and
            // nothing is sent.
            if (CollectionUtils.isEmpty(consultationPatientListBean)) {
                ToastUtils.show("数据异常");
                return;
            }
            sendConsultationMessage(consultationPatientListBean);

        }
    }

    private void sendConsultationMessage(ConsultationPatientListBean consultation) {
        PatientCardAttachment patientCardAttachment = new PatientCardAttachment();
        // The display name is preferred, with the nickname as fallback when it is empty.
        patientCardAttachment.name = TextUtils.isEmpty(consultation.getDisplayName()) ? consultation.getNickname() : consultation.getDisplayName();
        patientCardAttachment.headImg = consultation.getHeadImg();
        patientCardAttachment.patientId = consultation.getId();
        patientCardAttachment.age = TextUtils.isEmpty(consultation.getAge()) ? "暂无" : consultation.getAge();
        if (TextUtils.isEmpty(consultation.getGender())) {
            patientCardAttachment.gender = "暂无";
        } else {
            // Gender "1" maps to male; any other non-empty value maps to female, and an empty one
            // to the placeholder.
            patientCardAttachment.gender = consultation.getGender().equals("1") ? "男" : "女";
        }
        // The text "[会诊消息]" goes with the card as the message content, addressed to this session's
        // account and type.
        IMMessage msg = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[会诊消息]", patientCardAttachment);
        sendMessage(msg, false);
    }
}
