/*
 * Extends OperationCallback with a result report that pairs a code with a success flag.
 */
package com.zenlator.cgmlib.listener;

public interface ResultCallback extends OperationCallback {
  public void onResult(int code, boolean success);
}
