package com.qualeza.bloodsugar2.basicres.ui.interf

import com.qualeza.bloodsugar2.basicres.widget.LoadingPage

/**
 * A page with a loading page over its content: loading, a result layout (no data, bad network),
 * or the content.
 */
interface ILoadingPageView {

    /** Runs once the view exists, before the view model is observed: hooks the loading page up. */
    fun initBeforeView() {}

    fun showPageLoading()

    fun showPageResult(result: LoadingPage.ErrorType?)

    fun hidePageLoading()
}
