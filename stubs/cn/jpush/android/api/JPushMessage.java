// Stand-in for the JPush SDK's JPushMessage (not served): the answer to a tag or alias request.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class JPushMessage implements Serializable {

    static final int ALIAS = 1;
    static final int TAGS = 2;
    static final String EXTRA_MESSAGE = "jpush_message";

    private final int sequence;
    private final String alias;
    private final HashSet<String> tags;
    private final int errorCode;

    JPushMessage(int sequence, String alias, Set<String> tags, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags == null ? null : new HashSet<>(tags);
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
