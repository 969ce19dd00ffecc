package com.netease.nim.uikit.idt;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * IMKit 行为定制化的接口
 */
public interface IIMHelper extends com.netease.nim.uikit.api.NimUIKit.AppHooks {
    // 设置UI沉浸
    void setStatusBarColor(Activity activity,View top);
    // 获取当前用户IM账号
    String getIMAccount();
    // 获取用户头像
    int getBuddyAvatar(NimUserInfo uinfo);
    // 获取用户名
    String getUserDisplayName(String uid);
    // 获取员工的用户名
    String getStaffDisplayName(IMUserBean imUserBean,String defaultName);

    // 设置消息定制
    void startChatting(Context context, String sessionId, SessionTypeEnum sessionType, SessionCustomization customization, IMMessage anchor,String customStr);

    // 设置群消息定制
    void startTeamChatting(Context context, String teamId , SessionCustomization customization , Class<? extends android.app.Activity> backToClass , IMMessage anchor);


}
