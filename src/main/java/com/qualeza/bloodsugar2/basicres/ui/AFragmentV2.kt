package com.qualeza.bloodsugar2.basicres.ui

import android.app.Activity
import android.content.Intent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * An MVVM fragment that loads lazily: doLazyBusiness runs once, the first time the fragment is
 * shown (resumed), after initData/initView/initEvent.
 */
abstract class AFragmentV2<VM : BaseViewModel> : BaseMvvmFragmentV2<VM>() {

    private var lazyLoaded = false

    abstract fun doLazyBusiness()

    override fun doBusiness() {
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded && view != null) {
            lazyLoaded = true
            doLazyBusiness()
        }
    }

    /** True when the result answers [expected] and the page finished with RESULT_OK. */
    protected fun checkRequest(requestCode: Int, resultCode: Int, data: Intent?, expected: Int): Boolean =
        requestCode == expected && resultCode == Activity.RESULT_OK
}
