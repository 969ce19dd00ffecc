/*
 * Callback that carries an integer code together with a text message.
 */
package com.zenlator.cgmlib.listener;

public interface ProgressCallback {
  public void onMessage(int code, String message);
}
