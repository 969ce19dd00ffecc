/*
 * Empty subclass of AVChatAction that adds no fields or behavior.
 */
package com.netease.nim.uikit.im.action;

public class TeamAVChatAction extends AVChatAction{

}
