/*
 * Exposes two LiveData lists of platform products, one for the first load and one for refresh, and
 * hands both to IMProductService with the page widgets.
 */
package com.qualeza.bloodsugar2.basicres.im.vm

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.IMProductService
import com.qualeza.bloodsugar2.basicres.bean.im.IMPlatformListBean
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RelatePlatformVM : BaseViewModel() {
    val mApiListFirstLoad: MutableLiveData<List<IMPlatformListBean>> = MutableLiveData()

    val mApiListRefresh: MutableLiveData<List<IMPlatformListBean>> = MutableLiveData()

    /**
     * The service is looked up by ARouter path when the view model is built, and the cast throws
     * if the route gives no IMProductService.
     */
    private val mService: IMProductService =
        ARouter.getInstance().build("/IMProduct/IMProductServiceImpl").navigation() as IMProductService


    /**
     * Both LiveData are always passed, so observers should watch both; loadType goes through
     * unchanged.
     */
    fun loadProductList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        mService?.openProductList(
            loadType,
            loadingPage,
            srl,
            mApiListFirstLoad,
            mApiListRefresh
        )
    }
}
