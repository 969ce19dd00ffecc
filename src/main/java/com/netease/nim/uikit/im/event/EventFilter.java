/*
 * Drops events that are older than one already seen for the same event type and publisher account.
 * One lazily created instance keeps a map from that pair to the newest accepted publish time,
 * shared by all calls.
 */
package com.netease.nim.uikit.im.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件过滤
 */
public class EventFilter {
    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }

    // 过滤掉特定账号，特定事件类型时间戳小的事件
    public List<Event> filterOlderEvent(List<Event> events) {
        // Null or empty input yields null rather than an empty list, so callers must check for it.
        if (events == null || events.isEmpty()) {
            return null;
        }

        List<Event> list = new ArrayList<>();
        for (Event event : events) {
            KeyModel key = new KeyModel(event.getEventType(), event.getPublisherAccount());
            long time = event.getPublishTime();
            // The test is strictly less than, so with 100 stored an event at 90 is skipped and one
            // at 100 passes. Within one batch, a later event that is older is also skipped.
            if (timeFilter.containsKey(key) && time < timeFilter.get(key)) {
                continue;
            }

            timeFilter.put(key, time);
            list.add(event);
        }

        return list;
    }

    private static class KeyModel {
        private int eventType;
        private String id = "";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            if (id == null) {
                return this.eventType;
            }

            // With no id the hash is just the type; otherwise, for example, type 1 and id "a"
            // (hash 97) give 1 + 97*32 = 3105.
            return this.eventType + id.hashCode() * 32;
        }

        @Override
        public boolean equals(Object other) {
            if (other == null || !(other instanceof KeyModel)) {
                return false;
            }

            KeyModel otherModel = (KeyModel) other;
            if (eventType != otherModel.eventType) {
                return false;
            }

            if (id == null) {
                return otherModel.id == null;
            } else {
                return id.equals(otherModel.id);
            }
        }
    }
}
