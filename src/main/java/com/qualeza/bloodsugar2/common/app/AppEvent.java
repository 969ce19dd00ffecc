package com.qualeza.bloodsugar2.common.app;

/**
 * The app's EventBus events.
 */
public final class AppEvent {
    private AppEvent() {
    }

    /**
     * Asks the pages listening for it to reload: type says which list, tag which page; data is
     * optional.
     */
    public static class RefreshEvent<T> {
        public String type;
        public String tag;
        public String key;
        public T data;

        public RefreshEvent() {
        }

        public RefreshEvent(String type) {
            this.type = type;
        }
    }

    /** The number of unread chat messages changed. */
    public static class MessageUnreadCountEvent {
        public int unreadCount;

        public MessageUnreadCountEvent(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    /** The number of unread moment messages changed. */
    public static class UnreadCountEvent {
        private final int unreadCount;

        public UnreadCountEvent(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    /** The number of unread moments, posted by the moment repository. */
    public static class MomentUnreadCountEvent extends UnreadCountEvent {
        public MomentUnreadCountEvent(int count) {
            super(count);
        }
    }

    /** A chat asked to open the contact's patient. */
    public static class ContactPatientEvent {
        public String sessionId;
    }
}
