/*
 * Keeps one shared factory that lazily builds the unmarked and marked subsequent-visit fragments
 * and returns the same instance on each later call. Each getter checks its field, locks on the
 * factory class and checks again before constructing, and removeAllFragment drops both references
 * so the next request creates new fragments.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.subsequentvisit.SubsequentVisitMarkedFragment
import com.qualetix.staffs.mission.ui.subsequentvisit.SubsequentVisitUnMarkFragment

/**
 * 复诊提醒的fragment单例工厂
 */
class SubsequentVisitFragmentFactory {
    /**
     * Created when the companion is initialized; callers reach the cached fragments through this
     * one object so they are reused between calls.
     */
    companion object {
        val instance = SubsequentVisitFragmentFactory()
    }

    private var mSubsequentVisitUnMarkFragment : SubsequentVisitUnMarkFragment?=null
    private var mSubsequentVisitMarkedFragment : SubsequentVisitMarkedFragment?=null


    fun getSubsequentVisitUnMarkFragment(): SubsequentVisitUnMarkFragment {
        if (mSubsequentVisitUnMarkFragment == null) {
            synchronized(SubsequentVisitFragmentFactory::class) {

                if (mSubsequentVisitUnMarkFragment == null) {
                    mSubsequentVisitUnMarkFragment = SubsequentVisitUnMarkFragment()
                }

            }
        }
        // The cast only turns the nullable field into the non-null return type, since the field
        // was set above or on an earlier call.
        return mSubsequentVisitUnMarkFragment as SubsequentVisitUnMarkFragment

    }
    fun getSubsequentVisitMarkedFragment(): SubsequentVisitMarkedFragment {
        if (mSubsequentVisitMarkedFragment == null) {
            synchronized(SubsequentVisitFragmentFactory::class) {

                if (mSubsequentVisitMarkedFragment == null) {
                    mSubsequentVisitMarkedFragment = SubsequentVisitMarkedFragment()
                }

            }
        }
        return mSubsequentVisitMarkedFragment as SubsequentVisitMarkedFragment

    }


    fun removeAllFragment(){
        mSubsequentVisitUnMarkFragment = null
        mSubsequentVisitMarkedFragment = null
    }


}
