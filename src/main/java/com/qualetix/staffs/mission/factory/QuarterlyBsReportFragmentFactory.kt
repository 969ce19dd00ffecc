/*
 * Caches the four quarterly BS report tab fragments (all, incomplete, unsent, sent), each built on
 * the first read of its property and returned as the same object on later reads. Callers reach the
 * cache through the shared companion instance. All four getters serialize creation on the class
 * object, and removeAllFragment resets every field to null so that the next read of each property
 * builds a new fragment.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.bsreport.QuarterlyBsReportAllFragment
import com.qualetix.staffs.mission.ui.bsreport.QuarterlyBsReportUnCompleteFragment
import com.qualetix.staffs.mission.ui.bsreport.QuarterlyBsReportUnSendFragment
import com.qualetix.staffs.mission.ui.bsreport.QuarterlyBsReportSendedFragment

class QuarterlyBsReportFragmentFactory {

  companion object {

    /**
     * Created eagerly with the companion, so its fields start null and fill only as their
     * properties are read.
     */
    val instance = QuarterlyBsReportFragmentFactory()
  }

  private var mQuarterlyBsReportAllFragment: QuarterlyBsReportAllFragment? = null
  private var mQuarterlyBsReportUnCompleteFragment: QuarterlyBsReportUnCompleteFragment? =
    null
  private var mQuarterlyBsReportUnSendFragment: QuarterlyBsReportUnSendFragment? = null
  private var mQuarterlyBsReportSendedFragment: QuarterlyBsReportSendedFragment? = null

  val quarterlyBsReportAllFragment: QuarterlyBsReportAllFragment
    get() {
      // This getter takes the lock on every read before testing the field, so it pays the lock
      // cost even after the fragment exists. The other three getters test first and lock only
      // while their field is still null.
      synchronized(QuarterlyBsReportFragmentFactory::class.java) {
        if (mQuarterlyBsReportAllFragment == null) {
          mQuarterlyBsReportAllFragment =
            QuarterlyBsReportAllFragment()
        }
      }
      return mQuarterlyBsReportAllFragment!!
    }

  val quarterlyBsReportUnCompleteFragment: QuarterlyBsReportUnCompleteFragment
    get() {
      if (mQuarterlyBsReportUnCompleteFragment == null) {
        synchronized(QuarterlyBsReportFragmentFactory::class.java) {
          if (mQuarterlyBsReportUnCompleteFragment == null) {
            mQuarterlyBsReportUnCompleteFragment =
              QuarterlyBsReportUnCompleteFragment()
          }
        }
      }
      return mQuarterlyBsReportUnCompleteFragment!!
    }

  val quarterlyBsReportUnSendFragment: QuarterlyBsReportUnSendFragment
    get() {
      if (mQuarterlyBsReportUnSendFragment == null) {
        synchronized(QuarterlyBsReportFragmentFactory::class.java) {
          if (mQuarterlyBsReportUnSendFragment == null) {
            mQuarterlyBsReportUnSendFragment = QuarterlyBsReportUnSendFragment()
          }
        }
      }
      return mQuarterlyBsReportUnSendFragment!!
    }

  val quarterlyBsReportSendedFragment: QuarterlyBsReportSendedFragment
    get() {
      if (mQuarterlyBsReportSendedFragment == null) {
        synchronized(QuarterlyBsReportFragmentFactory::class.java) {
          if (mQuarterlyBsReportSendedFragment == null) {
            mQuarterlyBsReportSendedFragment = QuarterlyBsReportSendedFragment()
          }
        }
      }
      return mQuarterlyBsReportSendedFragment!!
    }

  /**
   * Clears all four at once. Afterwards, reading quarterlyBsReportSendedFragment, for example,
   * yields a different object than the one it returned before.
   */
  fun removeAllFragment() {
    mQuarterlyBsReportAllFragment = null
    mQuarterlyBsReportUnCompleteFragment = null
    mQuarterlyBsReportUnSendFragment = null
    mQuarterlyBsReportSendedFragment = null
  }
}
