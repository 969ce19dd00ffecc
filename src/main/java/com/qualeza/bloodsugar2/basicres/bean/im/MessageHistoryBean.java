package com.qualeza.bloodsugar2.basicres.bean.im;

import java.util.List;

/** One page of server-side chat history between two participants (getMessageHistory). */
public class MessageHistoryBean {
    private Participant1Bean participant1;
    private Participant2Bean participant2;
    private List<MessagesBean> messages;

    public Participant1Bean getParticipant1() {
        return participant1;
    }

    public Participant2Bean getParticipant2() {
        return participant2;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    /** A participant: its user type ("1" staff, "2" patient), user id and IM account. */
    public static class Participant1Bean {
        public String userType;
        public String userId;
        public String accId;
        public String name;
    }

    public static class Participant2Bean {
        public String userType;
        public String userId;
        public String accId;
        public String name;
    }

    /** A stored message: msgType "0" text, "1" image, "2" audio, "3" video, "6" file, "100" custom; msgBody is JSON. */
    public static class MessagesBean {
        private String messageIdClient;
        private String msgTimestamp;
        private String fromUserAccId;
        private String msgType;
        private String msgBody;

        public String getMessageIdClient() {
            return messageIdClient;
        }

        public String getMsgTimestamp() {
            return msgTimestamp;
        }

        public String getFromUserAccId() {
            return fromUserAccId;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getMsgBody() {
            return msgBody;
        }
    }
}
