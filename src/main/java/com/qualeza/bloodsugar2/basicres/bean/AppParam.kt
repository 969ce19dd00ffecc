package com.qualeza.bloodsugar2.basicres.bean

/** The newest app release the back end offers: version, notes, download URL, forced (1) or not. */
class AppParam {
    var versionCode: Int = 0
    var versionName: String? = null
    var content: String? = null
    var apkUrl: String? = null
    var forcedUpgrade: Int = 0
}
