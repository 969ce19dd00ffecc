// Stand-in for the JPush SDK's JPushInterface (not served; native and needs JPush's servers):
// keeps the alias and tags this device asked for and answers each tag/alias request by broadcasting
// the result to the app's JPushMessageReceiver, as the SDK does once its server has answered.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static final Set<String> TAGS = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The alias the server holds for this device, or null. */
    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return Collections.unmodifiableSet(TAGS);
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        answer(context, JPushMessage.ALIAS, sequence, newAlias, null);
    }

    public static void deleteAlias(Context context, int sequence) {
        String old = alias;
        alias = null;
        answer(context, JPushMessage.ALIAS, sequence, old, null);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        TAGS.clear();
        if (tags != null) {
            TAGS.addAll(tags);
        }
        answer(context, JPushMessage.TAGS, sequence, null, tags);
    }

    private static void answer(Context context, int kind, int sequence, String alias, Set<String> tags) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra("kind", kind);
        intent.putExtra(JPushMessage.EXTRA_MESSAGE, new JPushMessage(sequence, alias, tags, 0));
        context.sendBroadcast(intent);
    }
}
