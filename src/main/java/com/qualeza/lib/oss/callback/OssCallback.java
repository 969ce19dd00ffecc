package com.qualeza.lib.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.util.List;

/**
 * @Class: OssCallback
 * @Description: oss回调接口
 */
public interface OssCallback {

    /**
     * 成功回调
     *
     * @param fileUrl 文件全路径
     */
    void onSuccess(List<String> fileUrl);

    /**
     * 错误回调
     *
     * @param clientExcepion 客户端错误信息
     * @param serviceException 服务端错误信息
     */
    void onFailure(ClientException clientExcepion, ServiceException serviceException);
}
