package com.qualeza.bloodsugar2.basicres.data.base

/**
 * A page of a paged reply with its rows in content.
 */
class BaseListBeanKt<T>(
    var content: MutableList<T>? = null,
    var totalElements: String? = null,
    var totalPages: String? = null
)
