/*
 * Builds H5 page URLs on the app or wx host by appending key=value pairs to the resolved path, in
 * insertion order.
 */
package com.qualetix.staffs.core

/**
 * 拼接 app/wx 的 h5 url 链接
 * */
object H5Helper {

    class H5Builder(private val url: String) {
        /**
         * A repeated key overwrites its earlier value.
         */
        private val params = mutableMapOf<String, String>()

        fun put(key: String, value: String): H5Builder {
            params[key] = value
            return this
        }

        fun done(): String {
            // put("a","1").put("b","2") gives url?a=1&b=2; with no params the prefix is still
            // added, giving url?.
            val query = params.toList().joinToString("&", "?", "") { (k, v) ->
                "$k=$v"
            }
            return "$url$query"
        }

        /**
         * url 已带参数时使用,参数以 & 接在后面
         */
        fun doneHasParams(): String {
            // Without this return, nothing is appended, so no stray "&" can be added.
            if (params.isEmpty()) {
                return url
            }
            val query = params.toList().joinToString("&", "&", "") { (k, v) ->
                "$k=$v"
            }
            return "$url$query"
        }
    }

    fun appPath(path: String): H5Builder {
        return H5Builder(StaffsH5Host.getAppUrl(path))
    }

    fun wxPath(path: String): H5Builder {
        return H5Builder(StaffsH5Host.getWxUrl(path))
    }

}
