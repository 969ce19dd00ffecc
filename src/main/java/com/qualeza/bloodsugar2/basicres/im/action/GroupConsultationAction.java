package com.qualeza.bloodsugar2.basicres.im.action;

/** 会诊: asks the doctor in this chat to consult on a patient (a patient card, as ConsultationAction). */
public class GroupConsultationAction extends ConsultationAction {
}
