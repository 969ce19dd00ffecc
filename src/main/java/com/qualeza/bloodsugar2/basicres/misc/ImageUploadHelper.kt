package com.qualeza.bloodsugar2.basicres.misc

import com.qualeza.lib.oss.OssUploader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Uploads local image/video files to OSS off the main thread and hands back their remote URLs on
 * the main thread. onStart sees (and may replace) the paths before the upload starts.
 */
class ImageUploadHelper {
    companion object {

        @JvmStatic
        fun upload(
            paths: List<String>,
            onSuccess: (List<String>) -> Unit,
            onError: (Throwable) -> Unit,
            onStart: (List<String>) -> List<String>
        ) {
            Observable.fromCallable { onStart(paths) }
                .observeOn(Schedulers.io())
                .map { list -> list.map { OssUploader.uploadImageSync(it) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(it) })
        }

        @JvmStatic
        fun upload(path: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit, onStart: () -> Unit) {
            upload(listOf(path), { onSuccess(it.firstOrNull() ?: "") }, onError, { onStart(); it })
        }

        @JvmStatic
        fun uploadImages(
            paths: List<String>,
            onSuccess: (List<String>) -> Unit,
            onError: (Throwable) -> Unit,
            onStart: (List<String>) -> List<String>
        ) = upload(paths, onSuccess, onError, onStart)
    }
}
