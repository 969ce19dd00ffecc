package com.qualeza.bloodsugar2.basicres.im.recent;

import com.alibaba.android.arouter.launcher.ARouter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeza.bloodsugar2.basic.service.service.GroupChatService;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.im.adapter.RecentContactAdapter;
import com.qualeza.bloodsugar2.basicres.misc.SessionUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.qualeza.bloodsugar2.basicres.widget.drop.DropFake;
import com.qualeza.bloodsugar2.basicres.widget.drop.DropManager2;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.noober.background.view.BLTextView;

/**
 * Binds one recent-contact row. Subclasses supply the digest text and may supply an online-state
 * label.
 */
public abstract class RecentContactViewHolder extends RecyclerViewHolder {
    // common
    protected FrameLayout portraitPanel;
    protected HeadImageView headImage;
    protected TextView nicknameText;
    protected TextView messageText;
    protected DropFake unreadTip;
    protected TextView timeText;
    protected ImageView msgStatusIcon; // 消息状态提醒
    protected View bottomLine;
    protected View topLine;
    protected TextView onlineStateText; // 在线状态
    protected ImageView groupChatIcon;  // 群聊标志
    private ImageView unreadExplosion;

    // data
    private int lastUnreadCount = 0;

    private BLTextView doctorNameText;
    private BLTextView patientNameText;

    public RecentContactViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int i, boolean isScrolling) {
        RecentContact recent = (RecentContact) item;
        bindContact(holder, recent, i, isScrolling);
    }

    /**
     * bindViews must run first, because every later step uses the view fields it looks up.
     */
    public void bindContact(BaseViewHolder helper, RecentContact recent, int position, boolean isScrolling) {
        // 绑定基本view
        bindViews(helper, recent);
        bindUnreadState(helper, recent, position);

        //Team chat
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            groupChatIcon.setVisibility(View.VISIBLE);
            doctorNameText.setVisibility(View.GONE);
            patientNameText.setVisibility(View.GONE);

            //护士角色
            if (((GroupChatService) ARouter.getInstance().build("/GroupChat/GroupChatServiceImpl").navigation()).getRoleCode() == RoleUtils.Role.NURSE.getId()) {
                groupChatIcon.setImageDrawable(ColorUtils.getDrawable(R.mipmap.ic_group_chat_green));
            }
        } else {
            groupChatIcon.setVisibility(View.GONE);

            //患者端显示角色标签
            if (SpHelper.getInstance().getInt("appRole") == RoleUtils.Role.PATIENT.getId()) {
                IMUserBean userBean = SessionUtils.getUserBean(recent.getContactId());
                int businessRoleId = userBean.getBusinessRoleId();
                String name = "";
                // The name stays empty when there is no staff info, and an empty name leaves the
                // label text untouched.
                if (!CollectionUtils.isEmpty(userBean.getStaffInfo())) {
                    name += userBean.getStaffInfo().getAnotherName();
                }

                //业务角色：2-患者
                if (businessRoleId == 2) {
                    if (!TextUtils.isEmpty(name)) {
                        if (name.length() > 5) {
                            patientNameText.setText(name.substring(0, 5));
                        } else {
                            patientNameText.setText(name);
                        }
                    }
                    doctorNameText.setVisibility(View.GONE);
                    patientNameText.setVisibility(View.VISIBLE);
                } else {
                    doctorNameText.setVisibility(View.VISIBLE);
                    patientNameText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置联系人头像、昵称、消息内容等基本属性
     */
    public void bindViews(BaseViewHolder holder, RecentContact recent) {
        // Views are looked up again on every bind because this holder is reused for different
        // rows.
        portraitPanel = holder.getView(R.id.portrait_panel);
        headImage = holder.getView(R.id.img_head);
        nicknameText = holder.getView(R.id.tv_nickname);
        doctorNameText = holder.getView(R.id.tv_doctor_name);
        patientNameText = holder.getView(R.id.tv_patient_name);
        messageText = holder.getView(R.id.tv_message);
        unreadTip = holder.getView(R.id.unread_number_tip);
        unreadExplosion = holder.getView(R.id.unread_number_explosion);
        timeText = holder.getView(R.id.tv_date_time);
        msgStatusIcon = holder.getView(R.id.img_msg_status);
        bottomLine = holder.getView(R.id.bottom_line);
        topLine = holder.getView(R.id.top_line);

        onlineStateText = holder.getView(R.id.tv_online_state);
        groupChatIcon = holder.getView(R.id.iv_group_chat);

        holder.addOnClickListener(R.id.unread_number_tip);


        // The listener captures the current recent, so a drag on the badge refers to this row's
        // contact.
        unreadTip.setTouchListener(new DropFake.TouchListener() {
            @Override
            public void onPress() {
                DropManager2.getInstance().setTag(recent);
                DropManager2.getInstance().bindView(unreadTip, unreadTip.getText());
            }

            @Override
            public void onMove(float curX, float curY) {
                DropManager2.getInstance().moveTo(curX, curY);
            }

            @Override
            public void onRelease() {
                DropManager2.getInstance().start();
            }
        });
    }

    /**
     * 设置未读数量等状态
     */
    public void bindUnreadState(BaseViewHolder holder, RecentContact recent, int position) {
        // The flag is true only on the bind where the count goes from above 0 to exactly 0, for
        // example from 3 to 0.
        final boolean noUnread = lastUnreadCount > 0 && recent.getUnreadCount() == 0; // 这次未读数为0 并且上次未读数不为0就说明把未读消息读完了
        // This must be saved after noUnread is computed, or the comparison would always see the
        // new count.
        lastUnreadCount = recent.getUnreadCount();

        // 背景
        updateDividers(holder, recent, position);
        // 头像
        loadAvatar(recent);
        // 昵称
        setNickname(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        // 在线状态
        updateOnlineState(recent);
        // 内容
        updateMessageAndTime(holder, recent);
        // 未读数
        updateUnreadBadge(recent);

        if (noUnread) {
            Object obj = DropManager2.getInstance().getTag();
            // The explosion plays only when the drop manager's current id is the string "0".
            // Otherwise the flag has no visible effect.
            if (obj instanceof String && obj.equals("0")) {
                unreadExplosion.setImageResource(R.drawable.nim_explosion);
                unreadExplosion.setVisibility(View.VISIBLE);
                // 播放爆裂动画并刷新当前条目
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        AnimationDrawable ad = (AnimationDrawable) unreadExplosion.getDrawable();
                        ad.start();
                        ((BaseQuickAdapter) getAdapter()).notifyItemChanged(((BaseQuickAdapter) getAdapter()).getViewHolderPosition(position));
                    }
                });
            }
        } else {
            unreadExplosion.setVisibility(View.GONE);
        }
    }

    // 分割线
    private void updateDividers(BaseViewHolder holder, RecentContact recent, int position) {
        // The first data item gets no top line. Only the last item gets a bottom line.
        topLine.setVisibility(((BaseQuickAdapter) getAdapter()).isFirstDataItem(position) ? View.GONE : View.VISIBLE);

        bottomLine.setVisibility(((BaseQuickAdapter) getAdapter()).isLastDataItem(position) ? View.VISIBLE : View.GONE);

        // 置顶标记
        if ((recent.getTag() & 1L) == 0L) {
            holder.getConvertView().setBackgroundResource(R.drawable.nim_touch_bg);
        } else {
            holder.getConvertView().setBackgroundResource(R.drawable.nim_recent_contact_sticky_selecter);
        }
    }

    // 头像
    protected void loadAvatar(RecentContact recent) {
        // Session types other than P2P and Team leave the avatar unchanged.
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            headImage.loadBuddyAvatar(recent.getContactId());
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            final Team team = NimUIKit.getTeamProvider().getTeamById(recent.getContactId());
            headImage.loadTeamIconByTeam(team);
        }
    }

    // 未读红点
    private void updateUnreadBadge(RecentContact recent) {
        final int unreadNum = recent.getUnreadCount();

        // 设置未读
        unreadTip.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        unreadTip.setText(formatUnreadCount(unreadNum));
    }

    // 最近消息与时间
    private void updateMessageAndTime(BaseViewHolder holder, RecentContact recent) {
        // 显示的内容
        MoonUtil.identifyRecentVHFaceExpressionAndTags(holder.getContext(), messageText, getDigest(recent), Color.WHITE, 0.45f);

        // 状态图标
        final MsgStatusEnum status = recent.getMsgStatus();
        // Only failed and sending messages show a status icon. All other statuses hide it.
        switch (status) {
            case fail:
                msgStatusIcon.setImageResource(R.drawable.nim_g_ic_failed_small);
                msgStatusIcon.setVisibility(View.VISIBLE);
                break;
            case sending:
                msgStatusIcon.setImageResource(R.drawable.nim_recent_contact_ic_sending);
                msgStatusIcon.setVisibility(View.VISIBLE);
                break;
            default:
                msgStatusIcon.setVisibility(View.GONE);
                break;
        }

        // 时间
        String timeString = TimeUtil.getTimeShowString(recent.getTime(), true);
        timeText.setText(timeString);

        // 无消息内容
        if (TextUtils.isEmpty(getDigest(recent))) {
            messageText.setText("暂无未读消息");
            timeText.setText("");
        }
    }

    // 根据在线状态设置text
    protected void updateOnlineState(RecentContact recent) {
        // Team sessions never show an online state. For others, an empty state hides the label.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            onlineStateText.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(getOnlineState(recent))) {
                onlineStateText.setVisibility(View.GONE);
            } else {
                onlineStateText.setVisibility(View.VISIBLE);
                onlineStateText.setText(getOnlineState(recent));
            }
        }
    }

    // 显示名字
    protected void setNickname(String nickname) {
        // The width cap is the screen width minus 120dp. It is applied only when that result is
        // positive.
        int maxWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(120.0F);
        if (maxWidth > 0) {
            nicknameText.setMaxWidth(maxWidth);
        }

        // Names over 12 characters show their first 10 plus "...", so a 13-character name becomes
        // 13 displayed characters.
        if (nickname.length() > 12) {
            nicknameText.setText(nickname.substring(0, 10) + "...");
        } else {
            nicknameText.setText(nickname);
        }
    }

    protected String formatUnreadCount(int count) {
        // Counts above 99 show "···". For example, 150 shows "···" and 42 shows "42".
        if (count > 99) {
            return "···";
        } else {
            return String.valueOf(Math.min(count, 99));
        }
    }

    protected RecentContactsCallback getCallback() {
        return ((RecentContactAdapter) getAdapter()).getCallback();
    }

    /**
     * An empty string hides the online-state label. Subclasses override this to show one.
     */
    protected String getOnlineState(RecentContact recent) {
        return "";
    }


    /**
     * **************************** 转换接口 **********************************
     */

    /**
     * 获取最近联系人摘要显示信息
     *
     * @param recent 最近联系人记录
     * @return 摘要
     */
    protected abstract String getDigest(RecentContact recent);
}
