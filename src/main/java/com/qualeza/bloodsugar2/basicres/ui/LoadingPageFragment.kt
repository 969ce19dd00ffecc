/*
 * Gives subclasses a fragment that shows a loading, error or no-data state in place of their real
 * content. It inflates the shared loading-page shell as the root and then inflates the subclass's
 * content layout. It hands that content and the retry listener to the LoadingPage widget, then
 * maps each loadState integer from the view model onto one of those states. setRootLayout must run
 * before initBeforeView, because layoutContent is lateinit and initBeforeView reads it.
 */
package com.qualeza.bloodsugar2.basicres.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.ui.interf.ILoadingPageView
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import kotlinx.android.synthetic.main.fragment_loading_page.*

/**
 * 具备请求页面切换等状态的Fragment
 */
abstract class LoadingPageFragment<VM : BaseViewModel> : BaseMvvmFragmentV2<VM>(),
    ILoadingPageView {
    //真正页面内容View
    protected lateinit var layoutContent: View

    override fun bindLayout(): Int {
        return R.layout.fragment_loading_page
    }

    override fun setRootLayout(layoutId: Int) {
        super.setRootLayout(layoutId)
        //解析内容View
        layoutContent = mInflater.inflate(bindContentLayout(), null)
        //将内容View在此处添加到rootView上
        val container = rootView as ViewGroup
        // layoutContent has to be assigned by this point; if initBeforeView runs first, reading it
        // throws UninitializedPropertyAccessException.
        container.addView(layoutContent)
    }

    override fun initBeforeView() {
        super.initBeforeView()
        //由于在上一步骤中已将LoadingPage和内容View作为一体整体放进rootView中
        //所以可以在此处取得LoadingPage实例，并将真正内容View添加进去
        loading_page
            .setContentView(layoutContent)
        //重试点击事件
        loading_page.setRetryAction(bindRetry())
    }

    override fun initViewModel() {
        // Called before super.initViewModel so that the LoadingPage already has its content and
        // retry action before loadState is observed.
        initBeforeView()
        super.initViewModel()
        // Observed with the fragment as lifecycle owner, so updates only arrive while the fragment
        // is active.
        currentViewModel().loadState.observe(this
        ) { value -> handPageObserver(value) }
    }

    open fun handPageObserver(value: Int?) {
        // For example, 1 shows the spinner, 0 reveals the content, -1 shows the bad-network error
        // and 2 shows the no-data page; null or any other value leaves the page unchanged.
        when (value) {
            1 -> showPageLoading()
            -1 -> showPageResult(LoadingPage.ErrorType.BAD_NETWORK)
            0 -> hidePageLoading()
            2 -> showPageResult(LoadingPage.ErrorType.NO_DATA)
            else -> {
            }
        }
    }

    /**
     * 各子类在此处返回其真正加载的内容Layout
     */
    @LayoutRes
    protected abstract fun bindContentLayout(): Int

    /**
     * 绑定重试事件监听
     */
    protected abstract fun bindRetry(): LoadingPage.RetryListener?

    override fun showPageLoading() {
        loading_page
            .showLoading()
    }

    override fun showPageResult(result: LoadingPage.ErrorType?) {
        loading_page
            .showError(
                result
            )
    }

    override fun hidePageLoading() {
        loading_page
            .showContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
