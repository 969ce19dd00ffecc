/*
 * Holds an id and a name, both nullable strings, and nothing else.
 */
package com.qualetix.staffs.core.bean.discover

class SchemaQueriesBean {
    var id: String? = null
    var name: String? = null
}
