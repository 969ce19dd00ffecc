package com.qualeza.bloodsugar2.basicres.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import kotlinx.android.synthetic.main.activity_fragment_container.*

abstract class FragmentContainerActivity<VM : BaseViewModel> : BaseMvvmActivityV2<VM>() {

    override fun bindLayout(): Int = R.layout.activity_fragment_container

    override fun initView(savedInstanceState: Bundle?, v: View?) {
        super.initView(savedInstanceState, v)
        initTitleBar(titlebar)
        // Read once here and put in with replace, so after a restore the fragment the manager
        // brought back (its plain fields lost) gives way to this one, which subclasses keep using;
        // commit schedules the transaction, so the fragment attaches later, not inside this call.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }

    abstract fun initTitleBar(titlebar: TitleBar)

    protected fun getTitleBar(): TitleBar {
        return titlebar
    }

    protected fun replaceFragment(fragment: Fragment) {
        // Removes whatever fragments are in fl_container before adding the new one.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }

    protected abstract val fragment: Fragment
}
