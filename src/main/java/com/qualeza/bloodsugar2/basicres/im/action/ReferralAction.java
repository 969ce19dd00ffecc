package com.qualeza.bloodsugar2.basicres.im.action;

import com.qualeza.bloodsugar2.basicres.R;

/** 转诊: refers a patient to the doctor in this chat, sending the patient's card (as ConsultationAction). */
public class ReferralAction extends ConsultationAction {
    public ReferralAction() {
        super(R.drawable.ic_action_referral, R.string.input_panel_referral);
    }
}
