/*
 * Empty base type with no members; TeamAVChatAction extends it.
 */
package com.netease.nim.uikit.im.action;

public class AVChatAction {
}
