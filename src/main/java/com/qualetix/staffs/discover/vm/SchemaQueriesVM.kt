/*
 * Fetches the schema queries and publishes them in mSchemaQueries, switching to the main thread
 * and subscribing through the base class's requestQuiet helper with the LiveData as the target.
 */
package com.qualetix.staffs.discover.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.SchemaQueriesBean
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel

class SchemaQueriesVM(application: Application) : BaseMvvmViewModel() {

    val mSchemaQueries = MutableLiveData<List<SchemaQueriesBean>>()

    fun getSchemaQueries() {
        // The argument 100 is passed to the service unchanged.
        ApiServiceProvider.getApiService().getSchemaQueries(100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(mSchemaQueries))
    }

}
