/*
 * Singleton that turns alias and tag requests into PushEventRouter.PushOperationResult objects. It
 * increments the router's static sequence counter and sends each request through the router.
 * Results come back through onAliasResult or onTagResult, which call the single stored callback. A
 * later setAlias or setTags replaces the callback of an earlier request, and deleteAlias leaves
 * the current one in place.
 */
package com.qualeza.lib_jpush;

import android.content.Context;

import java.util.Set;

public class PushManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static PushManager instance;
    private TagAliasCallback callback;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置 Alias
     */
    public void setAlias(Context context, String alias, TagAliasCallback callback) {
        this.callback = callback;
        // setAlias and setTags both send action 2, while deleteAlias sends 3.
        sendRequest(context, alias, null, true, 2);
    }

    /**
     * 删除 Alias
     */
    public void deleteAlias(Context context, String alias) {
        sendRequest(context, alias, null, true, 3);
    }

    /**
     * 设置 Tag
     */
    public void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        this.callback = callback;
        sendRequest(context, null, tags, false, 2);
    }

    private void sendRequest(Context context, String alias, Set<String> tags, boolean isAlias, int action) {
        PushEventRouter.PushOperationResult data = new PushEventRouter.PushOperationResult();
        data.action = action;
        // The shared counter is incremented before send, so each request goes out with a new
        // sequence value.
        PushEventRouter.sequence ++;
        // Only one of alias or tags is filled; the other stays null and reaches the callback as
        // null.
        if (isAlias) {
            data.alias = alias;
        } else {
            data.tags = tags;
        }
        data.isAlias = isAlias;
        PushEventRouter.getInstance().send(context, PushEventRouter.sequence, data);
    }

    public void onAliasResult(PushEventRouter.PushOperationResult data) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if another request swaps the callback.
        TagAliasCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(data.tags, data.alias);
        }
    }

    public void onTagResult(PushEventRouter.PushOperationResult data) {
        TagAliasCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(data.tags, data.alias);
        }
    }

    public interface TagAliasCallback {
        void onResult(Set<String> tags, String alias);
    }
}
