package com.qualeza.lib.oss.callback;

/**
 * @Class: UrlProvider
 * @Description: oss url及地址获取接口
 */
public interface UrlProvider {

    /**
     * 获取资源服务地址
     *
     * @return 认证服务地址
     */
    String getEndpoint();

    /**
     * 解析文件url
     *
     * @return 资源url
     */
    String resolveUrl(String filename);
}
