/*
 * Completion callback with one success signal and one integer-code signal.
 */
package com.zenlator.cgmlib.listener;

public interface OperationCallback {
  public void onSuccess();

  public void onCode(int code);
}
