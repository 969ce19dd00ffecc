package com.qualetix.staffs.core.bean.discover

/** A shared folder (共享文件夹) and how many files it holds. */
class SharedFolderBean {
    var id: String? = null
    var name: String? = null
    var fileCount: Int = 0
}
