/*
 * Decides after a page loads whether the SmartRefreshLayout should still offer load-more, treating
 * a full page as a sign that more may exist.
 */
package com.qualeza.bloodsugar2.basicres.misc

import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ListUtils {
    companion object {
        const val pageSize = 20

        /**
         * 判断是否可能有更多数据
         */
        fun isHasMoreData(list: List<Any>, srl: SmartRefreshLayout): Boolean {
            // For example, 20 items finishes the load normally and returns true, while 19 items or
            // none marks the list as having no more data.
            if (!CollectionUtils.isEmpty(list) && list.size >= pageSize) {
                srl.finishLoadMore()
                return true
            }
            srl.finishLoadMoreWithNoMoreData()
            return false
        }
    }

}
