package com.qualeza.bloodsugar2.common.app;

/** The app-wide EventBus events. */
public class AppEvent {

    /** Asks the lists named by type (or tag/key/target) to load again; value carries any extra. */
    public static class RefreshEvent {
        public String type;
        public String tag;
        public String key;
        public String target;
        public Object value;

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
        /** The same name as type, under the setter older pages call. */
        public void setRefreshString(String type) { this.type = type; }
    }

    /** Unread count of the Messages tab. */
    public static class MessageUnreadCountEvent {
        private final int unreadCount;
        public MessageUnreadCountEvent(int unreadCount) { this.unreadCount = unreadCount; }
        public int getUnreadCount() { return unreadCount; }
    }

    /** Unread count of the moments (posted when it is fetched). */
    public static class MomentUnreadCountEvent extends UnreadCountEvent {
        public MomentUnreadCountEvent(int unreadCount) { super(unreadCount); }
    }

    public static class UnreadCountEvent {
        private final int unreadCount;
        public UnreadCountEvent(int unreadCount) { this.unreadCount = unreadCount; }
        public int getUnreadCount() { return unreadCount; }
    }

    /** The chat's "contact patient" action was chosen. */
    public static class ContactPatientEvent {
    }
}
