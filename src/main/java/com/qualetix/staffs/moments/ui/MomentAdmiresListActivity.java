/*
 * Lists the admire entries passed in through the Intent, and opens the detail screen for the entry
 * that is tapped. start puts the list and an article title into the extras, and initData reads
 * them back. initView wraps the list in an adapter, attaches a click listener and sets up the
 * RecyclerView. The click listener gets the tapped entry from the adapter's data by position and
 * forwards it, together with the same title, to MomentAdmireDetailActivity.start. Each row shows
 * the avatar, nickname, creation time and amount, and the colour of the amount depends on its
 * sign.
 */
package com.qualetix.staffs.moments.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qualetix.staffs.core.bean.moment.MomentBean;
import com.qualetix.staffs.moments.R;
import com.qualetix.staffs.moments.R2;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.image.ImageOptions;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.DateUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;
import com.qualeza.bloodsugar2.lib_base.decoration.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MomentAdmiresListActivity extends BaseBusinessActivity {

    @BindView(R2.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R2.id.recv)
    RecyclerView mRecv;

    /**
     * Filled from the "dataList" extra and handed straight to the adapter as its data.
     */
    private ArrayList<MomentBean.AdmiresBean> admires;
    private String articleTitle;

    /**
     * The keys "dataList" and "articleTitle" must match the ones read in initData.
     */
    public static void start(Context context, ArrayList<MomentBean.AdmiresBean> admires, String articleTitle) {
        Intent starter = new Intent(context, MomentAdmiresListActivity.class);
        starter.putParcelableArrayListExtra("dataList", admires);
        starter.putExtra("articleTitle", articleTitle);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle extras) {
        admires = extras.getParcelableArrayList("dataList");
        articleTitle = extras.getString("articleTitle");
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_admires_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        AdmiresAdapter2 adapter = new AdmiresAdapter2(admires);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data list, which is the list passed in
                // through the Intent.
                MomentBean.AdmiresBean admireDetail = (MomentBean.AdmiresBean) adapter.getData().get(position);
                // Only the single tapped entry is sent on, and the title is passed along so the
                // detail screen can show it.
                MomentAdmireDetailActivity.start(MomentAdmiresListActivity.this, admireDetail, articleTitle);
            }
        });
        // A vertical linear list, with a divider drawn between the rows.
        mRecv.setLayoutManager(new LinearLayoutManager(this));
        mRecv.addItemDecoration(new ColorDividerDecoration());
        mRecv.setAdapter(adapter);

    }

    @Override
    public void doBusiness() {

    }

    /**
     * Creates each row from item_admires_list and fills it through bindItem.
     */
    private class AdmiresAdapter2 extends BaseQuickAdapter<MomentBean.AdmiresBean, BaseViewHolder> {

        public AdmiresAdapter2(List<MomentBean.AdmiresBean> data) {
            super(R.layout.item_admires_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MomentBean.AdmiresBean item) {
            // BaseQuickAdapter calls convert for each row it binds, and the work is passed to
            // bindItem.
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MomentBean.AdmiresBean admire) {
            // Loads the avatar with the shared default image options, scoped to the row's view.
            Glide.with(helper.itemView)
                    .load(admire.getHeadImg())
                    .apply(ImageOptions.defaultOptions())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_nick_name, admire.getNickname());
            // Converts between two patterns that differ only in the seconds field, so the shown
            // time has minute precision.
            helper.setText(R.id.tv_time, DateUtils.format(admire.getCreatedTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            // The pattern "0.00" asks for two fraction digits.
            helper.setText(R.id.tv_money, "¥ " + NumberUtils.formatDouble("0.00", admire.getAmount()));
            // A zero or positive amount gets the first colour and a negative amount gets the
            // second, so a value of 0 is shown in the first colour.
            helper.setTextColor(R.id.tv_money, ColorUtils.parseColor(admire.getAmount() >= 0 ? "#FF3AAF47" : "#FFF55252"));
        }
    }
}
