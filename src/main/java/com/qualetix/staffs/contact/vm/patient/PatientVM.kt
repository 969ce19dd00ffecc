/*
 * loadData sends two independent requests handled on the main thread: the patient counts go into
 * countData through requestQuiet, and the patient list, asked for in a single page of ALL rows, is
 * sorted and published in listData. A bound LoadingPage shows loading, content or a network error
 * around the list request only. The activity and loading page stay held until they are rebound,
 * for example with null.
 */
package com.qualetix.staffs.contact.vm.patient

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.Patient
import com.qualetix.staffs.core.bean.patient.PatientCountBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.util.PinyinUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The Patients tab: the staff member's patient counts and all of their patients as a contact list,
 * sorted by the first letter of the shown name, "#" (no letter) last.
 */
class PatientVM : BaseViewModel() {

    private val countData = MutableLiveData<PatientCountBean>()
    private val listData = MutableLiveData<List<Patient>>()
    private var activity: Activity? = null
    private var loadingPage: LoadingPage? = null
    /**
     * Set only on success and never reset, so a later failed reload still reports true.
     */
    private var dataLoaded = false

    fun patientCountLiveData() = countData

    fun patientListLiveData() = listData

    fun bindActivity(activity: Activity?) {
        this.activity = activity
    }

    fun bindLoadingPage(page: LoadingPage?) {
        loadingPage = page
    }

    fun isLoadingPageBound() = loadingPage != null

    fun isDataLoaded() = dataLoaded

    fun loadData() {
        ApiServiceProvider.getApiService().getPatientCount(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(countData))
        // The list request does not wait for the count request, so either answer may arrive first.
        ApiServiceProvider.getApiService().getPatientList("", "", "", "", "", "", ALL)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<MutableList<Patient>>>() {
                override fun onStart(d: Disposable?) {
                    loadingPage?.showLoading()
                }

                override fun onSuccess(response: BasicResponse<MutableList<Patient>>?) {
                    dataLoaded = true
                    loadingPage?.showContent()
                    // Null data becomes an empty list, which sorts to an empty result and is still
                    // published.
                    listData.value = sorted(response?.data ?: mutableListOf())
                }

                override fun onFailure(code: Int, msg: String?, response: BasicResponse<MutableList<Patient>>?) {
                    // On failure listData keeps its previous value; only the loading page changes.
                    loadingPage?.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }
            })
    }

    /**
     * Writes displayNameSpelling onto the given patients in place, then returns a new sorted list
     * built from them.
     */
    private fun sorted(list: MutableList<Patient>): List<Patient> {
        list.forEach {
            // displayName is used unless null or empty; otherwise nickname, and an empty string if
            // that is null too.
            val name = if (it.displayName.isNullOrEmpty()) it.nickname ?: "" else it.displayName
            it.displayNameSpelling = PinyinUtils.getFirstLetter(name)
        }
        // compareBy puts false before true, so entries whose letter is "#" sort after all others,
        // and within each part letters compare as strings; for example "B", "#", "A" become "A",
        // "B", "#".
        return list.sortedWith(compareBy<Patient>({ it.displayNameSpelling == "#" }, { it.displayNameSpelling }))
    }

    companion object {
        /** Page size asking for the whole list at once. */
        const val ALL = 1000
    }
}
