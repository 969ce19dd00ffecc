/*
 * Team version of the recent-contact digest. It puts the sender's team display name before the
 * plain digest and adds an @-mention alert while the session has unread messages.
 */
package com.qualeza.bloodsugar2.basicres.im.recent;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class TeamRecentContactDigest extends RecentContactDigest {

    public TeamRecentContactDigest(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDigest(RecentContact recent) {
        String sender = "";
        String content = buildDigest(recent);
        final String fromAccount = recent.getFromAccount();
        // The prefix is added only when the sender account is non-empty, is not the logged-in
        // account, and the attachment is not a notification. Otherwise the plain digest is
        // returned.
        if (!TextUtils.isEmpty(fromAccount)) {
            if (!fromAccount.equals(NimUIKit.getAccount())) { // 他人发的，显示昵称在前面。
                if (!(recent.getAttachment() instanceof NotificationAttachment)) {
                    sender = getSenderName(recent.getContactId(), fromAccount);
                    // For example, a sender displayed as X who sent "hi" gives "X: hi".
                    content = sender + ": " + content;
                    // 是否有[有人@我] 提醒
                    if (TeamMemberAitHelper.hasAitExtension(recent)) {
                        // Once the session has no unread messages, the @ mark is cleared and the
                        // prefixed text is shown as is. While unread messages remain, the text is
                        // passed through getAitAlertString.
                        if (recent.getUnreadCount() == 0) { // 已读则清理@提醒
                            TeamMemberAitHelper.clearRecentContactAited(recent);
                        } else {
                            content = TeamMemberAitHelper.getAitAlertString(content);
                        }
                    }
                }
            }
        }
        return content;
    }

    private String getSenderName(String teamId, String account) {
        // The recent contact's id is passed as the team id to look up the member's display name.
        return TeamHelper.getTeamMemberDisplayName(teamId, account);
    }
}
