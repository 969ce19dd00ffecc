/*
 * Listener that receives two strings, a token and a name, through separate methods.
 */
package com.zenlator.cgmlib.listener;

public interface TokenListener {
  public void onToken(String token);

  public void onName(String name);
}
