package com.qualetix.staffs.moments.publish;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.bean.moment.MomentPublishBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.misc.ImageUploadHelper;
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.EditAddImageLayoutAdapter;
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.ImageItem;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.lib.network.observer.ApiObserver;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Image article editor state. It follows the same publish and draft flow as the video editor, with
 * a separate prefs key.
 */
public class ImageArticleViewModel extends BaseViewModel {

    private boolean uploading;

    public final MutableLiveData<JSONObject> publishResult = new MutableLiveData<>();
    public final MutableLiveData<List<String>> imageUrls = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> content = new MutableLiveData<>();

    /**
     * publish sends this list. Upload results go to imageUrls, and nothing in this class copies
     * them into urls.
     */
    public final List<String> urls = new ArrayList<>();

    /* 发布 */
    public void publish() {
        // Article type "0" is always sent with duration 0.
        MomentPublishBean publishBean = new MomentPublishBean("", "", null, null, "0",0);
        publishBean.setTitle(title.getValue());
        publishBean.setContent(content.getValue());
        publishBean.setUrls(urls);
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
                        // Only failure code 1000 reaches errorMessage. Success posts null to
                        // loading, and failure and error post false.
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
                        loading.postValue(null);
                        publishResult.postValue(basicResponse.getData());
                    }


                });
    }


    public void uploadImages(List<String> imagePaths) {
        ImageUploadHelper.Companion.upload(
                imagePaths,
                this::onUploadSuccess,
                this::onUploadError,
                this::onUploadStart
        );
    }

    private Unit onUploadSuccess(List<String> uploadPaths) {
        // setValue requires the main thread, unlike the postValue in onUploadStart.
        loading.setValue(null);
        imageUrls.setValue(uploadPaths);
        return null;
    }

    private Unit onUploadError(Throwable throwable) {
        loading.setValue(false);
        toast.postValue(throwable.getMessage());
        return null;
    }

    /**
     * Returns the list it was given, unchanged.
     */
    private List onUploadStart(List value) {
        loading.postValue(true);
        return value;
    }

    /* 参数校验 */
    public boolean isInputValid() {
        String title = this.title.getValue();
        String content = this.content.getValue();
        if (CollectionUtils.isEmpty(title)) {
            toastCompat.postValue("文章标题不能为空");
            return false;
        } else if (CollectionUtils.isEmpty(content)) {
            toastCompat.postValue("文章内容不能为空");
            return false;
        } else {
            return true;
        }
    }

    /* 保存草稿箱 */
    public void saveDraft(EditAddImageLayoutAdapter<ImageItem> imageLayout) {
        String title = this.title.getValue();
        String content = this.content.getValue();
        // The draft keeps the layout's current image paths, not the uploaded urls.
        List<String> imagePaths = imageLayout.getImagePaths();
        // A draft with no title, content or images is cleared rather than saved.
        if (CollectionUtils.isEmpty(title) && CollectionUtils.isEmpty(content) && CollectionUtils.isEmpty(imagePaths)) {
            clearDraft();
            return;
        }

        /* 准备数据 */
        MomentPublishBean publishBean = new MomentPublishBean("", "", null, null, "0",0);
        publishBean.setTitle(title);
        publishBean.setContent(content);
        publishBean.setUrls(imagePaths);

        /* 保存草稿 */
        BaseStorage.getUserPrefs().put("Moment_Editing_Article_Cache", publishBean);
    }

    public void clearDraft() {
        BaseStorage.getUserPrefs().put("Moment_Editing_Article_Cache", (Object) null);
    }

    public boolean hasDraft() {
        MomentPublishBean publishBean = BaseStorage.getUserPrefs().get("Moment_Editing_Article_Cache", MomentPublishBean.class, null);
        return publishBean != null;
    }

    /* 加载草稿箱 */
    public void restoreDraft(EditAddImageLayoutAdapter<ImageItem> imageLayout) {
        SpHelper spHelper = BaseStorage.getUserPrefs();
        MomentPublishBean publishBean = spHelper.get("Moment_Editing_Article_Cache", MomentPublishBean.class, null);
        // urls stays null when there is no draft. The layout is still cleared and refilled from
        // ImageItem.fromPaths(null).
        List<String> urls = null;
        if (publishBean != null) {
            title.postValue(publishBean.getTitle());
            content.postValue(publishBean.getContent());
            urls = publishBean.getUrls();
        }
        // Clearing first keeps a repeated restore from adding the images twice.
        imageLayout.clearData();
        imageLayout.addData(ImageItem.fromPaths(urls));
    }

    public boolean getUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
