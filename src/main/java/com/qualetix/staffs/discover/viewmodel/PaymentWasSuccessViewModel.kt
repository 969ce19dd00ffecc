/*
 * Holds no state or behaviour beyond its base view model.
 */
package com.qualetix.staffs.discover.viewmodel

import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel

class PaymentWasSuccessViewModel : BaseMvvmViewModel(){

}
