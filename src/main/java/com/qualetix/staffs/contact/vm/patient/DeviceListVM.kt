package com.qualetix.staffs.contact.vm.patient

import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * Holds no state and makes no requests of its own beyond BaseViewModel.
 */
class DeviceListVM : BaseViewModel() {

}
