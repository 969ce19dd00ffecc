// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat: the message list, a text input with a send button, and a "+" panel of actions. Arguments:
 * "account" (peer or team id), "type" (SessionTypeEnum), optional "anchor" and "customization".
 */
public class MessageFragment extends Fragment implements ModuleProxy {
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected Container container;
    protected MessageListPanelEx messageListPanel;
    protected AitManager aitManager;
    private int containerId;
    private boolean bottomVisible = true;
    private View bottomLayout;
    private ViewGroup actionsLayout;
    private EditText input;
    private List<BaseAction> actions = new ArrayList<>();

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle state) {
        return inflater.inflate(R.layout.nim_message_fragment, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle state) {
        Bundle args = requireArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        customization = (SessionCustomization) args.getSerializable("customization");
        container = new Container(requireActivity(), sessionId, sessionType, this);
        aitManager = new AitManager();
        messageListPanel = new MessageListPanelEx(container, (RecyclerView) root.findViewById(R.id.messageListView),
                (IMMessage) args.getSerializable("anchor"));
        bottomLayout = root.findViewById(R.id.messageActivityBottomLayout);
        actionsLayout = root.findViewById(R.id.actionsLayout);
        input = root.findViewById(R.id.editTextMessage);
        // The input here is only a text field with a send button, without the kit's emoji panel or
        // voice recording.
        root.findViewById(R.id.buttonSendMessage).setOnClickListener(v -> onSendClicked());
        root.findViewById(R.id.buttonMoreFuntionInText).setOnClickListener(v ->
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        actions = getActionList();
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.nim_actions_item, actionsLayout, false);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(button);
        }
        bottomLayout.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
    }

    private void onSendClicked() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text), false)) {
            input.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (messageListPanel != null) {
            messageListPanel.registerObservers(false);
        }
    }

    /** Hides or shows the input bar (e.g. no sending in a team one is no longer in). */
    public void setBottomLayoutVisible(boolean visible) {
        bottomVisible = visible;
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Closes the action panel if open; true when it did. */
    public boolean onBackPressed() {
        if (actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** Results of screens an action started go back to that action, with its own request code. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** The input panel's actions: the customization's. */
    protected List<BaseAction> getActionList() {
        // Only the customization's actions are listed. The kit's version first adds its own
        // picture, video and location actions ahead of them.
        List<BaseAction> list = new ArrayList<>();
        if (customization != null && customization.actions != null) {
            list.addAll(customization.actions);
        }
        return list;
    }

    @Override
    public boolean sendMessage(IMMessage message, boolean resend) {
        if (isAllowSendMessage(message)) {
            appendTeamMemberPush(message);
            IMMessage sent = changeToRobotMsg(message);
            appendPushConfig(sent);
            sendMsg(sent);
            messageListPanel.onMsgSend(sent);
        } else {
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent("该消息无法发送");
            tip.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, false);
            messageListPanel.onMsgSend(tip);
        }
        aitManager.reset();
        return true;
    }

    protected void sendMsg(final IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                sendFailWithBlackList(code, message);
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    protected boolean isAllowSendMessage(IMMessage message) {
        return customization == null || customization.isAllowSendMessage(message);
    }

    /** In a team, the "@"-mentioned members go with the message (remote extension "ait"). */
    protected void appendTeamMemberPush(IMMessage message) {
        if (sessionType != SessionTypeEnum.Team || aitManager.getAitTeamMember().isEmpty()) {
            return;
        }
        Map<String, Object> ext = message.getRemoteExtension() != null ? new HashMap<>(message.getRemoteExtension()) : new HashMap<>();
        ext.put("ait", aitManager.getAitTeamMember());
        message.setRemoteExtension(ext);
    }

    /** Messages to robots would be rewritten here; the stand-in IM has no robots, so it is sent as is. */
    protected IMMessage changeToRobotMsg(IMMessage message) {
        return message;
    }

    protected void appendPushConfig(IMMessage message) {
        CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
        if (provider != null) {
            message.setPushContent(provider.getPushContent(message));
            message.setPushPayload(provider.getPushPayload(message));
        }
    }

    /** Refused by the receiver's blacklist: the message counts as sent and a tip says so. */
    protected void sendFailWithBlackList(int code, IMMessage message) {
        if (code == ResponseCode.RES_IN_BLACK_LIST) {
            message.setStatus(MsgStatusEnum.success);
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent("消息已发出，但被对方拒收了。");
            tip.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, false);
            messageListPanel.onMsgSend(tip);
        }
    }
}
