package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TreatmentReportService extends IProvider {
    void openReport(String id, int type);

    /**
     * Adds an index and an extra after openReport's id and type, in the same order.
     */
    void openReportWithExtra(String id, int type, int index, Object extra);
}
