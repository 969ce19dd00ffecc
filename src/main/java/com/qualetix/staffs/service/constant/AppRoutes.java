/*
 * Holds the navigation path strings for the app's screens, fragments and one service, with one
 * nested interface per module, so a caller writes, for example,
 * AppRoutes.StaffsMainRoutes.LOGIN_ACTIVITY. Every path has two segments, "/Module/ClassName".
 * Most nested interfaces declare a root constant for the first segment and build the rest by
 * concatenation, while some entries spell the whole path as a literal. Each value is a
 * compile-time constant, so it is inlined into callers when they compile, and a changed path
 * reaches a caller only after that caller is rebuilt. Nothing here holds state or runs code.
 */
package com.qualetix.staffs.service.constant;

/**
 * Acts only as a namespace. It declares no members of its own, and each nested interface is
 * implicitly public and static, so no implementing class is needed to reach the constants.
 */
public interface AppRoutes {

    /**
     * StaffsInit 模块 路由路径列表
     */
    interface StaffsInitRoutes {
        /**
         * Root of the StaffsInit paths. It must stay above every constant that concatenates it: a
         * field initializer may not read a later field of the same interface by simple name, and
         * such a forward reference fails to compile.
         */
        String STAFFS_INIT_ROOT = "/StaffsInit";
        /**
         * Evaluates to "/StaffsInit/NurseSplashActivity". The root has no trailing slash and each
         * suffix starts with one, so exactly one slash separates the two segments.
         */
        String NURSE_SPLASH_ACTIVITY = STAFFS_INIT_ROOT + "/NurseSplashActivity";
    }

    /**
     * StaffsMain 模块 路由路径列表
     */
    interface StaffsMainRoutes {
        /**
         * Each value below is this root plus a slash-led class name; for example, MAIN_ACTIVITY
         * becomes "/StaffsMain/MainActivity".
         */
        String STAFFS_MAIN_ROOT = "/StaffsMain";
        String LOGIN_ACTIVITY = STAFFS_MAIN_ROOT + "/LoginActivity";
        String MAIN_ACTIVITY = STAFFS_MAIN_ROOT + "/MainActivity";
        /**
         * Differs from StaffsContactRoutes.REPORTED_ACTIVITY in both segments
         * ("/StaffsMain/ReportedsActivity" against "/StaffsContact/ReportedActivity"), so the two
         * never resolve to the same path.
         */
        String REPORTEDS_ACTIVITY = STAFFS_MAIN_ROOT + "/ReportedsActivity";
    }

    /**
     * StaffsCore 模块 路由路径列表
     */
    interface StaffsCoreRoutes {
        String STAFFS_CORE_ROOT = "/StaffsCore";
        String SYS_MSG_LIST_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgListActivity";
        /**
         * The eighteen detail entries share one pattern: the digit in the constant name equals the
         * digit in the path, so SYS_MSG_DETAIL_12_ACTIVITY is
         * "/StaffsCore/SysMsgDetail12Activity". A new entry keeps the same number in both places.
         */
        String SYS_MSG_DETAIL_1_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail1Activity";
        String SYS_MSG_DETAIL_2_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail2Activity";
        String SYS_MSG_DETAIL_3_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail3Activity";
        String SYS_MSG_DETAIL_4_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail4Activity";
        String SYS_MSG_DETAIL_5_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail5Activity";
        String SYS_MSG_DETAIL_6_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail6Activity";
        String SYS_MSG_DETAIL_7_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail7Activity";
        String SYS_MSG_DETAIL_8_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail8Activity";
        String SYS_MSG_DETAIL_9_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail9Activity";
        String SYS_MSG_DETAIL_10_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail10Activity";
        String SYS_MSG_DETAIL_11_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail11Activity";
        String SYS_MSG_DETAIL_12_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail12Activity";
        String SYS_MSG_DETAIL_13_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail13Activity";
        String SYS_MSG_DETAIL_14_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail14Activity";
        String SYS_MSG_DETAIL_15_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail15Activity";
        String SYS_MSG_DETAIL_16_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail16Activity";
        String SYS_MSG_DETAIL_17_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail17Activity";
        String SYS_MSG_DETAIL_18_ACTIVITY = STAFFS_CORE_ROOT + "/SysMsgDetail18Activity";
    }

    /**
     * DiscoverRoutes 模块 路由路径列表
     */
    interface DiscoverRoutes {
        /**
         * These four entries and CHECK_ROOM_ACTIVITY at the end write "/Discover" as a literal
         * instead of using DISCOVER_ROOT. They could not reference the root where they stand,
         * because it is declared below them. Renaming the module segment means editing these five
         * strings as well as the root.
         */
        String CHECK_ROOM_VIP_RENEW_ACTIVITY = "/Discover/CheckRoomVipRenewActivity";
        String WV_CHECK_ROOM_VIP_RENEW_ACTIVITY = "/Discover/WVCheckRoomVipRenewActivity";
        String RWCI_ACTIVITY = "/Discover/RwciActivity";
        String WV_RWCI_DETAIL_ACTIVITY = "/Discover/WVRwciDetailActivity";
        /**
         * The constants from here down read this root, so it cannot move below any of them without
         * a forward-reference compile error.
         */
        String DISCOVER_ROOT = "/Discover";
        String DISCOVER_FRAGMENT = DISCOVER_ROOT + "/DiscoverFragment";
        String DISCOVER_PATIENT_FRAGMENT = DISCOVER_ROOT + "/DiscoverPatientFragment";
        String REMOTE_INTERVENTION_ACTIVITY = DISCOVER_ROOT + "/RemoteInterventionActivity";
        String REMOTE_INTERVENTION_ADDRESS_ACTIVITY = DISCOVER_ROOT + "/RemoteInterventionAddressActivity";
        String EDIT_OR_ADD_ADDRESS_ACTIVITY = DISCOVER_ROOT + "/EditOrAddAddressActivity";
        String WE_CHAT_PAY_ACTIVITY = DISCOVER_ROOT + "/WeChatPayActivity";
        String PAYMENT_WAS_SUCCESS_ACTIVITY = DISCOVER_ROOT + "/PaymentWasSuccessActivity";
        String RECORD_BLOOD_SUGAR_ACTIVITY = DISCOVER_ROOT + "/RecordBloodSugarActivity";
        String ORDER_LIST_IN_PATIENT_ACTIVITY = DISCOVER_ROOT + "/OrderListInPatientActivity";
        String ORDER_LIST_ACTIVITY = DISCOVER_ROOT + "/OrderListActivity";
        String WV_ORDER_DETAIL_ACTIVITY = DISCOVER_ROOT + "/WVOrderDetailActivity";
        String SHARED_FOLDER_LIST_ACTIVITY = DISCOVER_ROOT + "/SharedFolderListActivity";
        String SHARED_FILE_LIST_ACTIVITY = DISCOVER_ROOT + "/SharedFileListActivity";
        String ARTICLE_LIST_ACTIVITY = DISCOVER_ROOT + "/ArticleListActivity";
        String ARTICLE_DETAIL_ACTIVITY = DISCOVER_ROOT + "/ArticleDetailActivity";
        /**
         * The DISCOVER in the name separates it from MomentsRoutes.LIKER_MORE_ACTIVITY. Both paths
         * end in "/LikerMoreActivity", but this one resolves to "/Discover/LikerMoreActivity" and
         * the other to "/Moments/LikerMoreActivity".
         */
        String LIKER_MORE_DISCOVER_ACTIVITY = DISCOVER_ROOT + "/LikerMoreActivity";
        String DOCTOR_MISSION_ACTIVITY = DISCOVER_ROOT + "/DoctorMissionActivity";
        String DOCTOR_MISSION_HISTORY_ACTIVITY = DISCOVER_ROOT + "/DoctorMissionHistoryActivity";
        String DOCTOR_MISSION_LIST_ACTIVITY = DISCOVER_ROOT + "/DoctorMissionListActivity";
        String NURSE_PLAN_EXECUTE_ACTIVITY = DISCOVER_ROOT + "/NursePlanExecuteActivity";
        String BS_EVALUATION_LIST_ACTIVITY = DISCOVER_ROOT + "/BsEvaluationListActivity";
        String WV_BS_EVALUATION_ACTIVITY = DISCOVER_ROOT + "/WVBsEvaluationActivity";
        String QUESTIONNAIRE_HISTORY_LIST_ACTIVITY = DISCOVER_ROOT + "/QuestionnaireHistoryListActivity";
        String QUESTIONNAIRE_DETAIL_ACTIVITY = DISCOVER_ROOT + "/QuestionnaireDetailActivity";
        /**
         * Equal in value to DISCOVER_ROOT + "/CheckRoomActivity", but written as a full literal
         * like the four entries at the top of this interface.
         */
        String CHECK_ROOM_ACTIVITY = "/Discover/CheckRoomActivity";
    }

    /**
     * GroupBsRoutes 模块 路由路径列表
     */
    interface GroupBsRoutes {
        /**
         * Prefix for the GroupBs paths; for example, BS_CHECK_LIST_ACTIVITY resolves to
         * "/GroupBs/BsCheckListActivity".
         */
        String GROUP_BS_ROOT = "/GroupBs";
        String BS_SINGLE_LIST_ACTIVITY = GROUP_BS_ROOT + "/BsSingleListActivity";
        String BS_MESSAGE_LIST_ACTIVITY = GROUP_BS_ROOT + "/BsMessageListActivity";
        String BS_WARNING_HISTORY_LIST_ACTIVITY = GROUP_BS_ROOT + "/BsWarningHistoryListActivity";
        String BS_WARNING_NOT_HANDLE_LIST_ACTIVITY = GROUP_BS_ROOT + "/BsWarningNotHandleListActivity";
        String BS_STANDARD_LIST_ACTIVITY = GROUP_BS_ROOT + "/BsStandardListActivity";
        String BS_CHECK_LIST_ACTIVITY = GROUP_BS_ROOT + "/BsCheckListActivity";
        String BS_SYSTEM_LIST_ACTIVITY = GROUP_BS_ROOT + "/BsSystemListActivity";
        String BS_STANDARD_LIST_FRAGMENT = GROUP_BS_ROOT + "/BsStandardListFragment";
        String BS_MOMENT_MESSAGE_ACTIVITY = GROUP_BS_ROOT + "/BsMomentMessageActivity";
        /**
         * Fragments and activities use the same path format. Only the class-name segment tells
         * which kind of class a path names, as with "/GroupBs/WVHealthDataFragment" against
         * "/GroupBs/WVHealthDataActivity" on the next line.
         */
        String WV_HEALTH_DATA_FRAGMENT = GROUP_BS_ROOT + "/WVHealthDataFragment";
        String WV_HEALTH_DATA_ACTIVITY = GROUP_BS_ROOT + "/WVHealthDataActivity";
        String WV_HEALTH_DATA_DOCTOR_UN_HANDLE_ACTIVITY = GROUP_BS_ROOT + "/WVHealthDataDoctorUnHandleActivity";
        String WV_BS_DATA_WARNING_ACTIVITY = GROUP_BS_ROOT + "/WVBsDataWarningActivity";
        String WV_PATIENT_DATA_FRAGMENT = GROUP_BS_ROOT + "/WVPatientDataFragment";
        String WV_MY_DATA_SUB_WEB_ACTIVITY = GROUP_BS_ROOT + "/WVMyDataSubWebActivity";
        String MY_DATA_SCAN_ACTIVITY = GROUP_BS_ROOT + "/MyDataScanActivity";
    }

    /**
     * GroupMineRoutes 模块 路由路径列表
     */
    interface GroupMineRoutes {
        /**
         * Prefix for the GroupMine paths; for example, SETTING_ACTIVITY resolves to
         * "/GroupMine/SettingActivity".
         */
        String GROUP_MINE_ROOT = "/GroupMine";
        String MINE_FRAGMENT = GROUP_MINE_ROOT + "/MineFragment";
        String SETTING_ACTIVITY = GROUP_MINE_ROOT + "/SettingActivity";
        String FORGET_PASSWORD_ACTIVITY = GROUP_MINE_ROOT + "/ForgetPasswordActivity";
        String USER_QRCODE_ACTIVITY = GROUP_MINE_ROOT + "/UserQrcodeActivity";
        String MEMBER_MARKETPLACE_ACTIVITY = GROUP_MINE_ROOT + "/MemberMarketplaceActivity";
        String USER_INTRODUCE_ACTIVITY = GROUP_MINE_ROOT + "/UserIntroduceActivity";
        String MY_JOB_ACTIVITY = GROUP_MINE_ROOT + "/MyJobActivity";
        String ID_CARD_INFO_ACTIVITY = GROUP_MINE_ROOT + "/IdCardInfoActivity";
        String ID_CARD_ACTIVITY = GROUP_MINE_ROOT + "/IdCardActivity";
        String CHANGE_PASSWORD_ACTIVITY = GROUP_MINE_ROOT + "/ChangePasswordActivity";
    }

    /**
     * GroupStatisticsRoutes 模块 路由路径列表
     */
    interface GroupStatisticsRoutes {
        String GROUP_STATISTICS_ROOT = "/GroupStatistics";
        String MY_STATISTICS_FRAGMENT = GROUP_STATISTICS_ROOT + "/MyStatisticsFragment";
        String STAFF_STATISTICS_MAIN_ACTIVITY = GROUP_STATISTICS_ROOT + "/StaffStatisticsMainActivity";
        String BS_STATISTICS_ACTIVITY = GROUP_STATISTICS_ROOT + "/BsStatisticsActivity";
        String BS_STATISTICS_TAB_ACTIVITY = GROUP_STATISTICS_ROOT + "/BsStatisticsTabActivity";
        String PATIENT_STATISTICS_ACTIVITY = GROUP_STATISTICS_ROOT + "/PatientStatisticsActivity";
        String PATIENT_STATISTICS_TAB_ACTIVITY = GROUP_STATISTICS_ROOT + "/PatientStatisticsTabActivity";
        /**
         * The TAB and non-TAB doctor statistics entries are separate paths,
         * "/GroupStatistics/DoctorStatisticsTabActivity" and
         * "/GroupStatistics/DoctorStatisticsActivity", and the same holds for the Bs and Patient
         * pairs above.
         */
        String DOCTOR_STATISTICS_TAB_ACTIVITY = GROUP_STATISTICS_ROOT + "/DoctorStatisticsTabActivity";
        String DOCTOR_STATISTICS_ACTIVITY = GROUP_STATISTICS_ROOT + "/DoctorStatisticsActivity";
        String REVIEW_STATISTICS_ACTIVITY = GROUP_STATISTICS_ROOT + "/ReviewStatisticsActivity";
        String REVIEW_STATISTICS_FRAGMENT = GROUP_STATISTICS_ROOT + "/ReviewStatisticsFragment";
    }

    /**
     * StaffsContactRoutes 模块 路由路径列表
     */
    interface StaffsContactRoutes {
        /**
         * The first twelve StaffsContact entries are full literals that begin with the same text
         * as STAFFS_CONTACT_ROOT. Because the root is declared after them, rewriting them to use
         * it where they stand would not compile.
         */
        String NURSING_RECORD_DETAIL_ACTIVITY = "/StaffsContact/NursingRecordDetailActivity";
        String DOCTOR_LIST_ACTIVITY = "/StaffsContact/DoctorListActivity";
        String DOCTOR_FILTER_ACTIVITY = "/StaffsContact/DoctorFilterActivity";
        String DOCTOR_DETAIL_ACTIVITY = "/StaffsContact/DoctorDetailActivity";
        String DOCTOR_SCAN_CODE_LIST_ACTIVITY = "/StaffsContact/DoctorScanCodeListActivity";
        String WV_FOLLOW_UP_PLAN_DETAIL_ACTIVITY = "/StaffsContact/WVFollowUpPlanDetailActivity";
        String GROUP_CHAT_PATIENT_LIST_ACTIVITY = "/StaffsContact/GroupChatPatientListActivity";
        String GROUP_CHAT_STAFF_LIST_ACTIVITY = "/StaffsContact/GroupChatStaffListActivity";
        String REPORTED_ACTIVITY = "/StaffsContact/ReportedActivity";
        String CONSULTATION_MY_NURSE_ACTIVITY = "/StaffsContact/ConsultationMyNurseActivity";
        String CONSULTATION_MY_DOCTOR_ACTIVITY = "/StaffsContact/ConsultationMyDoctorActivity";
        String PATIENT_CONSULTATION_TIPS_PAGE_PUBLIC_ACTIVITY = "/StaffsContact/patientConsultationTipsPagePublicActivity";
        /**
         * The same first segment appears in ServicePaths.CONTACT_MODULE_SERVICE_IMPL, so this
         * module's screens and that service path share one prefix.
         */
        String STAFFS_CONTACT_ROOT = "/StaffsContact";
        String PATIENT_LIST_ACTIVITY = STAFFS_CONTACT_ROOT + "/PatientListActivity";
        String PATIENT_FRAGMENT = STAFFS_CONTACT_ROOT + "/PatientFragment";
        String CGM_ENTRANCE_FRAGMENT = STAFFS_CONTACT_ROOT + "/CgmEntranceFragment";
        String UNBOUND_CGM_FRAGMENT = STAFFS_CONTACT_ROOT + "/UnboundCgmFragment";
        String PERMISSION_ACQUISITION_ACTIVITY = STAFFS_CONTACT_ROOT + "/PermissionAcquisitionActivity";
        String WEARING_TUTORIALS_ACTIVITY = STAFFS_CONTACT_ROOT + "/WearingTutorialsActivity";
        String SENSOR_BIND_INPUT_ACTIVITY = STAFFS_CONTACT_ROOT + "/SensorBindInputActivity";
        String COUNT_DOWN_FRAGMENT = STAFFS_CONTACT_ROOT + "/CountDownFragment";
        String TRANSMITTER_PAIRING_ACTIVITY = STAFFS_CONTACT_ROOT + "/TransmitterPairingActivity";
        String ALL_PATIENT_ACTIVITY = STAFFS_CONTACT_ROOT + "/AllPatientActivity";
        String STAGING_PATIENTS_LIST_ACTIVITY = STAFFS_CONTACT_ROOT + "/StagingPatientsListActivity";
        String STAGING_PATIENTS_DETAIL_ACTIVITY = STAFFS_CONTACT_ROOT + "/StagingPatientsDetailActivity";
        String PATIENT_INFO_ACTIVITY = STAFFS_CONTACT_ROOT + "/PatientInfoActivity";
        String PATIENT_INFO_FRAGMENT = STAFFS_CONTACT_ROOT + "/PatientInfoFragment";
        String BS_CONTROL_DETAIL_ACTIVITY = STAFFS_CONTACT_ROOT + "/BsControlDetailActivity";
        String PATIENT_MEASURE_SCHEMA_ACTIVITY = STAFFS_CONTACT_ROOT + "/PatientMeasureSchemaActivity";
        String REMARK_PATIENT_ACTIVITY = STAFFS_CONTACT_ROOT + "/RemarkPatientActivity";
        String SESSION_HISTORY_LIST_ACTIVITY = STAFFS_CONTACT_ROOT + "/SessionHistoryListActivity";
        String PATIENT_LIST_IN_STAFF_ACTIVITY = STAFFS_CONTACT_ROOT + "/PatientListInStaffActivity";
        String WV_BS_DATA_ACTIVITY = STAFFS_CONTACT_ROOT + "/WVBsDataActivity";
        /**
         * BS_DEVICE_LIST_FRAGMENT and BP_DEVICE_LIST_FRAGMENT differ by a single letter in both
         * name and path ("/StaffsContact/BsDeviceListFragment" against
         * "/StaffsContact/BpDeviceListFragment"). A mix-up selects the other fragment instead of
         * failing to compile.
         */
        String BS_DEVICE_LIST_FRAGMENT = STAFFS_CONTACT_ROOT + "/BsDeviceListFragment";
        String BP_DEVICE_LIST_FRAGMENT = STAFFS_CONTACT_ROOT + "/BpDeviceListFragment";
        String DEVICE_LIST_ACTIVITY = STAFFS_CONTACT_ROOT + "/DeviceListActivity";
        String WV_CALORIE_DETAIL_FOR_NURSE_ACTIVITY = STAFFS_CONTACT_ROOT + "/WVCalorieDetailForNurseActivity";
        String NURSING_RECORD_LIST_ACTIVITY = STAFFS_CONTACT_ROOT + "/NursingRecordListActivity";
    }

    /**
     * StaffsMissionRoutes 模块 路由路径列表
     */
    interface StaffsMissionRoutes {
        String WV_MEDICATION_NAME_ACTIVITY = "/StaffsMission/WVMedicationNameActivity ";
        String MEDICATION_ADD_ACTIVITY = "/StaffsMission/MedicationAddActivity ";
        String WV_REMOTE_SUGAR_CONTROL_NURSE_ACTIVITY = "/StaffsMission/WVRemoteSugarControlNurseActivity ";
        /**
         * Only the constants declared after this line use the root, so it has to stay above them.
         */
        String STAFFS_MISSION_ROOT = "/StaffsMission";
        String MISSION_CENTER_ACTIVITY = STAFFS_MISSION_ROOT + "/MissionCenterActivity";
        String NEW_PATIENT_ONLINE_ACTIVITY = STAFFS_MISSION_ROOT + "/NewPatientOnlineActivity";
        String WV_NEW_PATIENT_ONLINE_ACTIVITY = STAFFS_MISSION_ROOT + "/WVNewPatientOnlineActivity";
        String INTRACTABLE_PATIENT_ACTIVITY = STAFFS_MISSION_ROOT + "/IntractablePatientActivity";
        String SUBSEQUENT_VISIT_ACTIVITY = STAFFS_MISSION_ROOT + "/SubsequentVisitActivity";
        String WV_SUBSEQUENT_VISIT_DETAIL_ACTIVITY = STAFFS_MISSION_ROOT + "/WVSubsequentVisitDetailActivity";
        String SUBSEQUENT_VISIT_DATA_ACTIVITY = STAFFS_MISSION_ROOT + "/SubsequentVisitDataActivity";
        String QUARTERLY_BS_REPORT_ACTIVITY = STAFFS_MISSION_ROOT + "/QuarterlyBsReportActivity";
        String BS_REPORT_LIST_FOR_PATIENT_FRAGMENT = STAFFS_MISSION_ROOT + "/BsReportListForPatientFragment";
        String BS_REPORT_ACTIVITY = STAFFS_MISSION_ROOT + "/BsReportActivity";
        String RWCI_LIST_FRAGMENT = STAFFS_MISSION_ROOT + "/RwciListFragment";
        String WV_BS_REPORT_ACTIVITY = STAFFS_MISSION_ROOT + "/WVBsReportActivity";
        String VIP_EXPIRE_REMIND_ACTIVITY = STAFFS_MISSION_ROOT + "/VipExpireRemindActivity";
        String CALORIE_CALCULATE_ACTIVITY = STAFFS_MISSION_ROOT + "/CalorieCalculateActivity";
        String CALORIE_DETAILS_ACTIVITY = STAFFS_MISSION_ROOT + "/CalorieDetailsActivity";
        String CALORIE_SAVE_ACTIVITY = STAFFS_MISSION_ROOT + "/CalorieSaveActivity";
        String CALORIE_MODIFY_ACTIVITY = STAFFS_MISSION_ROOT + "/CalorieModifyActivity";
        String CALORIE_MATCH_ACTIVITY = STAFFS_MISSION_ROOT + "/CalorieMatchActivity";
        String NURSE_SERVICE_LIST_ACTIVITY = STAFFS_MISSION_ROOT + "/NurseServiceListActivity";
        String NURSE_SERVICE_DETAIL_LIST_ACTIVITY = STAFFS_MISSION_ROOT + "/NurseServiceDetailListActivity";
        String SUMMARY_DETAIL_UN_EVALUATE_ACTIVITY = STAFFS_MISSION_ROOT + "/SummaryDetailUnEvaluateActivity";
        String SUMMARY_DETAIL_ACTIVITY = STAFFS_MISSION_ROOT + "/SummaryDetailActivity";
        String DAILY_FOOD_ACTIVITY = STAFFS_MISSION_ROOT + "/DailyFoodActivity";
        String REMOTE_SUGAR_CONTROL_SEGMENT_CONTROLLER_ACTIVITY = STAFFS_MISSION_ROOT + "/RemoteSugarControlSegmentControllerActivity";
        String ABS_TIP_ACTIVITY = STAFFS_MISSION_ROOT + "/AbsTipActivity";
    }

    /**
     * StaffsMessageRoutes 模块 路由路径列表
     */
    interface StaffsMessageRoutes {
        /**
         * Shared by a fragment route and MESSAGE_MODULE_SERVICE_IMPL, so this module's screen and
         * its service implementation both sit under "/StaffsMessage".
         */
        String STAFFS_MESSAGE_ROOT = "/StaffsMessage";
        String MESSAGE_FRAGMENT = STAFFS_MESSAGE_ROOT + "/MessageFragment";
        /**
         * Names a service implementation, not a screen, in the same "/Module/Name" form. It is
         * kept here, while ServicePaths holds the Contact and JPush service paths.
         */
        String MESSAGE_MODULE_SERVICE_IMPL = STAFFS_MESSAGE_ROOT + "/MessageModuleServiceImpl";
    }

    /**
     * MomentsRoutes 模块 路由路径列表
     */
    interface MomentsRoutes {
        String MOMENTS_ROOT = "/Moments";
        String LIKER_MORE_ACTIVITY = MOMENTS_ROOT + "/LikerMoreActivity";
        String MOMENTS_ACTIVITY = MOMENTS_ROOT + "/MomentsActivity";
        String MOMENTS_MESSAGE_ACTIVITY = MOMENTS_ROOT + "/MomentsMessageActivity";
    }
}
