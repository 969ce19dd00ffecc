/*
 * Route path constants for service implementations, with one nested interface per feature area.
 * The static final modifiers are redundant in an interface and change nothing. Each field is a
 * compile-time constant, so dependent classes inline its value when compiled and pick up an edit
 * only after they are rebuilt.
 */
package com.qualeza.bloodsugar2.basic.service.route;

public interface ServicePaths {
    public interface ImServicePaths {
        static final String imBsEvaluationService = "/IMBsEvaluation/IMBsEvaluationService";
        static final String imCheckRoomRemindService = "/IMCheckRoomRemind/IMCheckRoomRemindService";
        /**
         * This path sits in the /IMSessionTransfer group beside imSessionTransferServiceImpl, even
         * though its name refers to consultation.
         */
        static final String imConsultationServiceImpl = "/IMSessionTransfer/IMConsultationServiceImpl";
        static final String imDoctorRoleServiceImpl = "/IMDoctorRole/IMDoctorRoleServiceImpl";
        static final String imMsgHistoryServiceImpl = "/IMMsgHistory/IMMsgHistoryServiceImpl";
        static final String imProductServiceImpl = "/IMProduct/IMProductServiceImpl";
        static final String imQuickReplyServiceImpl = "/IMQuickReply/IMQuickReplyServiceImpl";
        static final String imServiceImpl = "/IM/IMServiceImpl";
        static final String imSessionTransferServiceImpl = "/IMSessionTransfer/IMSessionTransferServiceImpl";
    }

    public interface AppUseStatisticsServicePaths {
        static final String appUseStatisticsServiceImpl = "/AppUseStatistics/AppUseStatisticsServiceImpl";
    }

    public interface ExercisePlanServicePaths {
        static final String exercisePlanServiceImpl = "/ExercisePlanDetail/ExercisePlanServiceImpl";
    }

    public interface TagServicePaths {
        static final String tagServiceImpl = "/Tag/TagServiceImpl";
    }

    public interface SubsequentVisitServicePaths {
        static final String svDetailServiceImpl = "/SubsequentVisitDetail/SVDetailServiceImpl";
    }

    public interface AppParamServicePaths {
        static final String appUpgradeServiceImpl = "/AppParam/AppUpgradeServiceImpl";
    }

    public interface MedicalPlanServicePaths {
        static final String medicalPlanServiceImpl = "/MedicalPlan_Service/MedicalPlanServiceImpl";
        static final String processImpl = "/MedicalPlan_Service/ProcessImpl";
        /**
         * Holds only the group prefix that processImpl and medicalPlanServiceImpl start with.
         */
        static final String root = "/MedicalPlan_Service";
    }

    public interface GroupChatServicePaths {
        static final String groupChatServiceImpl = "/GroupChat/GroupChatServiceImpl";
    }

    public interface TreatmentReportServicePaths {
        static final String treatmentReportServiceImpl = "/TreatmentReport/TreatmentReportServiceImpl";
    }

    public interface DbServicePaths {
        static final String dbServiceImpl = "/DB_Service/DBServiceImpl";
        /**
         * Holds only the prefix of dbServiceImpl above.
         */
        static final String root = "/DB_Service";
    }

    public interface SysMsgServicePaths {
        /**
         * Has the same field name as DbServicePaths.dbServiceImpl but lies under /SysMsg_Service,
         * so qualify it with its enclosing interface to get the intended path.
         */
        static final String dbServiceImpl = "/SysMsg_Service/DBServiceImpl";
        static final String root = "/SysMsg_Service";
    }

    public interface OpenAppServicePaths {
        static final String openAppPageServiceImpl = "/OpenAppPage/OpenAppPageServiceImpl";
    }
}
