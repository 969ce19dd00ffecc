/*
 * Collects the key strings under which the app stores settings, account, messaging, badge, privacy
 * and live-stream data. Interface fields are implicitly public static final, so any class can read
 * them as PreferenceKeys.keyX or by implementing the interface.
 */
package com.qualeza.bloodsugar2.basicres.constants;

/**
 * desc: 存放所有SharedPreferences用到的key
 */
public interface PreferenceKeys {
    /**
     * Stored entries are found only by exact key text, so renaming a value here leaves earlier
     * saved data under the old key unread.
     */
    String keyShowVersionGuide = "showVersionGuide";
    String keyShowNewInstallGuide = "showNewInstallGuide";

    /**
     * 测试用手机号
     */
    String savedTestPhone = "13800000000";

    String keyPersonalizeRecommend = "personalize_recommend";

    String keyAccount = "account";

    String keyUserAccount = "user_account";
    /**
     * Key values mix camelCase, snake_case and capitalised styles; each must be copied exactly,
     * because lookups are case-sensitive.
     */
    String keyUserToken = "UserToken";
    String keyUserInfo = "UserInfo";
    String keyAppRole = "appRole";
    String keyLatestVersionInfo = "LatestVersionInfo";
    String keyDoNotShowNewVersion = "DoNotShowNewVersion";
    String keyRegistrationId = "registrationID";
    String keyLastAccount = "LastAccount";
    String keyImAccount = "im_account";
    String keyImToken = "im_token";
    String keyJpushAlias = "jpushAlias";
    String keyIsSetJpushAlias = "isSetJpushAlias";
    String keyBadgeMessage = "BadgeMessage";
    String keyBadgeMine = "BadgeMine";
    String keyBadgeDiscover = "BadgeDiscover";
    String keyBadgeBs = "BadgeBs";

    String keyPointPassword = "PointPassword";
    String keyImContactId = "imContactid";
    String keyIsImLoginSuccess = "isImLoginSuccess";
    String keyPrivacyAgreement = "Privacy_Agreement";
    String keyLoginPrivacyAgreement = "Login_Privacy_Agreement";
    String keyAccountCancelled = "WhetherAccountCancelled";

    String keyUserLive = "user_live";

    String liveStatusPrefix = "LIVE_STATUS_";
    String liveHeartCountPrefix = "live_heart_count_";

    /**
     * 保存直播时长
     */
    String liveDurationPrefix = "live_duration_";

    /**
     * 总人气
     */
    String liveTotalMemberCountPrefix = "live_total_member_count_";

    /**
     * Members of the nested interface are likewise implicitly public static final and are reached
     * as PreferenceKeys.HostKeys.keyAppHost and so on.
     */
    interface HostKeys {
        String keyDebugSp = "DebugSp";
        String keyHostEnv = "HostEnv";
        /**
         * 服务器访问地址
         */
        String keyAppHost = "AppHost";
        /**
         * 正常版地址
         */
        String keyH5AppHost = "H5AppHost";
        /**
         * 微信专用地址
         */
        String keyH5WxHost = "H5WxHost";
    }

    /**
     * 直播间虚拟用户
     */
    String liveVirtualAudienceListPrefix = "live_virtual_audience_list_";
    /**
     * 直播间聊天消息
     */
    String liveChatListPrefix = "live_chat_list_";

}
