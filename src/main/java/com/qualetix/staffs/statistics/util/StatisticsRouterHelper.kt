/*
 * Builds ARouter navigations to statistics and Bs list screens, each offered in two flavours. A
 * public goX method opens the caller's own view by sending null staff fields, while the matching
 * goStaffX sends a chosen staff member's id and name. Both funnel into one private startX that
 * builds the route, attaches extras and calls navigation(). No state is kept between calls, but
 * ARouter must be initialised before any of them runs.
 */
package com.qualetix.staffs.statistics.util

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Internal, so only this module can reach these helpers; every entry point sits in the companion
 * and needs no instance.
 */
internal class StatisticsRouterHelper {

    companion object {
        /**
         * Own-view patient statistics, where staffId and staffName go out as null extras.
         */
        fun goPatientStatistics(isCmnt: Boolean, roleId: Int) {
            startPatientStatistics(null, null, isCmnt, roleId)
        }

        /**
         * Opens the same screen as goPatientStatistics but scoped to one staff member, e.g. ("s1",
         * "name", true, 2) sends staffId "s1", staffName "name", isCmnt true and roleId 2.
         */
        fun goStaffPatientStatistics(
            staffId: String,
            staffName: String,
            isCmnt: Boolean,
            roleId: Int
        ) {
            startPatientStatistics(staffId, staffName, isCmnt, roleId)
        }

        /**
         * Shared by both patient statistics entry points so the route path and extra keys live in
         * one place; the keys are plain string literals with no compile-time link to the receiving
         * screen.
         */
        private fun startPatientStatistics(
            staffId: String?,
            staffName: String?,
            isCmnt: Boolean,
            roleId: Int
        ) {
            // navigation() is given no context or NavigationCallback, and its returned object is
            // discarded.
            ARouter.getInstance().build("/GroupStatistics/PatientStatisticsActivity")
                .withBoolean("isCmnt", isCmnt)
                .withInt("roleId", roleId)
                .withString("staffName", staffName)
                .withString("staffId", staffId)
                .navigation()
        }

        /**
         * The tab variant of the patient screen carries no isCmnt flag, only roleId plus null
         * staff fields.
         */
        fun goPatientStatisticsTab(
            roleId: Int
        ) {
            startPatientStatisticsTab(null, null, roleId)
        }


        fun goStaffPatientStatisticsTab(
            staffId: String,
            staffName: String,
            roleId: Int
        ) {
            startPatientStatisticsTab(staffId, staffName, roleId)
        }

        /**
         * Differs from startPatientStatistics only in its route path and the missing isCmnt extra.
         */
        private fun startPatientStatisticsTab(staffId: String?, staffName: String?, roleId: Int) {
            ARouter.getInstance().build("/GroupStatistics/PatientStatisticsTabActivity")
                .withInt("roleId", roleId)
                .withString("staffName", staffName)
                .withString("staffId", staffId)
                .navigation()
        }

        /**
         * Doctor statistics mirror the patient pair, with null staff fields here and real ones in
         * goStaffDoctorStatistics.
         */
        fun goDoctorStatistics(isCmnt: Boolean, roleId: Int) {
            startDoctorStatistics(null, null, isCmnt, roleId)
        }

        fun goStaffDoctorStatistics(
            staffId: String,
            staffName: String,
            isCmnt: Boolean,
            roleId: Int
        ) {
            startDoctorStatistics(staffId, staffName, isCmnt, roleId)
        }

        private fun startDoctorStatistics(
            staffId: String?,
            staffName: String?,
            isCmnt: Boolean,
            roleId: Int
        ) {
            ARouter.getInstance().build("/GroupStatistics/DoctorStatisticsActivity")
                .withBoolean("isCmnt", isCmnt)
                .withInt("roleId", roleId)
                .withString("staffName", staffName)
                .withString("staffId", staffId)
                .navigation()
        }

        /**
         * Doctor tab screen in the own view; like the other tab routes it sends no isCmnt.
         */
        fun goDoctorStatisticsTab(roleId: Int) {
            startDoctorStatisticsTab(null, null, roleId)
        }

        fun goStaffDoctorStatisticsTab(
            staffId: String,
            staffName: String,
            roleId: Int
        ) {
            startDoctorStatisticsTab(staffId, staffName, roleId)
        }

        private fun startDoctorStatisticsTab(
            staffId: String?,
            staffName: String?,
            roleId: Int
        ) {
            ARouter.getInstance().build("/GroupStatistics/DoctorStatisticsTabActivity")
                .withInt("roleId", roleId)
                .withString("staffName", staffName)
                .withString("staffId", staffId)
                .navigation()
        }

        /**
         * The check list takes only a staff id, with no name or role sent, and the own view sends
         * staffId as null.
         */
        fun goBsCheckList() {
            startBsCheckList(null)
        }

        fun goStaffBsCheckList(staffId: String) {
            startBsCheckList(staffId)
        }

        /**
         * Uses the "/GroupBs" path prefix, which ARouter treats as a different route group from
         * "/GroupStatistics".
         */
        private fun startBsCheckList(staffId: String?) {
            ARouter.getInstance().build("/GroupBs/BsCheckListActivity")
                .withString("staffId", staffId)
                .navigation()
        }

        /**
         * Sends staffName and staffId both null; goStaffBsSystemList below supplies real values.
         */
        fun goBsSystemList() {
            startBsSystemList(null, null)
        }

        private fun startBsSystemList(staffId: String?, staffName: String?) {
            ARouter.getInstance().build("/GroupBs/BsSystemListActivity")
                .withString("staffName", staffName)
                .withString("staffId", staffId)
                .navigation()
        }

        fun goStaffBsSystemList(staffId: String, staffName: String) {
            startBsSystemList(staffId, staffName)
        }


        /**
         * Unlike the other routes, no staffName is ever sent, and isVisibleNewMsg is an extra that
         * only this route carries.
         */
        fun goBsStandardList(isCmnt: Boolean, isVisibleNewMsg: Boolean, optRoleInt: Int) {
            startBsStandardList(null, isCmnt, isVisibleNewMsg, optRoleInt)
        }

        fun goStaffBsStandardList(
            staffId: String,
            isCmnt: Boolean,
            isVisibleNewMsg: Boolean,
            optRoleInt: Int
        ) {
            startBsStandardList(staffId, isCmnt, isVisibleNewMsg, optRoleInt)
        }


        private fun startBsStandardList(
            staffId: String?,
            isCmnt: Boolean,
            isVisibleNewMsg: Boolean,
            optRoleInt: Int
        ) {
            // optRoleInt is stored under the key "optRoleId", so the receiving screen sees that
            // key rather than the parameter name.
            ARouter.getInstance().build("/GroupBs/BsStandardListActivity")
                .withString("staffId", staffId)
                .withInt("optRoleId", optRoleInt)
                .withBoolean("isCmnt", isCmnt)
                .withBoolean("isVisibleNewMsg", isVisibleNewMsg)
                .navigation()
        }

        /**
         * The single list uses optRoleId rather than roleId as its role extra key.
         */
        fun goBsSingleList(isCmnt: Boolean, optRoleId: Int) {
            startBsSingleList(null, null, isCmnt, optRoleId)
        }

        fun goStaffBsSingleList(
            staffId: String, staffName: String,
            isCmnt: Boolean, optRoleId: Int
        ) {
            startBsSingleList(staffId, staffName, isCmnt, optRoleId)
        }

        private fun startBsSingleList(
            staffId: String?, staffName: String?,
            isCmnt: Boolean, optRoleId: Int
        ) {
            ARouter.getInstance().build("/GroupBs/BsSingleListActivity")
                .withBoolean("isCmnt", isCmnt)
                .withInt("optRoleId", optRoleId)
                .withString("staffName", staffName)
                .withString("staffId", staffId)
                .navigation()
        }

        /**
         * Bs statistics tab in the own view; it sends roleId only, with no isCmnt.
         */
        fun goBsStatisticsTab(roleId: Int) {
            startBsStatisticsTab(null, null, roleId)
        }

        fun goStaffBsStatisticsTab(
            staffId: String, staffName: String, roleId: Int
        ) {
            startBsStatisticsTab(staffId, staffName, roleId)
        }

        private fun startBsStatisticsTab(
            staffId: String?, staffName: String?, roleId: Int
        ) {
            ARouter.getInstance().build("/GroupStatistics/BsStatisticsTabActivity")
                .withInt("roleId", roleId)
                .withString("staffName", staffName)
                .withString("staffId", staffId)
                .navigation()
        }

        /**
         * The argument order here is roleId then isCmnt, the reverse of goPatientStatistics and
         * goDoctorStatistics, so positional calls must follow it.
         */
        fun goBsStatistics(roleId: Int, isCmnt: Boolean) {
            startBsStatistics(null, null, roleId, isCmnt)
        }

        fun goStaffBsStatistics(
            staffId: String, staffName: String,
            roleId: Int, isCmnt: Boolean
        ) {
            startBsStatistics(staffId, staffName, roleId, isCmnt)
        }

        /**
         * Sends the same extras as startDoctorStatistics, but under the
         * "/GroupStatistics/BsStatisticsActivity" path.
         */
        private fun startBsStatistics(
            staffId: String?, staffName: String?,
            roleId: Int, isCmnt: Boolean
        ) {
            ARouter.getInstance().build("/GroupStatistics/BsStatisticsActivity")
                .withBoolean("isCmnt", isCmnt)
                .withInt("roleId", roleId)
                .withString("staffName", staffName)
                .withString("staffId", staffId)
                .navigation()
        }
    }

}
