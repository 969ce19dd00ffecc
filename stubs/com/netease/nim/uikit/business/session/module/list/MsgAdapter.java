// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.module.list;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderTip;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat's message list: a view holder per message kind (kit ones for text, tips, pictures and videos,
 * the app's registered ones per attachment class), a time label when 5 minutes passed since the last one.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;
    private final Container container;
    private final Map<Class<? extends MsgViewHolderBase>, Integer> types = new HashMap<>();
    private final Set<String> timedItems = new HashSet<>();
    private final Map<String, Float> progress = new HashMap<>();
    private IMMessage lastShowTimeItem;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    @Override
    protected int getViewType(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = holderOf(message);
        Integer type = types.get(holder);
        if (type == null) {
            type = types.size() + 1;
            types.put(holder, type);
            addItemType(type, R.layout.nim_message_item, holder);
        }
        return type;
    }

    private static Class<? extends MsgViewHolderBase> holderOf(IMMessage m) {
        MsgTypeEnum type = m.getMsgType();
        if (type == MsgTypeEnum.tip || type == MsgTypeEnum.notification) {
            return MsgViewHolderTip.class;
        }
        if (type == MsgTypeEnum.image || type == MsgTypeEnum.video) {
            return MsgViewHolderPicture.class;
        }
        if (m.getAttachment() != null) {
            Class<? extends MsgViewHolderBase> registered = NimUIKitImpl.viewHolderFor(m.getAttachment());
            if (registered != null) {
                return registered;
            }
        }
        return MsgViewHolderText.class;
    }

    @Override
    protected String getItemKey(IMMessage message) {
        return message.getUuid();
    }

    /** Works out which of the messages show a time label (from the list start, or after the last one). */
    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        IMMessage anchor = fromStart ? null : lastShowTimeItem;
        for (IMMessage m : items) {
            if (anchor == null || m.getTime() - anchor.getTime() >= SHOW_TIME_INTERVAL) {
                timedItems.add(m.getUuid());
                anchor = m;
            } else {
                timedItems.remove(m.getUuid());
            }
        }
        lastShowTimeItem = anchor;
        if (update) {
            notifyDataSetChanged();
        }
    }

    public boolean needShowTime(IMMessage message) {
        return timedItems.contains(message.getUuid());
    }

    public float getProgress(IMMessage message) {
        Float p = progress.get(message.getUuid());
        return p == null ? 0 : p;
    }

    public void putProgress(IMMessage message, float value) {
        progress.put(message.getUuid(), value);
    }
}
