/*
 * Keeps each outgoing alias or tag request in a table keyed by its sequence number and sends it to
 * JPush. When the matching callback comes, it removes the entry, fills in the alias or tags JPush
 * returns and passes it to PushManager. An answer with a nonzero error code is logged and not
 * forwarded. An answer whose number has no entry is ignored. The check-tag and mobile-number
 * callbacks only log.
 */
package com.qualeza.lib_jpush;

import android.content.Context;
import android.util.SparseArray;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends PushManager's tag/alias requests to JPush under a sequence number and hands each answer
 * back to PushManager by that number.
 */
public class PushEventRouter {

    /**
     * Values for PushOperationResult.action. For an alias, ACTION_DELETE deletes it and any other
     * value sets it; tag requests are always sent as a set.
     */
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    private static final String TAG = "PushEventRouter";

    /** The number of the last request sent. */
    public static int sequence;

    private static final PushEventRouter INSTANCE = new PushEventRouter();
    private final SparseArray<PushOperationResult> pending = new SparseArray<>();

    public static PushEventRouter getInstance() {
        return INSTANCE;
    }

    public void send(Context context, int sequence, PushOperationResult data) {
        // Stored before the call, so a quick answer still finds its entry. Reusing a sequence
        // number replaces the earlier request.
        pending.put(sequence, data);
        if (data.isAlias) {
            if (data.action == ACTION_DELETE) {
                JPushInterface.deleteAlias(context, sequence);
            } else {
                JPushInterface.setAlias(context, sequence, data.alias);
            }
        } else {
            JPushInterface.setTags(context, sequence, data.tags);
        }
    }

    public void handleAliasOperatorResult(Context context, JPushMessage message) {
        PushOperationResult data = take(message);
        if (data != null) {
            // The alias reported by JPush replaces the requested one before PushManager sees it.
            data.alias = message.getAlias();
            PushManager.getInstance().onAliasResult(data);
        }
    }

    public void handleTagOperatorResult(Context context, JPushMessage message) {
        PushOperationResult data = take(message);
        if (data != null) {
            data.tags = message.getTags();
            PushManager.getInstance().onTagResult(data);
        }
    }

    public void handleCheckTagOperatorResult(Context context, JPushMessage message) {
        JPushLogger.debug(TAG, "check tag result, sequence " + message.getSequence());
    }

    public void handleMobileNumberOperatorResult(Context context, JPushMessage message) {
        JPushLogger.debug(TAG, "mobile number result, sequence " + message.getSequence());
    }

    private PushOperationResult take(JPushMessage message) {
        PushOperationResult data = pending.get(message.getSequence());
        // Removed even on failure, so each sequence is forwarded at most once and the table does
        // not keep old requests.
        pending.remove(message.getSequence());
        if (data != null && message.getErrorCode() != 0) {
            JPushLogger.error(TAG, "request " + message.getSequence() + " failed: " + message.getErrorCode());
            return null;
        }
        return data;
    }

    /**
     * Mutable holder that carries a request and, once the answer arrives, the result handed to
     * PushManager.
     */
    public static class PushOperationResult {
        public int action;
        public String alias;
        public Set<String> tags;
        public boolean isAlias;
    }
}
