/*
 * Route path constants for screens, grouped by feature area into nested interfaces whose fields
 * are implicitly public static final. Each value is a compile-time constant, so other classes
 * inline it when they are compiled, and an edited path reaches them only after they are rebuilt.
 * Each value is a group segment followed by a screen segment, and root fields hold only the bare
 * group segment.
 */
package com.qualeza.bloodsugar2.basic.service.route;

public interface ActivityPaths {

    /**
     * This interface has no public modifier, but members of an interface are implicitly public, so
     * it is as visible as its siblings. Its paths begin with either /BasicCore or /BaseCore, so
     * copy each one exactly instead of rebuilding it from a prefix.
     */
    interface BasicCoreActivityPaths {
        String consultationPatientList = "/BasicCore/ConsultationPatientListActivity";
        String exercisePlanDetail = "/BaseCore/ExercisePlanDetailActivity";
        String exercisePlanHistoryList = "/BaseCore/ExercisePlanHistoryListActivity";
        String groupChatList = "/BaseCore/GroupChatListActivity";
        String groupChatMember = "/BaseCore/GroupChatMemberActivity";
        String imPlatformList = "/BasicCore/IMPlatformListActivity";
        String imProductList = "/BasicCore/IMProductListActivity";
        String messageHistory = "/BasicCore/MessageHistoryActivity";
        String operateQuickReply = "/BaseCore/OperateQuickReplyActivity";
        String quickReplyList = "/BasicCore/QuickReplyListActivity";
        String reportSelectList = "/BaseCore/ReportSelectListActivity";
        String subsequentVisitDetail = "/BaseCore/SubsequentVisitDetailActivity";
        String subsequentVisitEdit = "/BaseCore/SubsequentVisitEditActivity";
        String successTipV2 = "/BaseCore/SuccessTipActivityV2";
        String treatmentReportList = "/BaseCore/TreatmentReportListFragment";
        String videoBrowser = "/BaseCore/VideoBrowserActivity";
        String wvCommon = "/BasicCore/WVCommonActivity";
        String wvFilePreview = "/BasicCore/WVFilePreviewCommonActivity";
    }

    public interface BusinessActivityPaths {
        String idCardSubmitSuccessTips = "/business/IdCardSubmitSuccessTips";
        /**
         * Holds only the group segment that idCardSubmitSuccessTips starts with.
         */
        String root = "/business";
    }

    public interface DiscoverActivityPaths {
        String sharedFolderList = "/Discover/SharedFolderListActivity";
    }

    public interface ImActivityPaths {
        String businessP2pMessage = "/ImMessage/BusinessP2PMessageActivity";
        String businessTeamMessage = "/ImMessage/BusinessTeamMessageActivity";
        /**
         * Its group segment is /UiMine, not /ImMessage like the two paths above.
         */
        String favoriteSendList = "/UiMine/FavoriteSendListActivity";
    }

    public interface TagActivityPaths {
        String createNoPatientTagActivity = "/tag/CreateNoPatientTagActivity";
        String createTagActivity = "/tag/CreateTagActivity";
        String noTagPatientActivity = "/tag/NoTagPatientActivity";
        /**
         * Holds only the /tag group segment that every other path in this interface starts with.
         */
        String root = "/tag";
        String selectPatientTagActivity = "/tag/SelectPatientTagActivity";
        String setTagActivity = "/tag/SetTagActivity";
        String tagAddPatientActivity = "/tag/TagAddPatientActivity";
        String tagListActivity = "/tag/TagListActivity";
    }
}
