/*
 * Declares an ARouter IProvider service whose single operation takes a Fragment argument.
 */
package com.qualetix.staffs.service.contact;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ContactModuleService extends IProvider {
    void showContactFragment(Fragment fragment);
}
