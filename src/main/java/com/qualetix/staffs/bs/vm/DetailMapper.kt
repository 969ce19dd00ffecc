package com.qualetix.staffs.bs.vm

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import io.reactivex.functions.Function

/**
 * Turns the answer for one record into a one-row page, so a list screen can show a single record
 * (the record a comment or alarm points at). No data gives an empty page; code and message pass on.
 */
class DetailMapper<T> : Function<BasicResponse<T>, BasicResponse<List<T>>> {
    override fun apply(response: BasicResponse<T>): BasicResponse<List<T>> {
        val page = BasicResponse<List<T>>()
        page.code = response.code
        page.message = response.message
        page.data = response.data?.let { listOf(it) } ?: emptyList()
        return page
    }
}
