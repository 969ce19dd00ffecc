/*
 * Holds one process-wide registry of OSS clients and URL strategies, each in its own HashMap keyed
 * by string, which OssUploader reads on every upload. init stores the default client under
 * DEFAULT_KEY and fills three of the four built-in strategy slots. putOss and putStrategy add
 * other clients and strategies under any key. Lookups of unset keys return null, and the uploader
 * turns that into a RuntimeException.
 */
package com.qualeza.lib.oss;

import android.app.Application;

import com.alibaba.sdk.android.oss.OSS;
import com.qualeza.lib.oss.callback.UrlProvider;

import java.util.HashMap;

public class OssManager {

    /**
     * Fixed key under which setDefaultOss stores the client; the default upload helpers in
     * OssUploader look it up.
     */
    static final String DEFAULT_KEY = "default_oss_key";

    /**
     * These four keys share the strategies map with putStrategy, so a custom strategy stored under
     * the same string replaces the built-in one.
     */
    static final String FILE_UPLOAD_STRATEGY_KEY = "default_oss_file_upload_strategy";
    static final String FILE_DOWNLOAD_STRATEGY_KEY = "default_oss_file_download_strategy";
    static final String IMAGE_UPLOAD_STRATEGY_KEY = "default_oss_image_upload_strategy";
    static final String IMAGE_DOWNLOAD_STRATEGY_KEY = "default_oss_image_download_strategy";

    // ================================ SingleTon ================================

    private static volatile OssManager instance;

    private OssManager() {
    }

    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }

    // ================================ initialize ================================

    /**
     * @param application        全局上下文
     * @param ossClient          OSS操作类
     * @param fileUploadStrategy 自定义文件上传url生成策略
     * @param imgUploadStrategy  自定义文件图片上传url生成策略
     */
    public void init(Application application, String clientKey, OSS ossClient,
                     UrlProvider fileUploadStrategy, UrlProvider imgUploadStrategy, UrlProvider imgDownStrategy) {
        // No file download strategy is set here; that slot stays null until
        // setFileDownloadStrategy is called.
        this.setDefaultOss(clientKey, ossClient);
        setFileUploadStrategy(fileUploadStrategy);
        setImageDownloadStrategy(imgDownStrategy);
        setImageUploadStrategy(imgUploadStrategy);
    }

    // ================================ Strategy ================================

    public UrlProvider getFileUploadStrategy() {
        return strategies.get(FILE_UPLOAD_STRATEGY_KEY);
    }

    public void setFileUploadStrategy(UrlProvider tokenStrategy) {
        strategies.put(FILE_UPLOAD_STRATEGY_KEY, tokenStrategy);
    }

    public UrlProvider getFileDownloadStrategy() {
        return strategies.get(FILE_DOWNLOAD_STRATEGY_KEY);
    }

    public void setFileDownloadStrategy(UrlProvider strategy) {
        strategies.put(FILE_DOWNLOAD_STRATEGY_KEY, strategy);
    }

    public UrlProvider getImageUploadStrategy() {
        return strategies.get(IMAGE_UPLOAD_STRATEGY_KEY);
    }

    public void setImageUploadStrategy(UrlProvider strategy) {
        strategies.put(IMAGE_UPLOAD_STRATEGY_KEY, strategy);
    }

    public UrlProvider getImageStrategy() {
        return strategies.get(IMAGE_DOWNLOAD_STRATEGY_KEY);
    }

    public void setImageDownloadStrategy(UrlProvider strategy) {
        strategies.put(IMAGE_DOWNLOAD_STRATEGY_KEY, strategy);
    }

    // ================================ OSS Clients ================================

    private final HashMap<String, OSS> ossClients = new HashMap<>();

    /**
     * The caller-given key from setDefaultOss, not the map key; OssUploader passes it to buildUrl
     * as the endpoint when it forms result URLs.
     */
    private String currentKey;

    public void setDefaultOss(String defKey, OSS defOssClient) {
        currentKey = defKey;
        // Setting a new default overwrites the earlier client under DEFAULT_KEY; clients stored
        // under other keys are left as they were.
        putOss(DEFAULT_KEY, defOssClient);
    }

    public OSS getDefaultOss() {
        return getOss(DEFAULT_KEY);
    }

    public void putOss(String key, OSS ossClient) {
        ossClients.put(key, ossClient);
    }

    public OSS getOss(String key) {
        return ossClients.get(key);
    }

    // ================================ Strategy ================================

    private final HashMap<String, UrlProvider> strategies = new HashMap<>();

    public void putStrategy(String strategyKey, UrlProvider tokenStrategy) {
        strategies.put(strategyKey, tokenStrategy);
    }

    public UrlProvider getStrategy(String strategyKey) {
        return strategies.get(strategyKey);
    }

    public String getCurrentKey() {
        return currentKey;
    }
}
