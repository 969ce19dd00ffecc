package com.qualeza.bloodsugar2.basicres.im.vm

import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * Holds no state of its own; all behaviour comes from BaseViewModel.
 */
class RecentContactsVM : BaseViewModel()
