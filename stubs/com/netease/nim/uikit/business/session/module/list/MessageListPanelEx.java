// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.module.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: loads the latest page of local history (older pages when scrolled to the
 * top), adds received and sent messages of this session, redraws a message when its status changes.
 */
public class MessageListPanelEx {
    private static final int PAGE = 20;
    private final Container container;
    private final RecyclerView listView;
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    private final IMMessage anchor;

    private final Observer<List<IMMessage>> incoming = messages -> {
        List<IMMessage> mine = new ArrayList<>();
        for (IMMessage m : messages) {
            if (isMine(m) && indexOf(m) < 0) {
                mine.add(m);
            }
        }
        if (!mine.isEmpty()) {
            add(mine);
        }
    };

    private final Observer<IMMessage> status = m -> {
        int i = indexOf(m);
        if (i >= 0) {
            items.set(i, m);
            getAdapter().notifyItemChanged(i);
        }
    };

    public MessageListPanelEx(Container container, RecyclerView listView, IMMessage anchor) {
        this.container = container;
        this.listView = listView;
        this.anchor = anchor;
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(listView, items, container);
        adapter.setOnFetchMoreListener(this::loadOlder);
        listView.setAdapter(adapter);
        registerObservers(true);
        reload();
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    /** Reloads the latest page (up to the anchor message when the chat was opened at one). */
    public void reload() {
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, System.currentTimeMillis() + 1);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        items.clear();
                        if (result != null) {
                            items.addAll(result);
                        }
                        if (anchor != null) {
                            items.add(anchor);
                        }
                        adapter.updateShowTimeItem(items, true, true);
                        scrollToBottom();
                    }
                });
    }

    private void loadOlder() {
        if (items.isEmpty()) {
            adapter.fetchMoreEnd(null, true);
            return;
        }
        NIMClient.getService(MsgService.class).queryMessageListEx(items.get(0), QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null) {
                            adapter.fetchMoreFailed();
                        } else if (result.size() < PAGE) {
                            adapter.fetchMoreEnd(result, true);
                        } else {
                            adapter.fetchMoreComplete(result);
                        }
                        adapter.updateShowTimeItem(items, true, true);
                    }
                });
    }

    /** A message this screen just sent (or a local tip) goes to the bottom of the list. */
    public void onMsgSend(IMMessage message) {
        if (indexOf(message) < 0) {
            add(java.util.Collections.singletonList(message));
        }
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void registerObservers(boolean register) {
        // Only received messages and status changes are watched. The kit's panel also follows
        // attachment progress and revoked messages, which this list never reflects.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incoming, register);
        service.observeMsgStatus(status, register);
    }

    private void add(List<IMMessage> messages) {
        int start = items.size();
        items.addAll(messages);
        adapter.updateShowTimeItem(messages, false, false);
        adapter.notifyItemRangeInserted(start, messages.size());
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (!items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }

    private boolean isMine(IMMessage m) {
        return container.account.equals(m.getSessionId()) && container.sessionType == m.getSessionType();
    }

    private int indexOf(IMMessage m) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(m)) {
                return i;
            }
        }
        return -1;
    }
}
