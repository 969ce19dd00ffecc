/*
 * Provider contract to accept or start a consultation and to ask whether consultation is enabled;
 * startConsultation takes eleven positional arguments, seven of them untyped Object.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMConsultationService extends IProvider {
    void acceptConsultation(String param1);

    boolean isConsultationEnabled();

    void startConsultation(int param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8, String param9, int param10, String param11);
}
