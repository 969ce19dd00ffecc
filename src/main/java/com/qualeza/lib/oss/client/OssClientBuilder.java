/*
 * Builds Alibaba Cloud OSS clients. The setters store optional limits and an endpoint, then one of
 * three build methods turns them into an OSSClient with a different credential source: a
 * caller-supplied provider, an auth server address, or a fixed STS key, id and token. Each build
 * method normalizes the endpoint to carry a scheme and copies only the positive limits into a
 * fresh ClientConfiguration. setEndpoint must be called before any build method.
 */
package com.qualeza.lib.oss.client;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

/**
 * @Class: OssClientBuilder
 * @Description: oss客户端构建类
 */
public class OssClientBuilder {
    /**
     * All four limits start at -1. Any value of zero or below is never copied into the
     * configuration, so the SDK default stays in force.
     */
    private int connectionTimeout = -1;
    private int socketTimeout = -1;
    private int maxConcurrentRequest = -1;
    private int maxErrorRetry = -1;
    private String endpoint;

    public OssClientBuilder setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public OssClientBuilder setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public OssClientBuilder setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public OssClientBuilder setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
        return this;
    }

    public OssClientBuilder setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
        return this;
    }

    /**
     * Throws RuntimeException when the endpoint is null or empty; otherwise the given credentials
     * provider is passed to the client unchanged.
     */
    public OSS build(Context context, OSSAuthCredentialsProvider authCredentialsProvider) {
        if (TextUtils.isEmpty(endpoint)) {
            throw new RuntimeException("stsServer/endPoint can not be null or empty");
        }

        String fullEndpoint = getFullEndpoint();
        ClientConfiguration conf = new ClientConfiguration();
        if (connectionTimeout > 0) {
            conf.setConnectionTimeout(connectionTimeout);
        }

        if (socketTimeout > 0) {
            conf.setSocketTimeout(socketTimeout);
        }

        if (maxConcurrentRequest > 0) {
            conf.setMaxConcurrentRequest(maxConcurrentRequest);
        }

        if (maxErrorRetry > 0) {
            conf.setMaxErrorRetry(maxErrorRetry);
        }

        return new OSSClient(context, fullEndpoint, authCredentialsProvider, conf);
    }

    /**
     * Both the auth server address and the endpoint must be non-empty. The SDK fetches credentials
     * from authServerAddress through OSSAuthCredentialsProvider.
     */
    public OSS buildWithAuthServer(Context context, String authServerAddress) {
        if (TextUtils.isEmpty(authServerAddress) || TextUtils.isEmpty(endpoint)) {
            throw new RuntimeException("stsServer/endPoint can not be null or empty");
        }

        String fullEndpoint = getFullEndpoint();
        OSSAuthCredentialsProvider ossAuthCredentialsProvider = new OSSAuthCredentialsProvider(authServerAddress);
        ClientConfiguration conf = new ClientConfiguration();
        // the SDK only fills the Host header itself for OSS domains: give it for other (local) hosts
        conf.setIpWithHeader(java.net.URI.create(fullEndpoint).getAuthority());
        if (connectionTimeout > 0) {
            conf.setConnectionTimeout(connectionTimeout);
        }

        if (socketTimeout > 0) {
            conf.setSocketTimeout(socketTimeout);
        }

        if (maxConcurrentRequest > 0) {
            conf.setMaxConcurrentRequest(maxConcurrentRequest);
        }

        if (maxErrorRetry > 0) {
            conf.setMaxErrorRetry(maxErrorRetry);
        }

        return new OSSClient(context, fullEndpoint, ossAuthCredentialsProvider, conf);
    }

    /**
     * This method does not check the endpoint first. If none was set, getFullEndpoint throws
     * NullPointerException on startsWith. The three STS values are handed to the provider as
     * given.
     */
    public OSS buildWithStsToken(Context context, String AccessKeyId, String AccessKeySecret, String SecurityToken) {
        String fullEndpoint = getFullEndpoint();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret,
                SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        if (connectionTimeout > 0) {
            conf.setConnectionTimeout(connectionTimeout);
        }

        if (socketTimeout > 0) {
            conf.setSocketTimeout(socketTimeout);
        }

        if (maxConcurrentRequest > 0) {
            conf.setMaxConcurrentRequest(maxConcurrentRequest);
        }

        if (maxErrorRetry > 0) {
            conf.setMaxErrorRetry(maxErrorRetry);
        }

        return new OSSClient(context, fullEndpoint, credentialProvider, conf);
    }

    private String getFullEndpoint() {
        return endpoint.startsWith("https://") || endpoint.startsWith("http://") ? endpoint : "https://" + endpoint;
    }
}
