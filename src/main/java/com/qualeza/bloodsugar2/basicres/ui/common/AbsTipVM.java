package com.qualeza.bloodsugar2.basicres.ui.common;

import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

/**
 * The view model of a tip page: it loads nothing; the page shows what getTipInfo gives.
 */
public class AbsTipVM extends BaseViewModel {
}
