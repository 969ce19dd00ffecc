package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

/**
 * The result of one request handed to the page through LiveData, with its extras (e.g. the
 * position of the list item it was for): the same as RequestParams.
 */
public class LiveWrappers extends RequestParams {

    @Override
    public LiveWrappers putExtra(String key, Object value) {
        super.putExtra(key, value);
        return this;
    }
}
