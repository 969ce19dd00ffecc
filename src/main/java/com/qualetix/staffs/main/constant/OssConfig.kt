/*
 * Settings for object storage uploads: the endpoint, the bucket, the URL that issues temporary STS
 * credentials, and the upload folder path.
 */
package com.qualetix.staffs.main.constant

interface OssConfig {
    companion object {
        const val END_POINT = "oss-cn-shenzhen.aliyuncs.com"
        const val BUCKET = "example-bucket"

        const val STS_URL = "https://sts.example/api/patient-app/sys/file/stsToken"
        const val FILE_PATH = "bs2/staffs/default/Android"

        private const val STS_PATH = "sys/file/stsToken"
    }
}
