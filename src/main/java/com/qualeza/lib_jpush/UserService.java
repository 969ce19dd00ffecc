package com.qualeza.lib_jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光SDK服务
 */
public class UserService extends JCommonService {
}
