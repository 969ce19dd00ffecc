package com.qualetix.staffs.moments.publish;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.bean.moment.MomentPublishBean;
import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.util.CommonUtils;
import com.qualeza.bloodsugar2.basicres.util.DurationUtil;
import com.qualeza.bloodsugar2.basicres.misc.ImageUploadHelper;
import com.qualeza.bloodsugar2.basicres.widget.editaddvideo.EditAddVideoLayout;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.lib.network.observer.ApiObserver;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Video article editor state. It publishes the article, uploads one video and keeps a single draft
 * in user prefs under its own key.
 */
public class VideoArticleViewModel extends BaseViewModel {

    private boolean uploading;

    public final MutableLiveData<JSONObject> publishResult = new MutableLiveData<>();
    public final MutableLiveData<String> uploadPath = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> content = new MutableLiveData<>();
    public final MutableLiveData<String> articleType = new MutableLiveData<>();

    public String videoUrl = "";
    public String coverUrl = "";

    /**
     * updateDuration sets this, and publish and saveDraft send it. The layout is given duration /
     * 1000, so 95000 is formatted as 95.
     */
    public int duration = 0;

    /* 发布 */
    public void publish() {
        // Article type "1" carries the current duration. The video list is left unset when
        // videoUrl is empty.
        MomentPublishBean publishBean = new MomentPublishBean("", "", null, null, "1",duration);
        publishBean.setTitle(title.getValue());
        publishBean.setContent(content.getValue());
        if (!TextUtils.isEmpty(videoUrl)) {
            publishBean.setVideoUrls(new ArrayList<String>(Arrays.asList(videoUrl)));
        }
        ApiServiceProvider.getApiService().publishMoment(publishBean)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BasicResponse<JSONObject>>() {
                    @Override
                    public void onStart(io.reactivex.disposables.Disposable d) {
                        super.onStart(d);
                        loading.postValue(true);
                    }

                    @Override
                    public void onFailure(int i, String s, BasicResponse<JSONObject> basicResponse) {
                        super.onFailure(i, s, basicResponse);
                        loading.postValue(false);
                        // Only failure code 1000 puts its message into errorMessage. Other failure
                        // codes just clear loading.
                        if (i == 1000) {
                            errorMessage.postValue(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading.postValue(false);
                    }

                    @Override
                    public void onSuccess(BasicResponse<JSONObject> basicResponse) {
                        // Success posts null rather than false, so observers can tell it apart
                        // from the false posted on failure and error.
                        loading.postValue(null);
                        publishResult.postValue(basicResponse.getData());
                    }


                });
    }


    /**
     * Start sets loading to true. Success stores the remote path in uploadPath. Error clears
     * loading and toasts the exception message.
     */
    public void uploadVideo(String videoPath) {
        ImageUploadHelper.Companion.upload(
                videoPath,
                this::onUploadSuccess,
                this::onUploadError,
                this::onUploadStart
        );
    }

    private Unit onUploadSuccess(String uploadPath) {
        // LiveData.setValue must run on the main thread, so this callback has to be delivered
        // there. onUploadStart uses postValue instead.
        loading.setValue(null);
        this.uploadPath.setValue(uploadPath);
        Logger.t("q").d("视频上传后的路径：" + uploadPath);
        return null;
    }

    private Unit onUploadError(Throwable throwable) {
        Logger.t("q").d("视频上传出错：");
        loading.setValue(false);
        toast.postValue(throwable.getMessage());
        return null;
    }

    private Unit onUploadStart() {
        Logger.t("q").d("视频开始上传");
        loading.postValue(true);
        return null;
    }

    /* 参数校验 */
    public boolean isInputValid() {
        String title = this.title.getValue();
        String content = this.content.getValue();
        // The title is checked before the content, so only the first empty field is toasted.
        if (CollectionUtils.isEmpty(title)) {
            toast.postValue("文章标题不能为空");
            return false;
        } else if (CollectionUtils.isEmpty(content)) {
            toast.postValue("文章内容不能为空");
            return false;
        } else {
            return true;
        }
    }

    /* 保存草稿箱 */
    public void saveDraft() {
        String title = this.title.getValue();
        String content = this.content.getValue();
        // When title, content and coverUrl are all empty, the stored draft is removed instead of
        // saving an empty one.
        if (CollectionUtils.isEmpty(title) && CollectionUtils.isEmpty(content) && CollectionUtils.isEmpty(coverUrl)) {
            clearDraft();
            return;
        }

        /* 准备数据 */
        MomentPublishBean publishBean = new MomentPublishBean("", "", null, null, "1",duration);
        publishBean.setTitle(title);
        publishBean.setContent(content);
        if (!TextUtils.isEmpty(coverUrl)) {
            // The draft stores coverUrl as its only video url. restoreDraft reads it back into
            // coverUrl.
            publishBean.setVideoUrls(new ArrayList<>(Arrays.asList(coverUrl)));
        }

        /* 保存草稿 */
        BaseStorage.getUserPrefs().put("Moment_Editing_Article_Video_Cache", publishBean);
    }

    public void clearDraft() {
        // Writing null under the key removes the draft. hasDraft and restoreDraft treat a null
        // read as no draft.
        BaseStorage.getUserPrefs().put("Moment_Editing_Article_Video_Cache", (Object) null);
    }

    public boolean hasDraft() {
        MomentPublishBean publishBean = BaseStorage.getUserPrefs().get("Moment_Editing_Article_Video_Cache", MomentPublishBean.class, null);
        return publishBean != null;
    }

    /* 加载草稿箱 */
    public void restoreDraft(EditAddVideoLayout layout) {
        // Only the first stored url is restored. The duration is recomputed from it, not read from
        // the bean.
        MomentPublishBean publishBean = BaseStorage.getUserPrefs().get("Moment_Editing_Article_Video_Cache", MomentPublishBean.class, null);
        if (publishBean != null) {
            title.postValue(publishBean.getTitle());
            content.postValue(publishBean.getContent());
            articleType.postValue(publishBean.getArticleType());
            if (!CollectionUtils.isEmpty(publishBean.getVideoUrls())) {
                String videoUrl = publishBean.getVideoUrls().get(0);
                layout.setCover(videoUrl);
                this.coverUrl = videoUrl;
                updateDuration(layout);
            }
        }
    }

    public boolean getUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void updateDuration(EditAddVideoLayout layout) {
        // Duration is always measured from coverUrl, not videoUrl.
        duration =(int) CommonUtils.getAudioDuration(this.coverUrl);
        layout.setDuration(DurationUtil.format(duration / 1000));
    }
}
