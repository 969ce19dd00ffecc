/*
 * Shows a list of moments paged by each item's order key, in a mode chosen by launch extras. mType
 * 1 is the nurse feed, and mStartType 1 passes mSingleMomentId to the view model's filter mode to
 * show one moment. Row controls go through ChildClickListener by view id, and comment rows in the
 * nurse feed go to onCommentItemClick. Each network action returns a LiveData that a handle…Result
 * method observes with this activity as lifecycle owner. After a comment or a like succeeds, the
 * moment is fetched again and replaced in its row. With mStartType 0, unread-count events from the
 * event bus add, replace or remove an unread header at the top of the adapter header.
 */
package com.qualetix.staffs.moments.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.bean.moment.MomentBean;
import com.qualetix.staffs.moments.R;
import com.qualetix.staffs.moments.adapter.MomentsAdapter;
import com.qualetix.staffs.moments.publish.MomentListViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualeza.bloodsugar2.basicres.support.ResponseObserver;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.basicres.ui.PhotoBrowserActivity;
import com.qualeza.bloodsugar2.basicres.ui.list.BaseListLastIdMvvmActivity;
import com.qualeza.bloodsugar2.basicres.ui.list.BaseListLastIdViewModel;
import com.qualeza.bloodsugar2.basicres.widget.CommentDialog;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups;
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog;
import com.qualeza.bloodsugar2.basicres.widget.dialog.SelectBottomXPopDialog;
import com.qualeza.bloodsugar2.common.app.AppEvent;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.widget.dialog.BuilderDialog;
import com.qualeza.bloodsugar2.common.widget.dialog.ItemsDialog;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;
import com.qualeza.bloodsugar2.lib_base.decoration.ColorDividerDecoration;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * loadInitial and setupTitleBar read fields that only the ARouter.inject call in initData fills,
 * so they get the launch values only when they run after that call.
 */
public class MomentsActivity extends BaseListLastIdMvvmActivity {
    /**
     * Both publish editors use this request code, and onActivityResult refreshes the list when
     * such a request returns OK.
     */
    private static final int REQUEST_CODE_EDIT = 10;

    /**
     * Filled by injection. mStartType 0 is the full feed with event bus and publishing, and 1 is
     * the single-moment view opened from the message list.
     */
    String mSingleMomentId;
    int mStartType;
    String mDoctorId;
    String mAuthor;

    /**
     * 1为护士动态界面
     */
    int mType;

    @Override
    protected String getLastId(Object bean) {
        // The paging cursor is the moment's order value, not its id.
        return getOrderKey((MomentBean) bean);
    }

    @Override
    protected List extractList(Object bean) {
        return processList((List<MomentBean>) bean);
    }

    @Override
    protected BaseListLastIdViewModel createViewModel() {
        return loadInitial();
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // Injection runs after super.initData. The event bus is registered only for mStartType 0,
        // so a single-moment view gets no unread-count events.
        ARouter.getInstance().inject(this);
        if (mStartType == 0) {
            setRegisterEventBus(true);
        }
    }

    protected MomentListViewModel loadInitial() {
        // ViewModelProviders.of(this) keeps one instance per activity across configuration
        // changes, so the filter fields are set again on each call. topicId is always set to
        // mSingleMomentId, and filter mode is turned on only for mStartType 1.
        MomentListViewModel viewModel = ViewModelProviders.of(this).get(MomentListViewModel.class);
        if (mStartType == 1) {
            viewModel.setFilterMode(true, mSingleMomentId);
        }
        viewModel.listType = mType;
        viewModel.staffFilter = mDoctorId;
        viewModel.topicId = mSingleMomentId;
        return viewModel;
    }

    @Override
    protected void setupTitleBar(TitleBar titleBar) {
        // Later titles override earlier ones: mType 1 always shows "护士动态", even when an author is
        // given. Otherwise the title is "<author>的文章详情" when mAuthor is not empty, and "文章" when
        // it is.
        titleBar.setTitle("文章");
        if(!TextUtils.isEmpty(mAuthor)){
            titleBar.setTitle(mAuthor + "的文章详情");
        }

        if (mType == 1) {
            titleBar.setTitle("护士动态");
            if (mStartType == 0) {
                // The message icon appears only in the full nurse feed. Its click reaches
                // onWidgetClick through this activity as listener.
                titleBar.setRightDrawable(R.drawable.ic_moment_message);
                titleBar.setRightClickListener(this);
            }
        }
    }

    protected String getOrderKey(MomentBean bean) {
        return bean.getOrder();
    }

    protected List<MomentBean> processList(List<MomentBean> list) {
        return list;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ColorDividerDecoration();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The publish header exists only in the full nurse feed. It shifts adapter layout
        // positions by the header count, which onCommentItemClick and toggleExpandContent account
        // for.
        MomentsAdapter adapter = new MomentsAdapter(((MomentListViewModel) viewModel).items, mType);
        if (mType == 1 && mStartType == 0) {
            View header = LayoutInflater.from(this).inflate(R.layout.header_add_moment, null);
            header.setOnClickListener(this::showPublishDialog);
            adapter.addHeaderView(header);
        }
        adapter.setOnItemChildClickListener(new ChildClickListener());
        adapter.setCommentItemClickListener(this::onCommentItemClick);
        adapter.setImageItemClickListener(MomentsActivity::previewImages);
        return adapter;
    }

    private void showPublishDialog(View view) {
        new XPopup.Builder(this)
                .asCustom(new SelectBottomXPopDialog(this)
                        .addItem(new SelectBottomXPopDialog.ItemData("图文", "#333333"))
                        .addItem(new SelectBottomXPopDialog.ItemData("视频", "#333333"))
                        .listener(this::onPublishTypeSelected))
                .show();
    }

    /**
     * Position 0 opens the text-and-image editor and 1 opens the video editor. Any other position
     * does nothing.
     */
    private void onPublishTypeSelected(int pos) {
        switch (pos) {
            case 0:
                ActivityUtils.startActivityForResult(this, EditMomentArticleActivity.class, REQUEST_CODE_EDIT);
                break;
            case 1:
                ActivityUtils.startActivityForResult(this, EditMomentArticleVideoActivity.class, REQUEST_CODE_EDIT);
                break;
        }
    }

    /**
     * The position is used as an index into getData(), and the header count is added back only
     * where a view is looked up by layout position.
     */
    private class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            MomentBean bean = (MomentBean) adapter.getData().get(position);
            int id = view.getId();
            // Each branch handles one control, and any other id does nothing. The comment button
            // passes a null staffId, so the comment goes to the moment itself. The like button's
            // fetchMomentDetail result goes to handleLikeResult, which fetches the moment again on
            // success.
            if (id == R.id.tv_full_content) {
                // 展开文章内容
                toggleExpandContent(adapter, view, position);
            } else if (id == R.id.cl_url) {
                //打开文章链接
                openLink(bean);
            } else if (id == R.id.tv_admires_detail) {
                // The title comes from getShareTitle, which is an empty string when the moment has
                // neither an article nor a link.
                MomentAdmiresListActivity.start(MomentsActivity.this,
                        (ArrayList) bean.getAdmires(), getShareTitle(bean));
            } else if (id == R.id.tv_more_likers) {
                ARouter.getInstance().build("/Moments/LikerMoreActivity")
                        .withString("momentId", bean.getId())
                        .withString("staffId", bean.getStaffId())
                        .navigation();
            } else if (id == R.id.iv_share) {
                // 分享
                ((MomentListViewModel) viewModel).shareMoment(MomentsActivity.this, bean);
            } else if (id == R.id.iv_comment) {
                // 评论
                showCommentDialog(bean.getId(), null, position);

            } else if (id == R.id.iv_like) {
                // 点赞
                handleLikeResult(((MomentListViewModel) viewModel)
                        .fetchMomentDetail(bean.getId()), bean.getId(), position);

            } else if (id == R.id.iv_delete) {
                // On confirm, the fetchMomentComments result goes to handleDeleteMomentResult,
                // which removes the row. Cancel does nothing.
                ConfirmPopups.showMessage("您确定要删除这篇文章吗？", new ConfirmXPopDialog.ConfirmDialogCallback() {
                    @Override
                    public void onConfirm(int pos) {
                        handleDeleteMomentResult(((MomentListViewModel) viewModel)
                                .fetchMomentComments(bean.getId()), position);
                    }

                    @Override
                    public void onCancel(int pos) {

                    }
                });
            }
        }
    }

    /**
     * Static so it can serve as the image click listener. The clicked view is ignored, and an
     * empty list opens nothing.
     */
    private static void previewImages(Context context, ImageView iv, int position, List list) {
        if (!CollectionUtils.isEmpty(list)) {
            PhotoBrowserActivity.start(context, (ArrayList) list, position);
        }
    }

    /**
     * Only the nurse feed reacts. rootPosition counts the header, so it is reduced by
     * getHeaderLayoutCount before indexing the data: with one header, rootPosition 3 is data index
     * 2. The user's own comment opens the delete menu, and any other comment opens a reply dialog
     * addressed to its author.
     */
    private void onCommentItemClick(BaseQuickAdapter adapter, View view, int rootPosition, int childPosition) {
        if (mType == 1) {
            MomentBean bean = (MomentBean) getAdapter().getData().get(rootPosition - getAdapter().getHeaderLayoutCount());
            MomentBean.CommentsBean commentsBean = bean.getComments().get(childPosition);
            if (commentsBean.getIsMine() == 1) {
                showDeleteMenu(commentsBean.getId(), adapter, rootPosition, childPosition);
            } else {
                showCommentDialog(bean.getId(), commentsBean.getFromUserId(), rootPosition - getAdapter().getHeaderLayoutCount());
            }
        }
    }

    @Override
    protected boolean isListEmpty(List list) {
        // The nurse feed is never reported empty to the base class, even when it has no moments.
        if (mType == 1) {
            return false;
        }
        return CollectionUtils.isEmpty(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Umeng's share API needs activity results forwarded for its share flows to complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_EDIT && isResultOk(resultCode)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onWidgetClick(View v, int viewResId) {
        super.onWidgetClick(v, viewResId);
        if (viewResId == R.id.container_title_right) {
            // 进入消息列表
            ActivityUtils.startActivity(this, MomentsMessageActivity.class);
        }
    }

    @Subscribe
    public void onUnreadCountEvent(AppEvent.UnreadCountEvent event) {
        updateUnreadHeader(event.getUnreadCount());
    }

    /**
     * When there is more than one header child, child 0 is taken to be the unread header. With two
     * headers, a count of 0 removes child 0 and a count of 5 replaces it with "5 条新消息". With one
     * header, a count of 5 inserts a new header at index 0.
     */
    private void updateUnreadHeader(int unreadCount) {
        BaseQuickAdapter adapter = getAdapter();
        int headerCount = adapter.getHeaderLayout().getChildCount();
        if (unreadCount <= 0) {
            if (headerCount > 1) {
                adapter.getHeaderLayout().removeViewAt(0);
            }
            return;
        }

        View unreadHeader = LayoutInflater.from(this).inflate(R.layout.header_unread_msg, recyclerView, false);
        TextView tvUnread = unreadHeader.findViewById(R.id.tv_unread);
        tvUnread.setText(unreadCount + " 条新消息");
        tvUnread.setOnClickListener(MomentsActivity::openMomentsMessage);
        if (headerCount > 1) {
            adapter.setHeaderView(unreadHeader, 0);
        } else {
            adapter.addHeaderView(unreadHeader, 0);
        }
    }

    /**
     * StartType 1 makes the message list set RESULT_OK and mark all messages read once it reaches
     * the end.
     */
    private static void openMomentsMessage(View view) {
        ARouter.getInstance().build("/Moments/MomentsMessageActivity")
                .withInt("StartType", 1)
                .navigation();
    }

    /**
     * staffId is null for a top-level comment and the commenter's id for a reply. adapterPosition
     * is a data index and is used later to replace the refreshed moment.
     */
    private void showCommentDialog(String momentId, String staffId, int adapterPosition) {
        new CommentDialog(this).setOnSendListener((dialog, content) -> {
            submitComment(momentId, staffId, adapterPosition, dialog, content);
        }).show();
    }

    private void submitComment(String momentId, String staffId, int position, CommentDialog dialog, String commentText) {
        handleCommentResult(((MomentListViewModel) viewModel)
                .fetchMomentsByStaff(momentId, staffId, commentText), dialog, momentId, position);
    }

    /**
     * Delete goes to onDeleteConfirmed, and cancel only dismisses the menu.
     */
    private void showDeleteMenu(String commentId, BaseQuickAdapter adapter, int listPosition, int childPosition) {
        new ItemsDialog(this)
                .addItem(R.string.delete, (dialog, v) -> onDeleteConfirmed(commentId, adapter, listPosition, childPosition, dialog, v))
                .addBottomItem(R.string.cancel, MomentsActivity::dismissDialog)
                .show();
    }

    private void onDeleteConfirmed(String commentId, BaseQuickAdapter adapter, int listPosition, int index,
                                   BuilderDialog dialog, View view) {
        // The comment id is passed to fetchMomentLikes, and its result drives the removal in
        // handleDeleteResult.
        handleDeleteResult(dialog, ((MomentListViewModel) viewModel).fetchMomentLikes(commentId), adapter, listPosition, index);
    }

    private static void dismissDialog(BuilderDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * On success, the comment is removed from the inner comment adapter at index. The outer row at
     * listPosition, which still counts the header, is then redrawn. On loading or error nothing
     * happens, so the menu stays open after a failure.
     */
    private void handleDeleteResult(BuilderDialog dialog, LiveData<Resource<BasicResponse<JSONObject>>> data,
                                    BaseQuickAdapter adapter, int listPosition, int index) {
        data.observe(this, new ResponseObserver<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject object) {
                dialog.dismiss();
                adapter.remove(index);
                getAdapter().notifyItemChanged(listPosition);
            }

            @Override
            protected void onLoading(BasicResponse<JSONObject> response) {

            }

            @Override
            protected void onError(String msg) {

            }
        });
    }

    private void handleCommentResult(LiveData<Resource<BasicResponse<JSONObject>>> data, CommentDialog dialog,
                                     String momentId, int position) {
        // On success, the dialog closes and the moment is fetched again to refresh its row. On
        // error, the dialog closes as well.
        data.observe(this, new ResponseObserver<JSONObject>() {
            @Override
            protected void onLoading(BasicResponse<JSONObject> response) {
                showLoading();
            }

            @Override
            protected void onSuccess(JSONObject object) {
                dismissLoadingImmediately();
                dialog.dismiss();
                handleSingleMomentResult(((MomentListViewModel) viewModel).fetchMoment(momentId), position);
            }

            @Override
            protected void onError(String msg) {
                dialog.dismiss();
                dismissLoadingImmediately();
            }
        });
    }

    /**
     * Replaces the item at the data index with the freshly fetched moment. Loading and errors are
     * ignored, so on failure the row keeps its old state.
     */
    private void handleSingleMomentResult(LiveData<Resource<BasicResponse<MomentBean>>> data, int position) {
        data.observe(this, new ResponseObserver<MomentBean>() {
            @Override
            protected void onSuccess(MomentBean momentBean) {
                ((MomentsAdapter) getAdapter()).setData(position, momentBean);
            }

            @Override
            protected void onLoading(BasicResponse<MomentBean> response) {

            }

            @Override
            protected void onError(String msg) {

            }
        });
    }

    /**
     * Removes the row on success. When that was the last moment, the loading page shows NO_DATA.
     */
    private void handleDeleteMomentResult(LiveData<Resource<BasicResponse<JSONObject>>> data, int position) {
        data.observe(this, new ResponseObserver<JSONObject>() {
            @Override
            protected void onLoading(BasicResponse<JSONObject> response) {
                showLoading();
            }

            @Override
            protected void onSuccess(JSONObject object) {
                dismissLoadingImmediately();
                getAdapter().remove(position);
                if (CollectionUtils.isEmpty(getAdapter().getData())) {
                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA);
                }
            }

            @Override
            protected void onError(String msg) {
                dismissLoadingImmediately();
            }
        });
    }

    /**
     * A successful like does not change the row directly; the moment is fetched again so the row
     * shows the server's state.
     */
    private void handleLikeResult(LiveData<Resource<BasicResponse<JSONObject>>> data,
                                  String id, int position) {
        data.observe(this, new ResponseObserver<JSONObject>() {
            @Override
            protected void onLoading(BasicResponse<JSONObject> response) {
                showLoading();
            }

            @Override
            protected void onSuccess(JSONObject object) {
                dismissLoadingImmediately();

                handleSingleMomentResult(((MomentListViewModel) viewModel)
                        .fetchMoment(id), position);
            }

            @Override
            protected void onError(String msg) {
                dismissLoadingImmediately();
            }
        });
    }

    /**
     * The clicked view's tag must already hold a Boolean. When the tag is true, the content is
     * expanded to unlimited lines, the tag becomes false and the label becomes "收起". When it is
     * false, the content is limited to 6 lines, the tag becomes true and the label becomes "全文".
     * If the content view is off screen, only the tag and label flip.
     */
    private void toggleExpandContent(BaseQuickAdapter adapter, View view, int position) {
        TextView tvFullContent = (TextView) view;
        TextView tvContent = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tv_article_content);
        boolean isFullContent = (boolean) view.getTag();
        if (tvContent != null) {
            tvContent.setMaxLines(isFullContent ? Integer.MAX_VALUE : 6);
        }
        view.setTag(!(boolean) view.getTag());
        tvFullContent.setText((boolean) view.getTag() ? "全文" : "收起");
    }

    /**
     * The article title is used first, then the link title, and otherwise an empty string.
     */
    private String getShareTitle(MomentBean momentBean) {
        if (momentBean != null) {
            if (momentBean.getArticle() != null) {
                return momentBean.getArticle().getTitle();
            } else if (momentBean.getLink() != null) {
                return momentBean.getLink().getTitle();
            }
        }
        return "";
    }

    /**
     * A web page opens only when the link bean passes the CollectionUtils.isEmpty check and its
     * URL is not empty. Otherwise a toast reports the empty URL.
     */
    private void openLink(MomentBean momentBean) {
        MomentBean.LinkBean linkBean = momentBean.getLink();
        if (!CollectionUtils.isEmpty(linkBean) && !TextUtils.isEmpty(linkBean.getUrl())) {
            WVCommonActivity.start(this, linkBean.getUrl(), linkBean.getTitle());
        } else {
            ToastUtils.showShort("数据异常，URL为空！");
        }
    }
}
