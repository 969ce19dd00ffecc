/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.zenlator.cgmlib.sensor;

public class SensorBase {

  public SensorBase() {

  }

}
