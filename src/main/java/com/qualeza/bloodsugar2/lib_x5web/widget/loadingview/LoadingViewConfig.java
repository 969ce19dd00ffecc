/*
 * Holds four layout resource ids, one each for the loading, error, empty and no-network states.
 * The constructor fills them with the library's own layouts. Each setter returns this, so
 * overrides chain, as in new LoadingViewConfig().setErrorLayout(a).setEmptyLayout(b).
 */
package com.qualeza.bloodsugar2.lib_x5web.widget.loadingview;

import com.qualeza.bloodsugar2.lib_x5web.R;

public class LoadingViewConfig {

    private int loadingLayout; // 加载中界面
    private int errorLayout; // 错误界面
    private int emptyLayout; // 空界面
    private int noNetworkLayout; // 无网络界面

    public LoadingViewConfig() {
        this.emptyLayout = R.layout.aloading_empty_view;
        this.errorLayout = R.layout.aloading_error_view;
        this.loadingLayout = R.layout.aloading_loading_view;
        this.noNetworkLayout = R.layout.aloading_no_network_view;
    }

    public int getEmptyLayout() {
        return emptyLayout;
    }

    /**
     * Stores the id unchecked; any int is accepted and only takes effect where the id is later
     * used.
     */
    public LoadingViewConfig setEmptyLayout(int emptyLayout) {
        this.emptyLayout = emptyLayout;
        return this;
    }

    public int getErrorLayout() {
        return errorLayout;
    }

    public LoadingViewConfig setErrorLayout(int errorLayout) {
        this.errorLayout = errorLayout;
        return this;
    }

    public int getLoadingLayout() {
        return loadingLayout;
    }

    public LoadingViewConfig setLoadingLayout(int loadingLayout) {
        this.loadingLayout = loadingLayout;
        return this;
    }

    public int getNoNetworkLayout() {
        return noNetworkLayout;
    }

    public LoadingViewConfig setNoNetworkLayout(int noNetworkLayout) {
        this.noNetworkLayout = noNetworkLayout;
        return this;
    }

}
