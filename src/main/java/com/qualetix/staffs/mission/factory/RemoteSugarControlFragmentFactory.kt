/*
 * Lazily creates and caches the pending, reviewed and completed remote sugar control fragments,
 * one per property, reached through the companion's shared instance. Each getter runs a null
 * check, takes a lock on the class object and checks for null again before constructing, then
 * returns the cached fragment. removeAllFragment nulls all three so that fresh ones are built on
 * the next reads.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.remotesugarcontrol.RemoteSugarControlCompletedFragment
import com.qualetix.staffs.mission.ui.remotesugarcontrol.RemoteSugarControlPendingFragment
import com.qualetix.staffs.mission.ui.remotesugarcontrol.RemoteSugarControlReviewedFragment

class RemoteSugarControlFragmentFactory {

  companion object {

    val instance = RemoteSugarControlFragmentFactory()
  }

  /**
   * This field backs remoteSugarControlPendingFragment; the getter and removeAllFragment read and
   * clear it under this name.
   */
  private var mUnHandleDailyFoodFragment: RemoteSugarControlPendingFragment? =
    null
  private var mRemoteSugarControlReviewedFragment: RemoteSugarControlReviewedFragment? =
    null
  private var mRemoteSugarControlCompletedFragmentt: RemoteSugarControlCompletedFragment? = null

  val remoteSugarControlPendingFragment: RemoteSugarControlPendingFragment
    get() {
      if (mUnHandleDailyFoodFragment == null) {
        synchronized(RemoteSugarControlFragmentFactory::class.java) {
          if (mUnHandleDailyFoodFragment == null) {
            mUnHandleDailyFoodFragment =
              RemoteSugarControlPendingFragment()
          }
        }
      }
      return mUnHandleDailyFoodFragment!!
    }

  val remoteSugarControlReviewedFragment: RemoteSugarControlReviewedFragment
    get() {
      if (mRemoteSugarControlReviewedFragment == null) {
        synchronized(RemoteSugarControlFragmentFactory::class.java) {
          if (mRemoteSugarControlReviewedFragment == null) {
            mRemoteSugarControlReviewedFragment = RemoteSugarControlReviewedFragment()
          }
        }
      }
      return mRemoteSugarControlReviewedFragment!!
    }

  val remoteSugarControlCompletedFragment: RemoteSugarControlCompletedFragment
    get() {
      if (mRemoteSugarControlCompletedFragmentt == null) {
        synchronized(RemoteSugarControlFragmentFactory::class.java) {
          if (mRemoteSugarControlCompletedFragmentt == null) {
            mRemoteSugarControlCompletedFragmentt = RemoteSugarControlCompletedFragment()
          }
        }
      }
      return mRemoteSugarControlCompletedFragmentt!!
    }

  /**
   * Nothing is constructed here; each replacement fragment is created only on the next read of its
   * property.
   */
  fun removeAllFragment() {
    mUnHandleDailyFoodFragment = null
    mRemoteSugarControlReviewedFragment = null
    mRemoteSugarControlCompletedFragmentt = null
  }
}
