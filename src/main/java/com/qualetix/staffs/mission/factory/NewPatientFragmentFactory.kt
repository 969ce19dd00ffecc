/*
 * Keeps one lazily created fragment for each of the two new-patient-online lists, unhandled and
 * handled, behind a shared companion instance. Each getter builds its fragment on the first read,
 * using double-checked locking on the class object, and returns the cached one afterwards.
 * removeAllFragment clears both fields so the following reads construct replacements.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.newpatientonline.NewPatientOnlineUnhandeFragment
import com.qualetix.staffs.mission.ui.newpatientonline.NewPatientOnlineHandedFragment

class NewPatientFragmentFactory {

  companion object {

    val instance = NewPatientFragmentFactory()
  }

  private var mNewPatientOnlineUnhandeFragment: NewPatientOnlineUnhandeFragment? =
    null
  private var mNewPatientOnlineHandedFragment: NewPatientOnlineHandedFragment? =
    null

  val newPatientOnlineUnhandeFragment: NewPatientOnlineUnhandeFragment
    get() {
      if (mNewPatientOnlineUnhandeFragment == null) {
        // Both getters lock the same class object, so creating one fragment holds up creation of
        // the other until it finishes.
        synchronized(NewPatientFragmentFactory::class.java) {
          if (mNewPatientOnlineUnhandeFragment == null) {
            mNewPatientOnlineUnhandeFragment =
              NewPatientOnlineUnhandeFragment()
          }
        }
      }
      return mNewPatientOnlineUnhandeFragment!!
    }

  val newPatientOnlineHandedFragment: NewPatientOnlineHandedFragment
    get() {
      if (mNewPatientOnlineHandedFragment == null) {
        synchronized(NewPatientFragmentFactory::class.java) {
          if (mNewPatientOnlineHandedFragment == null) {
            mNewPatientOnlineHandedFragment =
              NewPatientOnlineHandedFragment()
          }
        }
      }
      return mNewPatientOnlineHandedFragment!!
    }

  fun removeAllFragment() {
    mNewPatientOnlineUnhandeFragment = null
    mNewPatientOnlineHandedFragment = null
  }
}
