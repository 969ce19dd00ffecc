package com.qualeza.bloodsugar2.common.app;

/** Events the app posts on EventBus between its modules. */
public class AppEvent {
    /** The chat's "contact patient" action was tapped. */
    public static class ContactPatientEvent {
    }

    /** Total unread chat messages changed (the Messages tab badge). */
    public static class MessageUnreadCountEvent {
        private final int unreadCount;

        public MessageUnreadCountEvent(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
