/*
 * Lists tags from tagList and deletes one through removeTag. Each successful delete posts its
 * position and tag id so observers can tell which row went.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.vm

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.router.TagService
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.LastIdListViewModel
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.LiveWrappers
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.Observable

/**
 * 标签列表
 * */
class TagListVM : LastIdListViewModel<List<TagBean>, TagBean>() {

    /**
     * Extras are stored under the keys position (Int) and tagId (String).
     */
    val apiDeleteStaffTag = MutableLiveData<LiveWrappers>()

    init {
        // List ignores both arguments and always fetches the whole tagList.
        dataHolder.pageSize = Int.MAX_VALUE
    }

    override fun list(lastId: String, pageSize: Int): Observable<BasicResponse<List<TagBean>>> {
        return (ARouter.getInstance().build("/Tag/TagServiceImpl").navigation() as TagService)
                .tagList
    }

    override fun convert(responseData: List<TagBean>): List<TagBean> {

        responseData.forEach {

            // Items are changed in place and the same list is returned, with id as fallback key.
            if (it.staffTagId.isNullOrEmpty())
                it.staffTagId = it.id ?: ""
        }
        return responseData
    }

    /**
     * Paging key here is id, not staffTagId, with null mapped to empty.
     */
    override fun lastId(bean: TagBean): String = bean.id ?: ""

    override fun checkEmptyData(list: List<TagBean>?): Boolean = false

    fun deleteStaffTag(tagId: String, position: Int) {
        Logger.d("tag : $tagId  position:$position")
        val service = ARouter.getInstance().build("/Tag/TagServiceImpl").navigation() as TagService
        // Position is captured at call time and posted back unchanged; the response body is never
        // read.
        service.removeTag(tagId, object : ApiObserver<BasicResponse<LiveWrappers>>() {
            override fun onSuccess(data: BasicResponse<LiveWrappers>) {
                val liveWrappers = LiveWrappers().apply {
                    putExtra("position", position)
                    putExtra("tagId", tagId)
                }
                apiDeleteStaffTag.postValue(liveWrappers)
            }
        })
    }

}
