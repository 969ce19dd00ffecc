/*
 * Maps one system message and its nested detail, with no logic in either class. Detail gathers
 * fields for many notice types into one flat class, so on any one message most of them are null.
 * Nearly all values are strings, money and sugar values included, so arithmetic needs parsing
 * first. Only residueDay and type are numbers, and since they are nullable they need a null check
 * before unboxing or comparing.
 */
package com.qualetix.staffs.core.bean.message

/**
 * One system message with its detail: the detail screens (SysMsgDetailNActivity) show the fields
 * of [Detail] that belong to their notice type.
 */
class SysMsgDetailBean {
    var id: String? = null
    /**
     * Nullable Int, so compare it with == rather than unboxing it; a type omitted from the JSON
     * stays null.
     */
    var noticeType: Int? = null
    var noticeTypeDesc: String? = null
    /**
     * Nullable Int that stays null when the JSON omits it.
     */
    var isReaded: Int? = null
    var createdTime: String? = null
    /**
     * Null when the message has no detail object, so reach its fields with safe calls.
     */
    var detail: Detail? = null

    class Detail {
        var activeTime: String? = null
        var adviceType: String? = null
        var calDiaryItemId: String? = null
        var content: String? = null
        var createTime: String? = null
        var currentHistoryId: String? = null
        var displayName: String? = null
        var doctorName: String? = null
        var endTime: String? = null
        var expireTime: String? = null
        var expressName: String? = null
        var expressNo: String? = null
        var followupPlanNo: String? = null
        var hospitalName: String? = null
        var id: String? = null
        var level: String? = null
        var mainTaskId: String? = null
        var messageTypeDesc: String? = null
        var money: String? = null
        var nickname: String? = null
        var nurseName: String? = null
        var orderNo: String? = null
        var patientId: String? = null
        var patientName: String? = null
        var patientNickname: String? = null
        var period: String? = null
        var preHistoryId: String? = null
        var productName: String? = null
        var remark: String? = null
        var residueDay: Int? = null
        var resultTypeDisplay: String? = null
        var sceneTypeDesc: String? = null
        var staffId: String? = null
        var staffName: String? = null
        var stage: String? = null
        var stageTaskStatus: String? = null
        var startTime: String? = null
        var sugarValue: String? = null
        var summaryTaskId: String? = null
        var timeRangeDesc: String? = null
        var timeStageType: String? = null
        var timeTypeDesc: String? = null
        var title: String? = null
        var type: Int? = null
        var typeDesc: String? = null
        var updatedTime: String? = null
    }
}
