/*
 * Holds one shared factory that builds each of two detail fragments on first request, sets the
 * given ids on it, and returns that same object on later calls. Both getters check the field, lock
 * on the class and check again before constructing, and removeAllFragment clears both fields so
 * the next request builds a fresh fragment.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.nurseservice.detail.DailyMissionFragment
import com.qualetix.staffs.mission.ui.nurseservice.detail.NurseServiceStageFragment

class ServiceRemindDetailFragmentFactory {

    companion object {
        val instance = ServiceRemindDetailFragmentFactory()
    }

    /**
     * Null until the first getStageMissionFragment call, and null again after removeAllFragment.
     */
    private var mStageMissionFragment : NurseServiceStageFragment?=null
    private var mDailyMissionFragment : DailyMissionFragment?=null


    /**
     * id and stageId are applied only when the fragment is created; while one is cached, later
     * arguments are ignored and it keeps its first values.
     */
    fun getStageMissionFragment(id: String,stageId:String): NurseServiceStageFragment {
        if (mStageMissionFragment == null) {
            synchronized(ServiceRemindDetailFragmentFactory::class) {

                // Checked again inside the lock because another thread may have set the field
                // between the outer check and taking the lock.
                if (mStageMissionFragment == null) {
                    val stageMissionFragment = NurseServiceStageFragment()
                    stageMissionFragment.mScheduleMainTaskId = id
                    stageMissionFragment.stageId = stageId
                    this.mStageMissionFragment = stageMissionFragment
                }

            }
        }
        return mStageMissionFragment as NurseServiceStageFragment

    }
    fun getDailyMissionFragment(id: String,stageId:String): DailyMissionFragment {
        if (mDailyMissionFragment == null) {
            synchronized(ServiceRemindDetailFragmentFactory::class) {

                if (mDailyMissionFragment == null) {
                    val dailyMissionFragment = DailyMissionFragment()
                    dailyMissionFragment.mScheduleMainTaskId = id
                    dailyMissionFragment.stageId = stageId
                    this.mDailyMissionFragment = dailyMissionFragment
                }

            }
        }
        return mDailyMissionFragment as DailyMissionFragment

    }

    fun removeAllFragment(){
        mStageMissionFragment = null
        mDailyMissionFragment = null
    }
}
