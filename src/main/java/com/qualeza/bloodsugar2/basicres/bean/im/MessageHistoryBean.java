package com.qualeza.bloodsugar2.basicres.bean.im;

import java.util.List;

/**
 * A page of a conversation's history kept by the back end: the two people talking and their
 * messages, newest first; each message body is the IM's JSON body.
 */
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

    /** The staff side of the conversation. */
    public static class Participant1Bean {
    }

    /** The patient side of the conversation. */
    public static class Participant2Bean {
    }

    public static class MessagesBean {
        private String msgBody;
        private String msgTimestamp;
        private String messageIdClient;
        private String fromUserAccId;
        private String msgType;

        public String getMsgBody() {
            return msgBody;
        }

        public String getMsgTimestamp() {
            return msgTimestamp;
        }

        public String getMessageIdClient() {
            return messageIdClient;
        }

        public String getFromUserAccId() {
            return fromUserAccId;
        }

        public String getMsgType() {
            return msgType;
        }
    }
}
