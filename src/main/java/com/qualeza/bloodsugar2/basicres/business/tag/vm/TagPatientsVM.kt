package com.qualeza.bloodsugar2.basicres.business.tag.vm

import androidx.lifecycle.MutableLiveData
import com.qualeza.bloodsugar2.basicres.bean.tag.TagPatientBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/** The patients of a tag screen (loadState drives its loading page), and the outcome of a change. */
class TagPatientsVM : BaseViewModel() {
    val patients = MutableLiveData<List<TagPatientBean>>()
    val done = MutableLiveData<Any>()

    fun load(list: Observable<BasicResponse<List<TagPatientBean>>>) {
        list.observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestChecked<List<TagPatientBean>, BasicResponse<List<TagPatientBean>>>(patients) { it.isNullOrEmpty() })
    }

    /** Observer for a change (assign / remove): shows the loading dialog, posts to done on success. */
    fun change() = requestWithLoadingFlag<Any, BasicResponse<Any>>(true, done)
}
