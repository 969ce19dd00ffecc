/*
 * Loads every tag option in one request and marks the ones already chosen as selected.
 * varSelectedTags must be assigned before convert runs, or reading it throws.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.vm

import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.router.TagService
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.LastIdListViewModel
import io.reactivex.Observable

/**
 * 标签列表
 * */
class SelectPatientTagVM : LastIdListViewModel<List<TagBean>, TagBean>() {

    lateinit var varSelectedTags: List<TagBean>

    init {
        // List ignores both lastId and pageSize and always fetches tagOptions whole.
        dataHolder.pageSize = Int.MAX_VALUE
    }

    override fun list(lastId: String, pageSize: Int): Observable<BasicResponse<List<TagBean>>> {
        return (ARouter.getInstance().build("/Tag/TagServiceImpl").navigation() as TagService)
                .tagOptions
    }

    override fun convert(responseData: List<TagBean>): List<TagBean> {

        responseData.forEach {

            // Gives each tag a matching key: a missing staffTagId takes id, or empty when id is
            // null, e.g. null staffTagId with id 7 becomes 7.
            if (it.staffTagId.isNullOrEmpty())
                it.staffTagId = it.id ?: ""
        }

        // 标记已选中的标签
        varSelectedTags.forEach {
            // Each chosen tag marks the first item with the same non-empty staffTagId; unmatched
            // ones are skipped.
            responseData.find { item -> item.staffTagId.isNullOrEmpty().not() && item.staffTagId == it.staffTagId }
                    ?.selected = true
        }
        return responseData
    }

    override fun lastId(bean: TagBean): String = bean.staffTagId

    override fun checkEmptyData(list: List<TagBean>?): Boolean = false

}
