/*
 * Supplies the moments list with last-id paging and wraps single-moment repository requests, plus
 * sharing a moment to WeChat Moments through UMeng. requestPage gets the last id and a limit and
 * chooses a repository query from detailMode, listType and topicId. The fetch methods forward to
 * MomentRepository and return its LiveData unchanged. shareMoment builds a web share card from a
 * MomentBean and drives the activity's loading indicator from the share callbacks.
 */
package com.qualetix.staffs.moments.publish;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.UrlBuilder;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.bean.moment.MomentBean;
import com.qualetix.staffs.moments.R;
import com.qualetix.staffs.moments.repository.MomentRepository;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder;
import com.qualeza.bloodsugar2.basicres.ui.list.BaseListLastIdViewModel;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.json.JSONObject;

public class MomentListViewModel extends BaseListLastIdViewModel<List<MomentBean>, MomentBean> {

    /**
     * Process-wide repository instance shared with the other moment view models.
     */
    private final MomentRepository repository = MomentRepository.getInstance();

    /**
     * Changed only through setFilterMode; when true it overrides listType.
     */
    private boolean detailMode;
    public int listType;
    public String topicId;
    public String staffFilter;

    @Override
    protected MutableLiveData<Resource<BasicResponse<List<MomentBean>>>> requestPage(String lastId, int limit) {
        // Example: detailMode false, listType 1 and empty lastId refreshes the unread count, then
        // calls getMoments; listType 2 with topicId "t1" calls getMomentList and ignores lastId
        // and limit.
        if (!detailMode) {
            if (listType == 1) {
                // The unread count is refreshed only for requests whose lastId is empty, not for
                // those continuing from an earlier id.
                if(CollectionUtils.isEmpty(lastId)) {
                    repository.refreshUnreadCount();
                }
                return repository.getMoments(lastId, limit);
            } else {
                if (!TextUtils.isEmpty(topicId)) {
                    // The topic query takes neither lastId nor limit.
                    return repository.getMomentList(topicId, staffFilter);
                }
                return repository.getMomentsPage(staffFilter, lastId, limit);
            }
        } else {
            // Detail mode loads one moment by topicId, returned in list form.
            return repository.getMomentAsList(topicId);
        }
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> fetchMomentDetail(String topicId) {
        return repository.getMomentDetail(topicId);
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> fetchMomentComments(String topicId) {
        return repository.fetchSummary(topicId);
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>> fetchMomentsByStaff(String staffId, String messageType, String comment) {
        return repository.submitMoment(staffId, messageType, comment);
    }

    public MutableLiveData<Resource<BasicResponse<JSONObject>>>  fetchMomentLikes(String topicId) {
        return repository.fetchComments(topicId);
    }

    public MutableLiveData<Resource<BasicResponse<MomentBean>>> fetchMoment(String topicId) {
        return repository.getMoment(topicId);
    }

    public void setFilterMode(boolean detailMode, String staffFilter) {
        // Stores the first argument in detailMode and the second in topicId; the staffFilter field
        // is left as it was.
        this.detailMode = detailMode;
        this.topicId = staffFilter;
    }

    public void shareMoment(final Activity activity, MomentBean bean) {
        String url;

        // The share link is the built page URL plus a query string of the moment id, the staff id
        // and a fixed role value.
        url = UrlBuilder.buildWxUrl("/share_blood_sugar.html#/dynamicDetailes") +
                UrlParamBuilder.newInstance()
                        .put("id", bean.getId())
                        .put("staffId", bean.getStaffId())
                        .put("role", "cpy_nurse")
                        .toQueryString();

        final UserBean userBean = UserSession.getUser();
        // With no session user the prefix is empty; otherwise it is the user's name followed by
        // "护士：".
        String name = userBean == null ? "" : userBean.getName() + "护士：";
        String preUrl = "";
        String title;
        // A linked moment uses the link's icon and title; otherwise the first article image and
        // the article title are used.
        if (bean.getLink() != null) {
            preUrl = bean.getLink().getIcon();
            title = name + bean.getLink().getTitle();
        } else {
            if (!CollectionUtils.isEmpty(bean.getArticle().getArticleImg())) {
                preUrl = bean.getArticle().getArticleImg().get(0).getUrl();
            }
            title = name + bean.getArticle().getTitle();
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);

        UMImage thumb;
        // An empty thumbnail URL falls back to the app logo resource.
        if (CollectionUtils.isEmpty(preUrl)) {
            thumb = new UMImage(activity, R.mipmap.ic_app_logo_nurse);
        } else {
            thumb = new UMImage(activity, preUrl);
        }
        web.setThumb(thumb);

        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Only a BaseBusinessActivity gets the loading indicator; any other
                        // activity gets just the toasts.
                        if (activity instanceof BaseBusinessActivity) {
                            ((BaseBusinessActivity) activity).showLoading();
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Each of the three end callbacks dismisses the indicator immediately
                        // before showing its toast.
                        if (activity instanceof BaseBusinessActivity) {
                            ((BaseBusinessActivity) activity).dismissLoadingImmediately();
                        }
                        ToastUtils.show("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (activity instanceof BaseBusinessActivity) {
                            ((BaseBusinessActivity) activity).dismissLoadingImmediately();
                        }
                        ToastUtils.show("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (activity instanceof BaseBusinessActivity) {
                            ((BaseBusinessActivity) activity).dismissLoadingImmediately();
                        }
                        ToastUtils.show("分享取消");
                    }
                })
                .share();
    }
}
