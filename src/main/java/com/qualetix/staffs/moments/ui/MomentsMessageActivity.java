/*
 * Lists moment messages, likes and comments, paged through MomentMessageViewModel. mStartType is
 * injected in initData and passed to the view model as its list type. Tapping a row opens
 * MomentsActivity in single-moment mode for that message's moment. With mStartType 1, reaching the
 * end of the list sets RESULT_OK and marks all messages read.
 */
package com.qualetix.staffs.moments.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.bean.moment.MomentMessageBean;
import com.qualetix.staffs.moments.R;
import com.qualetix.staffs.moments.publish.MomentMessageViewModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.image.ImageOptions;
import com.qualeza.bloodsugar2.basicres.ui.list.BaseListMvvmActivity;
import com.qualeza.bloodsugar2.basicres.ui.list.BasePagedList;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.lib_base.decoration.ColorDividerDecoration;

import java.util.List;

public class MomentsMessageActivity extends BaseListMvvmActivity
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by injection; 1 when opened from the unread header in MomentsActivity.
     */
    int mStartType;

    @Override
    protected List extractList(Object bean) {
        return getContentList((MomentMessageBean) bean);
    }

    @Override
    protected BasePagedList createViewModel() {
        return loadInitial();
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        ARouter.getInstance().inject(this);
    }

    protected MomentMessageViewModel loadInitial() {
        MomentMessageViewModel viewModel = createViewModel(MomentMessageViewModel.class);
        // loadInitial reads mStartType, so it gets the launch value only after the inject call in
        // initData.
        viewModel.setListType(mStartType);
        return viewModel;
    }

    @Override
    protected void setupTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.titile_message_list);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ColorDividerDecoration();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        MessageAdapter adapter = new MessageAdapter(((MomentMessageViewModel) viewModel).items);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens MomentsActivity with StartType 1 and the message's dynamic id as singleMomentId,
        // which narrows that screen to this one moment.
        MomentMessageBean.ContentBean contentBean = (MomentMessageBean.ContentBean) adapter.getData().get(position);
        ARouter.getInstance().build("/Moments/MomentsActivity")
                .withString("singleMomentId", contentBean.getDynamicId())
                .withInt("StartType", 1)
                .navigation();
    }

    protected List<MomentMessageBean.ContentBean> getContentList(MomentMessageBean bean) {
        return bean.getContent();
    }

    @Override
    protected void onNoMoreData() {
        super.onNoMoreData();
        // Messages are marked read only when the whole list has been loaded, and only when the
        // screen was opened from the unread header.
        if (mStartType == 1) {
            setResult(RESULT_OK);
            // 标记一下
            ((MomentMessageViewModel) viewModel).markAllRead(this);
        }
    }

    /**
     * Binds each message row: avatar, name, time, and either a like icon or a comment text.
     */
    private class MessageAdapter extends BaseQuickAdapter<MomentMessageBean.ContentBean, BaseViewHolder> {
        MessageAdapter(List<MomentMessageBean.ContentBean> list) {
            super(R.layout.item_moment_message, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MomentMessageBean.ContentBean item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder holder, MomentMessageBean.ContentBean item) {
            Glide.with(holder.itemView)
                    .load(item.getPatientHeadImg())
                    .apply(ImageOptions.roundedOptions(2))
                    .apply(ImageOptions.avatarOptions())
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_name, item.getPatientName());

            // Type 1 shows the like icon and type 2 shows the comment text. Any other type shows
            // neither, though the comment text is still set.
            holder.setVisible(R.id.iv_like, item.getType() == 1);
            holder.setVisible(R.id.tv_comment, item.getType() == 2);
            holder.setText(R.id.tv_comment, item.getContent());
            holder.setText(R.id.tv_time, item.getCreatedTime());
        }
    }
}
