package com.zenlator.cgmlib.dfu;

/**
 * DFU升级状态回调接口
 * 定义固件升级过程中的状态通知接口，用于向外部组件汇报升级状态变化
 *
 * 实现类需要处理各种升级事件，包括：
 * - 升级状态变更
 * - 进度更新
 */
public interface DfuCallback {
    /**
     * DFU升级状态变更通知
     *
     * @param status 升级状态值
     */
    void onStateChanged(int status);

    /**
     * DFU升级进度更新通知
     *
     * @param status 升级阶段，对应于DfuManager.STATUS_PROGRESS/STATUS_COMPLETED等常量
     * @param progress 升级进度
     */
    void onProgressUpdated(int status, int progress);

}
