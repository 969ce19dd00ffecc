/*
 * Uploads local files to OSS, singly or in batches, and forms URLs for finished uploads. Each
 * upload resolves an OSS client and a UrlProvider from OssManager by key. It takes the bucket name
 * from the provider's getEndpoint and the object key from resolveUrl on the local path. The file
 * is then put asynchronously through the SDK, synchronously on the calling thread, or in parallel
 * on a private pool for batches. Result URLs come from buildUrl, with OssManager's current key as
 * the endpoint. A deprecated helper downloads an object and logs failures.
 */
package com.qualeza.lib.oss;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.qualeza.lib.oss.callback.OssCallback;
import com.qualeza.lib.oss.callback.UrlProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * oss操作工具
 */
public class OssUploader {

    /**
     * 异步上传一张图片，使用默认参数
     *
     * @param filePath      待上传文件的绝对路径
     * @param progressCb    进度回调
     * @param completedCall 完成回调
     */
    public static OSSAsyncTask uploadImage(String filePath,
                                           OSSProgressCallback<PutObjectRequest> progressCb,
                                           OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCall) {

        // Uses the default client and the image upload strategy; throws RuntimeException before
        // any network work if init has not stored either one.
        return uploadWithOssKey(OssManager.DEFAULT_KEY, OssManager.IMAGE_UPLOAD_STRATEGY_KEY,
                filePath, progressCb, completedCall);
    }

    /**
     * 异步上传一张文件，使用默认参数
     *
     * @param filePath      待上传文件的绝对路径
     * @param progressCb    进度回调
     * @param completedCall 完成回调
     */
    public static OSSAsyncTask uploadFile(String filePath,
                                          OSSProgressCallback<PutObjectRequest> progressCb,
                                          OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCall) {

        // Same path as uploadImage, but with the file upload strategy.
        return uploadWithOssKey(OssManager.DEFAULT_KEY, OssManager.FILE_UPLOAD_STRATEGY_KEY,
                filePath, progressCb, completedCall);
    }

    /**
     * 图片上传到指定目录
     *
     * @param ossPathTag oss路径标记，由此决定上传策略
     * @param filePath   文件绝对路径
     */
    public static OSSAsyncTask uploadWithStrategy(String ossPathTag, String filePath,
                                                  OSSProgressCallback<PutObjectRequest> uploadCb,
                                                  OSSCompletedCallback<PutObjectRequest, PutObjectResult> resultCb) {

        // The tag chooses which stored UrlProvider names the bucket and object key, such as one
        // registered through putStrategy.
        return uploadWithOssKey(OssManager.DEFAULT_KEY, ossPathTag, filePath, uploadCb, resultCb);
    }

    /**
     * 使用参数指定的oss和上传策略上传文件
     *
     * @param ossKey        oss Key
     * @param ossPathTag    oss路径标记，由此决定上传策略
     * @param filePath      待上传图片的绝对路径
     * @param progressCb    进度回调
     * @param completedCall 完成回调
     */
    public static OSSAsyncTask uploadWithOssKey(String ossKey, String ossPathTag, String filePath,
                                                OSSProgressCallback<PutObjectRequest> progressCb,
                                                OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCall) {

        // Both lookups happen before the null checks; the client is checked first, so when both
        // are missing the message names the OSS key.
        OSS oss = OssManager.getInstance().getOss(ossKey);
        UrlProvider strategy = OssManager.getInstance().getStrategy(ossPathTag);
        if (oss == null) {//客户端
            throw new RuntimeException("cant find oss by key:" + ossKey);
        }
        if (strategy == null) {//url策略
            throw new RuntimeException("cant find strategy by key:" + ossPathTag);
        }
        // The provider's getEndpoint value is used as the bucket name, and resolveUrl maps the
        // local path to the object key.
        String bucketName = strategy.getEndpoint();
        String objectKey = strategy.resolveUrl(filePath);//解析oss存储地址/bucketName
        // The SDK runs the put on its own threads and reports through completedCall; this method
        // returns at once with the task.
        return asyncPut(oss, bucketName, objectKey, filePath, progressCb, completedCall);
    }

    /**
     * 异步上传文件,返回取消异步任务的handler
     *
     * @param oss           oss客户端
     * @param bucketName    存储bucket
     * @param objectKey     存储路径
     * @param filePath      本地文件路径
     * @param progressCb    进度回调
     * @param completedCall 完成回调
     */
    public static OSSAsyncTask asyncPut(OSS oss, String bucketName, String objectKey, String filePath,
                                        OSSProgressCallback<PutObjectRequest> progressCb,
                                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCall) {
        final PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        // The progress callback travels on the request; the returned task can be used to cancel
        // the upload or wait for it.
        put.setProgressCallback(progressCb);
        return oss.asyncPutObject(put, completedCall);
    }

    /**
     * 同步上传文件，不要在主线程中使用！！！
     *
     * @param imgPath 待上传图片的绝对路径
     */
    public static String uploadImageSync(String imgPath) throws ClientException, ServiceException {

        // Same lookups as uploadWithOssKey, fixed to the default client and the image strategy.
        OSS oss = OssManager.getInstance().getOss(OssManager.DEFAULT_KEY);
        UrlProvider strategy = OssManager.getInstance().getStrategy(OssManager.IMAGE_UPLOAD_STRATEGY_KEY);
        if (oss == null) {//客户端
            throw new RuntimeException("cant find oss by key: " + OssManager.DEFAULT_KEY);
        }
        if (strategy == null) {//url策略
            throw new RuntimeException("cant find strategy by key:" + OssManager.IMAGE_UPLOAD_STRATEGY_KEY);
        }
        String objectKey = strategy.resolveUrl(imgPath);
        String bucketName = strategy.getEndpoint();

        // Blocks until the SDK returns; ClientException or ServiceException propagate to the
        // caller rather than producing an empty string.
        PutObjectResult putObjectResult = putObjectSync(oss, bucketName, objectKey, imgPath);
        String uploadResult = "";
        // Only status 200 yields a URL; any other status logs a warning and leaves the empty
        // string, so an empty result marks a failed put.
        if (putObjectResult.getStatusCode() == 200) { // 上传成功
            uploadResult = buildUrl(OssManager.getInstance().getCurrentKey(), bucketName, objectKey);
            OSSLog.logDebug("上传成功:" + putObjectResult.getStatusCode() + "  " + uploadResult);
        } else {
            OSSLog.logWarn("上传失败:" + putObjectResult.getStatusCode() + "  " + imgPath);
        }
        return uploadResult;
    }

    /**
     * 同步上传图片
     *
     * @param oss        oss客户端
     * @param bucketName 存储bucket
     * @param objectKey  存储路径
     * @param filePath   本地文件路径
     */
    public static PutObjectResult putObjectSync(OSS oss, String bucketName, String objectKey, String filePath)
            throws ClientException, ServiceException {

        // No progress callback is attached, unlike in asyncPut.
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        return oss.putObject(put);
    }

    /**
     * 批量上传图片
     *
     * @param paths         待上传图片的绝对路径
     * @param progressCb    进度回调
     * @param ossResultCall oss回调
     */
    public static void uploadImages(String[] paths, OSSProgressCallback<PutObjectRequest> progressCb, OssCallback ossResultCall) {

        // Batch counterpart of uploadImage: default client and image strategy, with results
        // reported through ossResultCall.
        uploadBatchWithOssKey(OssManager.DEFAULT_KEY, OssManager.IMAGE_UPLOAD_STRATEGY_KEY, paths, progressCb, ossResultCall);
    }

    /**
     * 批量上传文件
     *
     * @param paths         待上传文件的绝对路径
     * @param progressCb    进度回调
     * @param ossResultCall oss回调
     */
    public static void uploadFiles(String[] paths, OSSProgressCallback<PutObjectRequest> progressCb, OssCallback ossResultCall) {

        // Same as uploadImages, but with the file upload strategy.
        uploadBatchWithOssKey(OssManager.DEFAULT_KEY, OssManager.FILE_UPLOAD_STRATEGY_KEY, paths, progressCb, ossResultCall);
    }

    /**
     * 批量上传图片到指定目录,使用默认参数
     *
     * @param pathTag 目标目录
     * @param paths   文件绝对路径s
     */
    public static void uploadImagesWithStrategy(String pathTag, String[] paths,
                                                OSSProgressCallback<PutObjectRequest> uploadCb,
                                                OssCallback ossResultCall) {
        // Uses the tag-selected strategy on the default client, as uploadWithStrategy does.
        uploadBatchWithOssKey(OssManager.DEFAULT_KEY, pathTag, paths, uploadCb, ossResultCall);
    }

    /**
     * 使用指定的oss和上传目录批量上传
     *
     * @param ossKey        oss工具类的key
     * @param pathTag       存储最终路径target/tag, 如 ak/201811012000567.jpg
     * @param paths         待上传图片的绝对路径
     * @param progressCb    进度回调
     * @param ossResultCall oss回调
     */
    public static void uploadBatchWithOssKey(String ossKey, String pathTag, String[] paths,
                                             OSSProgressCallback<PutObjectRequest> progressCb,
                                             OssCallback ossResultCall) {


        // A missing client or strategy throws here on the caller's thread before the batch starts,
        // so ossResultCall is never called.
        OSS oss = OssManager.getInstance().getOss(ossKey);
        UrlProvider strategy = OssManager.getInstance().getStrategy(pathTag);
        if (oss == null) {
            throw new RuntimeException("cant find oss by key: " + ossKey);
        }
        if (strategy == null) {
            throw new RuntimeException("cant find strategy by key:" + pathTag);
        }

        uploadBatchTo(oss, strategy, paths, progressCb, ossResultCall);
    }


    /**
     * 上传图片
     *
     * @param oss           OSS工具
     * @param strategy      url生成策略
     * @param paths         上传的路径
     * @param progressCb    上传进度回调
     * @param ossResultCall 上传结果回调
     */
    @SuppressWarnings({"IfCanBeSwitch", "unchecked"})
    public static void uploadBatchTo(OSS oss, UrlProvider strategy, String[] paths,
                                     OSSProgressCallback<PutObjectRequest> progressCb,
                                     OssCallback ossResultCall) {
        // One more thread than there are processors, e.g. 9 threads on 8 cores; the pool is
        // created for each batch and shut down in doFinally.
        int threadCount = Runtime.getRuntime().availableProcessors() + 1;
        final ExecutorService executor = Executors.newFixedThreadPool(threadCount);
        // Collects URLs of successful puts. Pool threads add to it concurrently, so adds are
        // locked, and the order follows completion rather than the order of paths.
        final ArrayList<String> results = new ArrayList<>();

        Observable.fromArray(paths)
                .flatMap(new Function<String, ObservableSource<PutObjectResult>>() {
                    @Override
                    public ObservableSource<PutObjectResult> apply(String imgUrl) throws Exception {
                        // Wrapping each path in its own Observable subscribed on the pool lets
                        // flatMap run up to threadCount puts in parallel instead of one after
                        // another.
                        return Observable.just(imgUrl)// 上传一张图片返回结果
                                .map(new Function<String, PutObjectResult>() {
                                    @Override
                                    public PutObjectResult apply(String imgPath) throws ClientException, ServiceException {
                                        String objectKey = strategy.resolveUrl(imgPath);//解析oss存储地址/bucketName
                                        String bucketName = strategy.getEndpoint();
                                        PutObjectResult putObjectResult = putObjectSync(oss, bucketName, objectKey, imgPath);
                                        // A non-200 status is not an error: the result still flows
                                        // to onNext, but no URL is added, which onComplete later
                                        // counts as a failure.
                                        if (putObjectResult.getStatusCode() == 200) { // 上传成功
                                            String uploadRs = buildUrl(OssManager.getInstance().getCurrentKey(), bucketName, objectKey);
                                            // uploads run on several pool threads at once
                                            synchronized (results) {
                                                results.add(uploadRs);
                                            }
                                            OSSLog.logDebug("上传成功:" + putObjectResult.getStatusCode() + "  " + imgPath);
                                        } else {
                                            OSSLog.logWarn("上传失败:" + putObjectResult.getStatusCode() + "  " + imgPath);
                                        }

                                        return putObjectResult;
                                    }
                                }).subscribeOn(Schedulers.from(executor));//指定工作线程
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // Runs once the stream ends by completion, error or disposal, so the batch's
                // threads stop; shutdown still lets running tasks finish.
                executor.shutdown();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PutObjectResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // observeOn delivers onNext, onError and onComplete on the main thread, but
                // onSubscribe runs on the caller's thread. It reports 0 of paths.length with a
                // null request, since no single put is meant.
                if (progressCb != null) {
                    progressCb.onProgress(null, 0, paths.length);
                }
            }

            @Override
            public void onNext(PutObjectResult putObjectResult) {
                // The reported count is results.size(), which already includes puts whose results
                // are still queued for the main thread.
                if (putObjectResult.getStatusCode() == 200) { // 上传成功
                    if (progressCb != null) {
                        progressCb.onProgress(null, results.size(), paths.length);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any exception thrown by a single put ends the whole batch here, and onComplete
                // is not called. onFailure gets the error cast to whichever SDK type it is, or two
                // nulls for any other error.
                if (ossResultCall != null) {
                    ClientException clientException = e instanceof ClientException ? (ClientException) e : null;
                    ServiceException serviceException = e instanceof ServiceException ? (ServiceException) e : null;
                    ossResultCall.onFailure(clientException, serviceException);
                }
            }

            @Override
            public void onComplete() {
                // Success means every path produced a 200. For example, 5 paths with 4 URLs report
                // a ServiceException whose message starts with the count 1. An empty paths array
                // completes at once and reports success with an empty list.
                int successUpload = results.size();
                int totalUpload = paths.length;

                if (ossResultCall != null) {
                    if (successUpload != totalUpload) {
                        ServiceException serviceException = new ServiceException(0, (totalUpload - successUpload) + "个文件上传失败",
                                "", "", "", "");
                        // Code 0 and empty ids; only the message carries the failure count.
                        ossResultCall.onFailure(null, serviceException);
                    } else {
                        ossResultCall.onSuccess(results);
                    }
                }
            }
        });
    }

    // ==========================================================================
    // 下载文件
    // ==========================================================================

    /**
     * 异步下载
     */
    @Deprecated
    public static OSSAsyncTask downloadObject(OSS oss, String bucketName, String objectKey) {
        // Drains the object content into a 2048-byte buffer, discarding the bytes, then closes the
        // stream; failures are only printed or logged, and the caller gets just the task handle.
        GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);

        OSSAsyncTask task = oss.asyncGetObject(get, new OSSCompletedCallback() {
            @Override
            public void onFailure(OSSRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                handleFailure((GetObjectRequest) request, clientExcepion, serviceException);
            }

            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                handleSuccess((GetObjectRequest) request, (GetObjectResult) result);
            }

            public void handleSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                try {
                    // Reads to end of stream; each pass overwrites the buffer, and its content is
                    // never used.
                    while (inputStream.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void handleFailure(GetObjectRequest request, ClientException clientExcepion,
                                      ServiceException serviceException) {
                // Either exception may be null; each is handled only when present.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

            }
        });

        return task;
    }


    public static String buildUrl(String endpoint, String bucketName, String objectKey) {
        return "https://" + bucketName + "." +
                endpoint.replace("https://", "")
                + (objectKey.startsWith("/") ? "" : "/")
                + objectKey;
    }
}
