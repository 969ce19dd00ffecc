/*
 * Hands out one cached fragment for each intractable-patient tab (all, unhandled, handled),
 * creating it on the first read of its property. Callers reach the shared factory through the
 * companion. Each getter fills its private field under a lock on the class object, and
 * removeAllFragment drops all three so that the next reads build fresh fragments.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.intractable.IntractablePatientAllFragment
import com.qualetix.staffs.mission.ui.intractable.IntractablePatientHandledFragment
import com.qualetix.staffs.mission.ui.intractable.IntractablePatientUnhandleFragment

class IntractablePatientFragmentFactory {

  companion object {

    /**
     * Built when the companion is first touched, so callers that use it share one factory and the
     * same cached fragments.
     */
    val instance = IntractablePatientFragmentFactory()
  }

  private var mIntractablePatientAllFragment: IntractablePatientAllFragment? =
    null
  private var mIntractablePatientUnhandleFragment: IntractablePatientUnhandleFragment? =
    null
  private var mIntractablePatientHandledFragment: IntractablePatientHandledFragment? =
    null

  val intractablePatientAllFragment: IntractablePatientAllFragment
    get() {
      // The outer check lets later reads skip the lock once the field is set. The inner check
      // stops a thread that waited on the lock from replacing the fragment another thread has just
      // made.
      if (mIntractablePatientAllFragment == null) {
        synchronized(IntractablePatientFragmentFactory::class.java) {
          if (mIntractablePatientAllFragment == null) {
            mIntractablePatientAllFragment =
              IntractablePatientAllFragment()
          }
        }
      }
      return mIntractablePatientAllFragment!!
    }

  val intractablePatientUnhandleFragment: IntractablePatientUnhandleFragment
    get() {
      if (mIntractablePatientUnhandleFragment == null) {
        synchronized(IntractablePatientFragmentFactory::class.java) {
          if (mIntractablePatientUnhandleFragment == null) {
            mIntractablePatientUnhandleFragment =
              IntractablePatientUnhandleFragment()
          }
        }
      }
      return mIntractablePatientUnhandleFragment!!
    }

  val intractablePatientHandledFragment: IntractablePatientHandledFragment
    get() {
      if (mIntractablePatientHandledFragment == null) {
        synchronized(IntractablePatientFragmentFactory::class.java) {
          if (mIntractablePatientHandledFragment == null) {
            mIntractablePatientHandledFragment =
              IntractablePatientHandledFragment()
          }
        }
      }
      return mIntractablePatientHandledFragment!!
    }

  /**
   * Fragments already handed out stay with whoever holds them; only later getter reads see new
   * instances.
   */
  fun removeAllFragment() {
    mIntractablePatientAllFragment = null
    mIntractablePatientUnhandleFragment = null
    mIntractablePatientHandledFragment = null
  }
}
