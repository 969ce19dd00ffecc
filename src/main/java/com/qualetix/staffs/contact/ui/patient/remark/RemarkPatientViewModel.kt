/*
 * Loads a patient's remark info, uploads remark images and saves an edited remark, publishing each
 * result to its own LiveData for the screen to observe. Set varPatientId before calling
 * remarkInfo. Replies from the API calls are observed on the Android main thread, and the image
 * upload toggles the shared loading flag and reports failures through toast.
 */
package com.qualetix.staffs.contact.ui.patient.remark

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.patient.RemarkPatientBean
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ImageUploadHelper
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class RemarkPatientViewModel : BaseViewModel() {


    val apiRemarkInfo = MutableLiveData<RemarkPatientBean>()

    val apiUploadImages = MutableLiveData<List<String>>()

    val apiUploadRemarkInfo = MutableLiveData<String>()

    /**
     * Starts empty, and remarkInfo sends whatever value it holds at call time.
     */
    var varPatientId = ""

    fun remarkInfo() {
        ApiServiceProvider.getApiService()
            .fetchRemarkInfo(varPatientId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(apiRemarkInfo))
    }

    fun uploadImages(imgUrls: List<String>) {
        ImageUploadHelper.upload(imgUrls,
            onStart = {
                loading.postValue(true)
                it
            },
            onSuccess = {
                loading.value = false
                apiUploadImages.postValue(it)
            },
            onError = {
                loading.postValue(false)
                toast.postValue(it.message)
            }
        )
    }

    fun uploadRemarkInfo(info: RemarkPatientBean) {
        // Rebuilds the id list from the selected tags just before sending, so tags with ids 3 and
        // 7 give [3, 7]; a null tag list leaves staffTagIds null.
        info.staffTagIds = info.staffTags?.map { tagsBean: TagBean -> tagsBean.staffTagId }
        ApiServiceProvider.getApiService()
            .uploadRemark(info, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object : BaseViewModel.SuccessCallback<BasicResponse<JSONObject>> {
                override fun onSuccess(response: BasicResponse<JSONObject>) {
                    // Only the remark's name is published, not the response body.
                    apiUploadRemarkInfo.postValue(info.name)
                }
            })
            )
    }
}
