package com.qualeza.bloodsugar2.basicres.bean

/**
 * The newest app version offered for upgrade: where to download it, what changed, and whether
 * the upgrade is forced (1).
 */
data class AppParam(
    var versionCode: Int = 0,
    var versionName: String? = null,
    var content: String? = null,
    var apkUrl: String? = null,
    var forcedUpgrade: Int = 0
)
