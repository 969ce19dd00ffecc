/*
 * Provider contract with two boolean role checks, isAssistant and isDoctor.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMDoctorRoleService extends IProvider {
    boolean isAssistant();

    boolean isDoctor();
}
