/*
 * Adapts a list of recent conversations for a RecyclerView. Each item gets a view type and a
 * stable key from its session type and contact id. Team conversations and all other conversations
 * use the same row layout but different digest holder classes. A RecentContactsCallback can be
 * stored on the adapter and read back through its getter.
 */
package com.qualeza.bloodsugar2.basicres.im.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.recent.RecentContactDigest;
import com.qualeza.bloodsugar2.basicres.im.recent.TeamRecentContactDigest;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近联系人列表adapter
 * <p/>
 */

public class RecentContactAdapter extends BaseMultiItemQuickAdapter {


    /**
     * Both types use the same layout; the value only selects which holder class binds the row.
     */
    interface ViewType {
        int TYPE_P2P = 1;
        int TYPE_TEAM = 2;
    }

    /**
     * 构造函数
     *
     * @param recyclerView RecyclerView
     * @param data         数据集合
     */
    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
        // Each type's registration pairs its layout with a holder class: RecentContactDigest for
        // one-to-one rows and TeamRecentContactDigest for team rows.
        addItemType(ViewType.TYPE_P2P, R.layout.recent_contact_list_item, RecentContactDigest.class);
        addItemType(ViewType.TYPE_TEAM, R.layout.recent_contact_list_item, TeamRecentContactDigest.class);
    }

    @Override
    protected int getViewType(Object data) {
        // The data is cast to RecentContact, so every item in the list must be one.
        return resolveViewType((RecentContact) data);
    }

    @Override
    protected String getItemKey(Object data) {
        return resolveItemKey((RecentContact) data);
    }

    /**
     * Only Team sessions get the team type; every other session type, not just P2P, falls back to
     * TYPE_P2P.
     */
    protected int resolveViewType(RecentContact recentContact) {
        if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            return ViewType.TYPE_TEAM;
        } else {
            return ViewType.TYPE_P2P;
        }
    }

    /**
     * The session type's value is part of the key, so one contact id in two session types gets two
     * keys. For example, with a type value v and contact "abc", the key is "v_abc".
     */
    protected String resolveItemKey(RecentContact recentContact) {
        return recentContact.getSessionType().getValue() + "_" + recentContact.getContactId();
    }

    /**
     * Only stored here, with the getter available to other code that needs it.
     */
    private RecentContactsCallback callback;

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }
}
