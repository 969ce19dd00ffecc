/*
 * Holds the push-related permission names as string constants in one nested class. Every name
 * begins with the same prefix as AppConfig.APPLICATION_ID, so the values stay tied to that
 * application id.
 */
package com.qualeza.bloodsugar2.patient;

/**
 * 推送配置
 */
public final class PushConfig {

    /** 推送相关权限名 */
    public static final class PushPermissions {

        /**
         * The application id plus ".permission." plus a suffix forms each name in this group.
         */
        public static final String PROCESS_PUSH_MSG = "com.qualeza.bloodsugar2.health.bs.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.qualeza.bloodsugar2.health.bs.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.qualeza.bloodsugar2.health.bs.permission.PUSH_WRITE_PROVIDER";
        public static final String RECEIVE_MSG = "com.qualeza.bloodsugar2.health.bs.permission.RECEIVE_MSG";

        public static final String MIPUSH_RECEIVE = "com.qualeza.bloodsugar2.health.bs.permission.MIPUSH_RECEIVE";
        /**
         * This name places ".push" before ".permission", so it does not follow the pattern of its
         * neighbours.
         */
        public static final String PUSH_MESSAGE = "com.qualeza.bloodsugar2.health.bs.push.permission.MESSAGE";

        public static final String C2D_MESSAGE = "com.qualeza.bloodsugar2.health.bs.permission.C2D_MESSAGE";

        /** JPush 自定义权限 */
        public static final String JPUSH_MESSAGE = "com.qualeza.bloodsugar2.health.bs.permission.JPUSH_MESSAGE";
    }
}
