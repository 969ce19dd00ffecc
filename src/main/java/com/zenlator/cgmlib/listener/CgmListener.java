/*
 * Contract for a glucose data listener: timestamped glucose values and status flags, each reported
 * through an OperationCallback, plus reset, enable and callback hooks.
 */
package com.zenlator.cgmlib.listener;

import java.util.Date;

public interface CgmListener {
  public void request(String name, String value, OperationCallback callback);

  public void onGlucose(float glucose, Date time, OperationCallback callback);

  public void onStatus(boolean status, Date time, OperationCallback callback);

  public void reset();

  public void setEnabled(boolean enabled);

  public void setCallback(OperationCallback callback);
}
