/*
 * Process-wide holder of DFU settings, reached through getInstance. The instance is created when
 * InstanceHolder is first loaded, which happens on the first getInstance call, and the JVM runs
 * that class initialization once even with several threads. The fields are public or
 * package-private and mutable, with accessors only for debug, notification and sensor mode.
 */
package com.zenlator.cgmlib.dfu;

/**
 * CGM设备固件升级(DFU)配置类
 * 采用单例模式，管理设备升级过程中的各项配置参数
 */
public class DfuConfig {
    /**
     * Private so that the holder class is the only place an instance is created.
     */
    private DfuConfig() {
    }

    /**
     * 静态内部类实现单例模式
     * 确保全局只有一个配置实例
     */
    private static class InstanceHolder {
        private static final DfuConfig INSTANCE = new DfuConfig();
    }

    /**
     * 主要DFU升级模式
     */
    public int defaultMode = 1;
    /**
     * 获取单例实例
     * @return DfuConfig全局唯一实例
     */
    public static DfuConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 备用DFU升级模式
     */
    public int fallbackMode = 2;

    //  当前升级尝试次数
    public  int currentAttemptCount  = -1;
    /**
     * 调试模式开关
     */
    boolean debugEnabled = false;
    /**
     * 通知开关
     */
    boolean notificationEnabled = false;

    /**
     * Starts at 1; getSensorMode and setSensorMode read and write it with no range check.
     */
    public  int  sensorMode = 1;

    /**
     * 检查是否启用调试模式
     * @return true表示启用
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }
    /**
     * 设置调试模式
     * @param enabled true启用调试，false禁用
     */
    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }
    /**
     * 检查是否启用通知
     * @return true表示启用
     */
    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }
    /**
     * 设置是否启用通知
     * @param enabled true启用通知，false禁用
     */
    public void setNotificationEnabled(boolean enabled) {
        this.notificationEnabled = enabled;
    }

    public  int  getSensorMode() {
        return sensorMode;
    }
    public  void  setSensorMode(int mode) {
        this.sensorMode = mode;
    }
}
