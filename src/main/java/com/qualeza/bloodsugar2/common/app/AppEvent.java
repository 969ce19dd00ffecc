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
    public static class RefreshEvent {
        public String type;
        public String tag;
        public Object data;
        public String key;
        public String target;
        public Object value;

        public RefreshEvent() {
        }

        public RefreshEvent(String type) {
            this.type = type;
        }

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getTarget() { return target; }
        public void setTarget(String target) { this.target = target; }
        public Object getValue() { return value; }
        public void setValue(Object value) { this.value = value; }
        public void setRefreshString(String type) { this.type = type; }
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
