// Stand-in for Huawei HMS push's RemoteMessage (not served): a received push message.
package com.huawei.hms.push;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String data;
    private final String from;
    private final String to;
    private final String messageId;
    private final long sentTime;

    public RemoteMessage(String data, String from, String to, String messageId, long sentTime) {
        this.data = data;
        this.from = from;
        this.to = to;
        this.messageId = messageId;
        this.sentTime = sentTime;
    }

    public String getData() {
        return data;
    }

    /**
     * The stub maps the whole data string to the single key "data"; HMS splits the JSON payload
     * into one entry per key.
     */
    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        return map;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getMessageType() {
        return 0;
    }

    public int getTtl() {
        return 0;
    }
}
