/*
 * Lets a screen set retry for a LoadingPage error type and switch to loading or empty states.
 */
package com.qualeza.bloodsugar2.basicres.ui.loading;

import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;

public interface LoadingPageCallback {

    void setRetryListener(LoadingPage.ErrorType errorType);

    void showLoading();

    void showEmpty();
}
