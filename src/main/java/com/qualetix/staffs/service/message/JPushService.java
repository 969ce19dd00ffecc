package com.qualetix.staffs.service.message;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider found by path, so callers only need this interface.
 */
public interface JPushService extends IProvider {
    /**
     * 设置角标
     *
     * @param context 上下文
     * @param badge 当前的数量
     */
    void setBadgeCount(Context context, int badge);
}
