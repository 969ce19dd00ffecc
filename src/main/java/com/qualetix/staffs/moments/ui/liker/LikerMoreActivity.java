/*
 * Loads the full list of people who liked one moment and shows each one's name and avatar.
 * initData reads the moment and staff ids, and initView attaches an adapter over an empty list.
 * The request in doBusiness then replaces the adapter's data with the response.
 */
package com.qualetix.staffs.moments.ui.liker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.moment.MomentBean;
import com.qualetix.staffs.moments.R;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;
import com.qualeza.lib.network.observer.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Everyone who liked a moment (route /Moments/LikerMoreActivity, extras momentId and staffId);
 * the feed row shows only the first few likers.
 */
public class LikerMoreActivity extends BaseBusinessActivity {
    private String momentId;
    private String staffId;
    /**
     * Starts empty as the adapter's first data; the response replaces it through setNewData.
     */
    private final List<MomentBean.LikesBean> likers = new ArrayList<>();
    private LikerAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
        // Without a bundle, both ids stay null.
        if (bundle != null) {
            momentId = bundle.getString("momentId");
            staffId = bundle.getString("staffId");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_liker_more;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("觉得很赞的人");
        RecyclerView list = findViewById(R.id.recv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LikerAdapter(likers);
        list.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        // Only onSuccess touches the adapter, so a failed request leaves the list empty.
        ApiServiceProvider.getApiService().getMomentLikers(momentId, staffId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BasicResponse<List<MomentBean.LikesBean>>>() {
                    @Override
                    public void onSuccess(BasicResponse<List<MomentBean.LikesBean>> response) {
                        // Null data becomes an empty list, so the adapter never receives null.
                        adapter.setNewData(response.getData() == null ? new ArrayList<>() : response.getData());
                    }
                });
    }

    /**
     * Static, so it holds no reference to the activity; each like becomes one item_liker row.
     */
    private static class LikerAdapter extends BaseQuickAdapter<MomentBean.LikesBean, BaseViewHolder> {
        LikerAdapter(List<MomentBean.LikesBean> data) {
            super(R.layout.item_liker, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MomentBean.LikesBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // The avatar placeholder shows while the image loads.
            Glide.with(mContext)
                    .load(item.getHeadImg())
                    .apply(RequestOptions.placeholderOf(R.drawable.placeholder_avatar))
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
