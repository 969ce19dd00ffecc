/*
 * Sends a new tag name to the tag service and, when the save succeeds, publishes a locally built
 * TagBean through apiUploadNewTag for observers.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.vm

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.router.TagService
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver

/**
 * 创建标签
 * */
class CreateNoPatientTagVM : BaseViewModel() {

    /**
     * Holds the latest saved tag; postValue lets the network callback publish from any thread.
     */
    val apiUploadNewTag: MutableLiveData<TagBean> = MutableLiveData()

    /**
     * 上传新建的标签到服务器
     * */
    fun uploadNewTag(tagName: String) {

        // Looked up by route path on every call; the cast throws if the route yields no
        // TagService.
        val service = ARouter.getInstance().build("/Tag/TagServiceImpl").navigation() as TagService
        // Only the tag name goes to the server; the response body is never read.
        service.saveTag(tagName, object : ApiObserver<BasicResponse<TagBean>>() {
            // Only success posts a value, so a failed save leaves apiUploadNewTag silent.
            override fun onSuccess(data: BasicResponse<TagBean>) {

                // 以占位 id 构造新标签
                val newTag = TagBean().apply {
                    name = tagName
                    id = "xxxxx"
                }

                apiUploadNewTag.postValue(newTag)
            }
        })
    }
}
