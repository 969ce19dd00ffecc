/*
 * Keeps a local copy of the doctor list, refreshes it from the API and publishes a sorted list
 * grouped by first letter. loadDoctors first shows the stored doctors, then, for the nurse role
 * only, fetches from the network, replaces the local table and shows the new list. Sorting and
 * database writes run on AsyncTaskRunner background tasks, and results reach the UI through
 * postValue. doctorDao is shared by every local step, so initDao must set it before loadDoctors
 * runs. The detail and statistics loaders behave the same way as in DoctorDetailViewModel.
 */
package com.qualetix.staffs.contact.doctor;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.contact.director.DaoSession;
import com.qualetix.staffs.core.bean.contact.doctor.Doctor;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDao;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDetailBean;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDetailStatisticsBean;
import com.qualetix.staffs.core.util.UserSession;
import com.qualeza.bloodsugar2.basic.service.service.IDBService;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.util.task.AsyncTaskRunner;
import com.qualeza.bloodsugar2.basicres.util.task.TaskListener;
import com.qualeza.bloodsugar2.basicres.util.task.TaskSpec;
import com.qualeza.bloodsugar2.basicres.util.PinyinUtils;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.lib.network.observer.ApiObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoctorListViewModel extends BaseViewModel {
    /**
     * Receives null when neither the local store nor the API has any doctors, so observers must
     * handle null as the empty case.
     */
    public final MutableLiveData<List<Doctor>> doctorListLiveData = new MutableLiveData<>();
    public final MutableLiveData<DoctorDetailBean> detailLiveData = new MutableLiveData<>();
    public final MutableLiveData<DoctorDetailStatisticsBean> statisticsLiveData = new MutableLiveData<>();

    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Set only by initDao and stays null if the database service could not be found.
     */
    private DoctorDao doctorDao;

    public void initDao(Activity context) {
        // Looks up the database service by its ARouter path and casts the session it returns to
        // DaoSession.
        IDBService dbService = (IDBService) ARouter.getInstance().build("/DB_Service/DBServiceImpl").navigation();
        // When the service is missing, doctorDao stays null, and any later loadFromLocal or
        // saveDoctors call would throw on it.
        if (dbService != null) {
            DaoSession daoSession = (DaoSession) dbService.getDao(context);
            doctorDao = daoSession.getDoctorDao();
        }
    }

    public void loadDoctors(final LoadingPage page) {
        // Posts the cached list first, so the screen has content while the network request is
        // still running.
        loadFromLocal();
        ApiObserver observer = new ApiObserver() {
            @Override
            public void onStart(Disposable networkDisposable) {
                //先直接用本地的，显示缓存数据
            }

            @Override
            public void onFailure(int errCode, String errMsg, Object data) {
                onFailureResponse(errCode, errMsg, (BasicResponse<List<Doctor>>) data);
            }

            @Override
            public void onSuccess(Object response) {
                onSuccessResponse((BasicResponse<List<Doctor>>) response);
            }

            public void onFailureResponse(int errCode, String errMsg, BasicResponse<List<Doctor>> response) {
                // A failed refresh still shows content, leaving the cached list loaded by
                // loadFromLocal on screen.
                page.showContent();
            }

            public void onSuccessResponse(BasicResponse<List<Doctor>> response) {
                page.showContent();
                // The whole table is replaced with the response data, so an empty response also
                // clears the local cache.
                saveDoctors(response.getData());

                if (CollectionUtils.isEmpty(response.getData())) {
                    doctorListLiveData.postValue(null);
                } else {
                    // applySpelling sets each doctor's first-letter spelling before sorting,
                    // because sortDoctors reads that spelling to move "#" entries to the end.
                    showDoctors(applySpelling(response.getData()));
                }
            }
        };

        // Only the NURSE role triggers a network refresh; every other role sees just the locally
        // stored list.
        switch (UserSession.getRoleType()) {
            case NURSE:
                ApiServiceProvider
                        .getApiService()
                        .getDoctorList(tag)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                break;
            default:
                break;
        }
    }

    /**
     * Sorts the given list in place on a background task, then posts the same list object once the
     * task has finished.
     */
    private void showDoctors(List<Doctor> doctors) {
        TaskSpec taskSpec = new TaskSpec();
        taskSpec.setTaskListener(new TaskListener() {
            @Override
            public void doInBackground() {
                sortDoctors(doctors);
            }

            @Override
            public void onPostExecute() {
                doctorListLiveData.postValue(doctors);
            }
        });
        AsyncTaskRunner.getInstance().execute(taskSpec);
    }

    /**
     * Reads every stored doctor synchronously on the calling thread; only the sorting is moved to
     * the background.
     */
    private void loadFromLocal() {
        List<Doctor> doctors = doctorDao.loadAll();
        if (CollectionUtils.isEmpty(doctors)) {
            doctorListLiveData.postValue(null);
        } else {
            showDoctors(doctors);
        }
    }

    private void saveDoctors(final List<Doctor> doctors) {
        TaskSpec taskSpec = new TaskSpec();
        taskSpec.setTaskListener(new TaskListener() {
            @Override
            public void doInBackground() {
                // Clears the table before inserting, so the stored rows always match the latest
                // response and never hold stale entries.
                doctorDao.deleteAll();
                if (!CollectionUtils.isEmpty(doctors)) {
                    for (int i = 0; i < doctors.size(); i++) {
                        Doctor doctor = doctors.get(i);
                        // Spelling is set again before each insert, so stored rows carry the
                        // letter that sortDoctors needs when they are later loaded from the cache.
                        doctor = withSpelling(doctor, doctor.getName());
                        doctorDao.insert(doctor);
                    }
                }
            }

            @Override
            public void onPostExecute() {

            }
        });
        AsyncTaskRunner.getInstance().execute(taskSpec);
    }

    /**
     * Changes the given doctor in place and returns that same object, so callers receive no copy.
     */
    private Doctor withSpelling(Doctor doctor, String name) {
        String spelling = PinyinUtils.getFirstLetter(name);
        // TextUtils.isEmpty is true for both null and "", so any name with no first letter is
        // grouped under "#".
        spelling = TextUtils.isEmpty(spelling) ? "#" : spelling;
        doctor.setDisplayNameSpelling(spelling);
        return doctor;
    }

    /**
     * Builds a new list, but its elements are the same Doctor objects as in the input, each given
     * its spelling.
     */
    private List<Doctor> applySpelling(List<Doctor> list) {
        List<Doctor> data = new ArrayList<>();
        Doctor doctor;
        for (int i = 0; i < list.size(); i++) {
            doctor = list.get(i);
            doctor = withSpelling(doctor, doctor.getName());
            data.add(doctor);
        }
        return data;
    }

    /**
     * Uses Doctor's natural ordering, then moves every "#" entry to the end while keeping their
     * sorted order; for example, spellings #, A, B become A, B, #.
     */
    private List<Doctor> sortDoctors(List<Doctor> doctors) {
        Collections.sort(doctors);
        // doctors without a spelling letter ("#") are moved to the end
        List<Doctor> temp = new ArrayList<>();
        for (int i = 0; i < doctors.size(); i++) {
            // The match ignores case, so it catches exactly the "#" fallback set by withSpelling.
            if (doctors.get(i).getDisplayNameSpelling().equalsIgnoreCase("#")) {
                temp.add(doctors.get(i));
            }
        }
        if (temp.size() != 0) {
            doctors.removeAll(temp);
            // Adding at index doctors.size() appends the removed "#" doctors after all the
            // lettered ones.
            doctors.addAll(doctors.size(), temp);
        }
        return doctors;
    }

    /**
     * 加载详情
     */
    public void loadDetail(final LoadingPage page, String doctorId) {
        // Works the same way as DoctorDetailViewModel.loadDetail: the page shows loading on start,
        // NO_DATA when the data is empty, BAD_NETWORK on any failure, and the detail bean is
        // posted only on success.
        ApiServiceProvider
                .getApiService()
                .getDoctorDetail(doctorId, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onStart(Disposable networkDisposable) {
                        page.showLoading();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg, Object data) {
                        onFailureResponse(errCode, errMsg, (BasicResponse<DoctorDetailBean>) data);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onSuccessResponse((BasicResponse<DoctorDetailBean>) response);
                    }

                    public void onSuccessResponse(BasicResponse<DoctorDetailBean> response) {
                        if (CollectionUtils.isEmpty(response.getData())) {
                            page.showError(LoadingPage.ErrorType.NO_DATA);
                        } else {
                            page.showContent();
                            detailLiveData.postValue(response.getData());
                        }
                    }

                    public void onFailureResponse(int errCode, String errMsg, BasicResponse<DoctorDetailBean> response) {
                        page.showError(LoadingPage.ErrorType.BAD_NETWORK);
                    }
                });
    }

    /**
     * Passes params through unchanged and lets the base helper, with the loading flag set to true,
     * fill statisticsLiveData.
     */
    public void loadStatistics(final LoadingPage page, String doctorId, String params) {
        ApiServiceProvider
                .getApiService()
                .getDoctorStatistics(doctorId, params, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestWithLoadingFlag(true, statisticsLiveData));
    }

}
