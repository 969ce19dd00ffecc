/*
 * Declares an ARouter IProvider service whose single operation, showMessageFragment, takes a
 * Fragment.
 */
package com.qualetix.staffs.service.message;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MessageModuleService extends IProvider {
    void showMessageFragment(Fragment fragment);
}
