package com.qualetix.staffs.core.event

/** The staff app's EventBus events. */
class StaffsEvent {

    /** "Show again from what is stored" signals. */
    class Refresh {
        /** The stored count of unread replies to blood-sugar comments changed (list headers). */
        class UnreadBsCommentCount

        /** The count of unhandled blood-sugar warnings changed (tab badge). */
        class UnhandleBsCount
    }

    /** The food name typed in one calorie-match tab, for the other tabs to follow. */
    class CalorieMatch {
        var foodName: String = ""
    }
}
