// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.NimStandIn;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static LoginInfo pendingLogin;
    private static boolean notification = true;

    /** config + initSDK: with login info the client logs in by itself. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        config(context, info, options);
        initSDK();
    }

    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NimStandIn.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NimStandIn.options = options;
        pendingLogin = info;
    }

    public static void initSDK() {
        if (pendingLogin != null) {
            getService(AuthService.class).login(pendingLogin);
            pendingLogin = null;
        }
    }

    /**
     * The flag is only stored and nothing in this stub reads it, whereas the real SDK uses it to
     * turn its notification-bar message alerts on or off.
     */
    public static void toggleNotification(boolean on) {
        notification = on;
    }

    public static StatusCode getStatus() {
        return NimStandIn.status;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object s = services.get(clazz);
        if (s == null) {
            try {
                s = clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + clazz, e);
            }
            services.put(clazz, s);
        }
        return (T) s;
    }
}
