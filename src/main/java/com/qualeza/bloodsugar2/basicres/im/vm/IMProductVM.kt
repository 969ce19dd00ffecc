/*
 * Exposes one platform's products as two LiveData, one for the first load and one for refresh,
 * filled by the service found under the IMProduct route. The screen sets platform, then calls
 * loadProductList with the load kind; the service gets the loading page and refresh layout and
 * drives their states itself.
 */
package com.qualeza.bloodsugar2.basicres.im.vm

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.IMProductService
import com.qualeza.bloodsugar2.basicres.bean.im.IMProductListBean
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** The products of one platform, loaded by the routed IMProductService. */
class IMProductVM : BaseViewModel() {
    /**
     * Read at each loadProductList call, so a change applies from the next load.
     */
    var platform: String = ""
    val mApiListFirstLoad: MutableLiveData<List<IMProductListBean>> = MutableLiveData()
    val mApiListRefresh: MutableLiveData<List<IMProductListBean>> = MutableLiveData()

    /** [loadType] 1 first load, 2 refresh. */
    fun loadProductList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // A null route result makes the ?. call below do nothing.
        val service = ARouter.getInstance().build("/IMProduct/IMProductServiceImpl").navigation() as IMProductService?
        service?.openProductDetail(platform, loadType, loadingPage, srl, mApiListFirstLoad, mApiListRefresh)
    }
}
