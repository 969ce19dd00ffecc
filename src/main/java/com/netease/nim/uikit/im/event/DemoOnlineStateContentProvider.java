/*
 * Builds the online-state text shown for an account. Both public methods go through
 * getDisplayContent. It returns empty text for a null account or the logged-in account, and a
 * fixed online label when the subscribe filter matches. Otherwise it checks the subscription and
 * formats the cached state.
 */
package com.netease.nim.uikit.im.event;

import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.im.DemoCache;

/**
 * 第三方demo显示事件内容
 */

public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        String onlineStateContent = getDisplayContent(account, true);
        // Brackets only non-empty text, so "x" becomes "[x]", while empty or null text passes
        // through unchanged.
        return TextUtils.isEmpty(onlineStateContent) ? onlineStateContent : "[" + onlineStateContent + "]";
    }

    @Override
    public String getDetailDisplay(String account) {
        return getDisplayContent(account, false);
    }

    private String getDisplayContent(String account, boolean simple) {
        if (account == null || account.equals(DemoCache.getAccount())) {
            return "";
        }

        if (OnlineStateEventSubscribe.subscribeFilter(account)) {
            return "在线";
        }

        OnlineStateEventManager.checkSubscribe(account);
        OnlineState onlineState = OnlineStateEventCache.getOnlineState(account);
        return OnlineStateEventManager.getOnlineClientContent(DemoCache.getContext(), onlineState, simple);
    }
}
