/*
 * Binds each community entry to a card showing the hospital name, a labelled director name
 * ("Center director:") and a labelled doctor count ("Community doctor count:"). It also picks one
 * of four icons from the row's layout position. The stored Context is used to fetch the icon
 * drawables.
 */
package com.qualetix.staffs.core.business.adapter;

import android.content.Context;

import com.qualetix.staffs.core.R;
import com.qualetix.staffs.core.bean.contact.director.CommunityDirectorListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommunityDirectorListAdapter extends BaseQuickAdapter<CommunityDirectorListBean, BaseViewHolder> {

    private Context context;

    public CommunityDirectorListAdapter(Context context, List<CommunityDirectorListBean> data) {
        super(R.layout.item_community_director_list_recycleview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityDirectorListBean item) {
        bindDirector(helper, item);
    }

    protected void bindDirector(BaseViewHolder helper, CommunityDirectorListBean item) {
        // The hospital name is set without an empty check. The two lines below add fixed prefixes
        // to the director name and the member count.
        helper.setText(R.id.tv_community_name, item.getCmntLeaderHospitalName());
        helper.setText(R.id.tv_community_director_name, "中心主任：" + item.getCmntLeaderName());
        helper.setText(R.id.tv_community_doctor_count, "社区医生数：" + item.getMemberCount());

        // Cycle through four icons by position
        switch ((helper.getLayoutPosition() + 1) % 4) {
            case 1:
                helper.setImageDrawable(R.id.iv_icon, context.getDrawable(R.mipmap.ic_community_director01));
                break;
            case 2:
                helper.setImageDrawable(R.id.iv_icon, context.getDrawable(R.mipmap.ic_community_director02));
                break;
            case 3:
                helper.setImageDrawable(R.id.iv_icon, context.getDrawable(R.mipmap.ic_community_director03));
                break;
            // Remainder 0 is reached for positions 3, 7, 11 and so on, so it maps to the fourth
            // icon.
            case 0:
                helper.setImageDrawable(R.id.iv_icon, context.getDrawable(R.mipmap.ic_community_director04));
                break;
        }
    }
}
