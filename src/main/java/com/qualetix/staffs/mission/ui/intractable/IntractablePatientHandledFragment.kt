/*
 * Shows the handled variant of the patient list by setting the view model's status to "1", storing
 * each given item's finishTime in the view model's lastValue, and opening a detail screen through
 * ARouter when an item is tapped. It also keeps a lazily built cache from view id to view, which
 * is emptied whenever the fragment's view is destroyed.
 */
package com.qualetix.staffs.mission.ui.intractable

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.IntractablePatientListBean
import com.qualetix.staffs.mission.viewmodel.IntractablePatientViewModel

class IntractablePatientHandledFragment : BaseIntractablePatientFragment() {


    override fun setLastTime(intractablePatientListBean: IntractablePatientListBean?) {
        // If the bean or its finishTime is null, lastValue keeps whatever value it held before.
        intractablePatientListBean?.finishTime?.let {finishTime->
            currentViewModel().lastValue = finishTime
        }
    }

    override fun setRequestParam() {
        currentViewModel().status = "1"
    }

    override fun initEvent() {
        super.initEvent()
        // The tapped item is read twice, once for each extra, and a null item sends null for both
        // "id" and "patientId".
        adapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/StaffsContact/NursingRecordDetailActivity")
                    .withString("id", (adapter.getItem(position) as IntractablePatientListBean?)?.id)
                    .withString("patientId", (adapter.getItem(position) as IntractablePatientListBean?)?.patientId).navigation()
        }
    }

    /**
     * Stays null until the first lookup creates it.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    override fun findCachedViewById(viewId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view: View? = cachedViews?.get(viewId)
        // HashMap.get returns null both for a missing key and for an id stored as not found, so a
        // missing view is searched for again on every call.
        if (view == null) {
            // No cache entry while the fragment has no root view
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(viewId)
            cachedViews?.put(viewId, view)
        }
        return view
    }

    override fun clearCachedViews() {
        cachedViews?.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed stops a recreated view from getting views of the
        // old hierarchy.
        clearCachedViews()
    }

}
