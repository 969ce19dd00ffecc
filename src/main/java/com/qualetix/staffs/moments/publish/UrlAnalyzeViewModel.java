/*
 * Makes two link-post requests. requestAnalysis forwards content, labels and an article id to the
 * repository's publishMoment and returns its LiveData, and analyzeUrl sends a URL for analysis and
 * delivers the result into urlAnalysis through the base class's requestWithEmptyCheck observer.
 */
package com.qualetix.staffs.moments.publish;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.moment.UrlAnalyzeBean;
import com.qualetix.staffs.moments.repository.MomentRepository;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import org.json.JSONObject;

public class UrlAnalyzeViewModel extends BaseViewModel {

    private final MomentRepository repository = MomentRepository.getInstance();

    /**
     * Filled by analyzeUrl on the main thread.
     */
    public final MutableLiveData<UrlAnalyzeBean> urlAnalysis = new MutableLiveData<>();

    /* 发布 */
    public MutableLiveData<Resource<BasicResponse<JSONObject>>> requestAnalysis(String content,String tallLabel, String labels, String artId) {
        // The caller observes the returned LiveData; nothing is stored in this view model.
        return repository.publishMoment(content,tallLabel, labels, artId);
    }



    public void analyzeUrl(String url) {
        // Responses are switched to the main thread before requestWithEmptyCheck writes into
        // urlAnalysis.
        ApiServiceProvider.getApiService().analyzeUrl(url)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(requestWithEmptyCheck(urlAnalysis));
    }

}
