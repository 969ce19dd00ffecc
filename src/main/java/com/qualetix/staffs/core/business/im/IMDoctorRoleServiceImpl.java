package com.qualetix.staffs.core.business.im;

import android.content.Context;

import com.qualeza.bloodsugar2.basic.service.service.IMDoctorRoleService;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;

/**
 * Description:聊天中医生的角色 (the signed-in user's role, "appRole").
 */
public class IMDoctorRoleServiceImpl implements IMDoctorRoleService {
    @Override
    public void init(Context context) {

    }

    /** No role or user field marks a doctor's assistant, so a signed-in doctor is never one. */
    @Override
    public boolean isAssistant() {
        return false;
    }

    @Override
    public boolean isDoctor() {
        return RoleUtils.Role.isDoctor(SpHelper.getInstance().getInt("appRole"));
    }
}
