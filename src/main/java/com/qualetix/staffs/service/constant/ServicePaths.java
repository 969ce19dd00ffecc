/*
 * Holds path strings for service implementations; CONTACT_MODULE_SERVICE_IMPL reuses the
 * "/StaffsContact" segment of the contact screen routes.
 */
package com.qualetix.staffs.service.constant;

public interface ServicePaths {
    String MAIN_SERVICE_MODULE = "/StaffsMainService/Module";
    /**
     * JPushService 模块 路由路径列表
     */
    String JPUSH_SERVICE_IMPL = "/JPushService/JPushServiceImpl";

    /**
     * ContactModuleService 模块 路由路径列表
     */
    String CONTACT_MODULE_SERVICE_IMPL = "/StaffsContact/ContactModuleServiceImpl";
}
