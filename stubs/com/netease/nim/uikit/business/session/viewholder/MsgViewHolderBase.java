// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One message row: time label, avatar on the sender's side, sender name in teams, a bubble holding the
 * subclass's content view, sending / failed marks (tap the failed mark to send again).
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    protected View view;
    protected Context context;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    private TextView timeText;
    private TextView nameText;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private LinearLayout body;
    private View progress;
    private View alert;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int leftBackground() {
        return R.drawable.nim_message_bubble_left;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_bubble_right;
    }

    /** Rows like tips sit in the middle, without avatar or bubble. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public MsgAdapter getMsgAdapter() {
        return (MsgAdapter) getAdapter();
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        message = data;
        if (view != holder.getConvertView()) {
            view = holder.getConvertView();
            context = view.getContext();
            timeText = view.findViewById(R.id.message_item_time);
            nameText = view.findViewById(R.id.message_item_nickname);
            avatarLeft = view.findViewById(R.id.message_item_portrait_left);
            avatarRight = view.findViewById(R.id.message_item_portrait_right);
            body = view.findViewById(R.id.message_item_body);
            progress = view.findViewById(R.id.message_item_progress);
            alert = view.findViewById(R.id.message_item_alert);
            contentContainer = view.findViewById(R.id.message_item_content);
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            inflateContentView();
            contentContainer.setOnClickListener(v -> onItemClick());
            View.OnClickListener avatarClick = v -> {
                if (NimUIKitImpl.getSessionListener() != null) {
                    NimUIKitImpl.getSessionListener().onAvatarClicked(context, message);
                }
            };
            avatarLeft.setOnClickListener(avatarClick);
            avatarRight.setOnClickListener(avatarClick);
            // Tapping the failed mark resends the message at once in this stub; the kit passes the
            // tap to the adapter's event listener, which asks for confirmation before resending.
            alert.setOnClickListener(v -> getMsgAdapter().getContainer().proxy.sendMessage(message, true));
        }
        bindFrame();
        bindContentView();
    }

    private void bindFrame() {
        boolean received = isReceivedMessage();
        boolean middle = isMiddleItem();
        timeText.setVisibility(getMsgAdapter().needShowTime(message) ? View.VISIBLE : View.GONE);
        timeText.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        (received ? avatarLeft : avatarRight).loadBuddyAvatar(message.getFromAccount());
        boolean showName = !middle && received && message.getSessionType() == SessionTypeEnum.Team;
        nameText.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) {
            nameText.setText(TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        }
        body.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        if (middle) {
            contentContainer.setBackground(null);
        } else {
            contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        }
        MsgStatusEnum status = message.getStatus();
        progress.setVisibility(!received && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alert.setVisibility(!received && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
    }
}
