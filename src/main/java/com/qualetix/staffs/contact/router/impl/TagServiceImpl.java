/*
 * Puts tag operations behind the TagService interface by forwarding each call to the API service.
 * Methods that take an ApiObserver subscribe it themselves and deliver results on the Android main
 * thread. Methods that return an Observable neither subscribe nor set a scheduler, so the caller
 * decides which thread receives results and owns the subscription. Arguments are passed through
 * unchanged, with no checks or transformation.
 */
package com.qualetix.staffs.contact.router.impl;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean;
import com.qualeza.bloodsugar2.basicres.bean.tag.TagPatientBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.router.TagService;
import com.qualeza.lib.network.observer.ApiObserver;

import java.util.List;

public class TagServiceImpl implements TagService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void removeTag(String tagId, ApiObserver observer) {
        // The caller's observer gets every callback for this request on the main thread.
        ApiServiceProvider.getApiService()
                .removeTag(tagId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void assignTagsToPatients(String tagId, List<String> patientIds, ApiObserver observer) {
        String token = "";
        ApiServiceProvider
                .getApiService()
                .assignTagToPatients(tagId, patientIds, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void assignTag(String patientId, String tagId, ApiObserver observer) {
        String token = "";
        ApiServiceProvider
                .getApiService()
                .assignTag(patientId, tagId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void saveTag(String tag, ApiObserver observer) {
        String token = "";
        ApiServiceProvider
                .getApiService()
                .saveTag(tag, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public Observable<BasicResponse<List<TagBean>>> getTagList() {
        String token = "";
        return ApiServiceProvider
                .getApiService()
                .getTagList(token);
    }

    @Override
    public Observable<BasicResponse<List<TagBean>>> getTagOptions() {
        String token = "";
        return ApiServiceProvider
                .getApiService()
                .getTagOptions(token);
    }

    @Override
    public void removeTagsFromPatients(List<String> patientIds, String tagId, ApiObserver observer) {
        String token = "";

        ApiServiceProvider
                .getApiService()
                .removeTagFromPatients(patientIds, tagId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void unassignTag(String tagId, String patientId, ApiObserver observer) {
        String token = "";

        ApiServiceProvider
                .getApiService()
                .unassignTag(tagId, patientId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public Observable<BasicResponse<List<TagPatientBean>>> getPatientTags(String patientName,
                                                                  String tagId,
                                                                  int pageIndex) {
        // pageIndex is forwarded as given, so paging starts wherever the caller's own counting
        // starts.
        return ApiServiceProvider.getApiService()
                .getTagPatientList(patientName, tagId, pageIndex, "");
    }

    @Override
    public Observable<BasicResponse<List<TagPatientBean>>> getFilteredPatientTags(String patientName,
                                                                          String patientGroup,
                                                                          String tagIds,
                                                                          int pageIndex) {
        // tagIds is one String, not a list, so callers must combine several ids into a single
        // value in the form the API expects.
        return ApiServiceProvider.getApiService()
                .getFilteredTagPatientList(patientName, patientGroup, tagIds, pageIndex, "");
    }
}
