/*
 * Reads an account's profile from the SDK's local cache and parses its extension JSON into an
 * IMUserBean. One method returns the whole bean; the other returns only its user id, and only when
 * the user type is 2. Neither method fetches from the server, so an uncached account, a null
 * extension or JSON that fails to parse gives null or "".
 */
package com.qualeza.bloodsugar2.basicres.im.data;

import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class IMUserInfoHelper {

    private IMUserInfoHelper() {
    }

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile IMUserInfoHelper instance;

    public static IMUserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (IMUserInfoHelper.class) {
                if (instance == null) {
                    instance = new IMUserInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" unless the cached extension parses and getUserType() is 2.
     */
    public String getDoctorId(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        String doctorId = "";
        if (userInfo != null && userInfo.getExtension() != null) {
            try {
                IMUserBean imUserBean = com.alibaba.fastjson.JSON.parseObject(
                        userInfo.getExtension(),
                        IMUserBean.class);
                if (imUserBean.getUserType() == 2) {
                    doctorId = imUserBean.getUserId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return doctorId;
    }

    /**
     * Same lookup without the type check; returns null in every failure case.
     */
    public IMUserBean getUserInfoBean(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null && userInfo.getExtension() != null) {
            try {
                IMUserBean imUserBean = com.alibaba.fastjson.JSON.parseObject(
                        userInfo.getExtension(),
                        IMUserBean.class);
                return imUserBean;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
