/*
 * Wraps OssUploader's callback upload in lambdas: onStart runs synchronously, then the upload
 * starts, and the result arrives as the URL list in onSuccess or as one Throwable in onError. The
 * single-path overload and uploadImages both delegate to the list version, so all three report
 * errors the same way.
 */
package com.qualeza.bloodsugar2.basicres.misc

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.qualeza.lib.oss.OssUploader
import com.qualeza.lib.oss.callback.OssCallback

/**
 * Uploads local pictures to OSS (lib.oss OssUploader, default key and image strategy) and hands
 * back their URLs. onStart gets the paths before the upload begins.
 */
class ImageUploadHelper {
    companion object {
        @JvmStatic
        fun upload(
            paths: List<String>,
            onSuccess: (List<String>) -> Unit,
            onError: (Throwable) -> Unit,
            onStart: (List<String>) -> Any?
        ) {
            // Outside the try, so an exception from onStart reaches the caller and no upload
            // starts.
            onStart(paths)
            // Only exceptions thrown while starting the upload are caught here; later failures
            // arrive through onFailure.
            try {
                OssUploader.uploadImages(paths.toTypedArray(), null, object : OssCallback {
                    override fun onSuccess(fileUrl: List<String>) = onSuccess(fileUrl)

                    // The client exception wins over the service exception; when both are null a
                    // generic Exception still reaches onError.
                    override fun onFailure(clientExcepion: ClientException?, serviceException: ServiceException?) =
                        onError(clientExcepion ?: serviceException ?: Exception("upload failed"))
                })
            } catch (e: RuntimeException) {
                // no OSS client or strategy configured
                onError(e)
            }
        }

        @JvmStatic
        fun upload(path: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit, onStart: () -> Unit) {
            // An empty URL list hands "" to onSuccess instead of failing.
            upload(listOf(path), { onSuccess(it.firstOrNull() ?: "") }, onError, { onStart() })
        }

        @JvmStatic
        fun uploadImages(
            paths: List<String>,
            onSuccess: (List<String>) -> Unit,
            onError: (Throwable) -> Unit,
            onStart: (List<String>) -> Any?
        ) = upload(paths, onSuccess, onError, onStart)
    }
}
