package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TreatmentReportService extends IProvider {
    void openReport(String id, int type);

    /** One page of the patient's reports; the observer receives BasicResponse<TreatmentReportListBean>. */
    void getTreatmentReportList(String patientId, int pageNum, int pageSize, Object observer);
}
