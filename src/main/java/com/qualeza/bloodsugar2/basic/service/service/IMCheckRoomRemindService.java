/*
 * Provider contract with one call that sends a check-room reminder given two strings.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMCheckRoomRemindService extends IProvider {
    void remindCheckRoom(String param1, String param2);
}
