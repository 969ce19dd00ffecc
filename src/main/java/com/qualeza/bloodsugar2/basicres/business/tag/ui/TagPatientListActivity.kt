/*
 * Base of the patient lists under tags: subclasses supply list() and wire the action button, while
 * this class shows rows with ticks, tracks the ticked patient ids and drives the loading page.
 * doBusiness clears the ticks and hands list() to TagPatientsVM. Its patients, loadState and done
 * live data then update the adapter, the page and the result. Subclasses pass viewModel.change()
 * as the observer of assign and remove calls, so success reaches done.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.tag.TagPatientBean
import com.qualeza.bloodsugar2.basicres.business.tag.vm.TagPatientsVM
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.router.TagService
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import io.reactivex.Observable

/**
 * Base of the tag screens that list patients: a tag's patients, the untagged ones, those to add.
 * A change that succeeds marks the result OK (the tag list then reloads) and calls onChanged.
 */
abstract class TagPatientListActivity : BaseMvvmActivityV2<TagPatientsVM>() {
    /**
     * Looked up by path through ARouter on first use.
     */
    protected val service by lazy { ARouter.getInstance().build("/Tag/TagServiceImpl").navigation() as TagService }
    /** Patient ids ticked in the list (tapping a row toggles it). */
    protected val checked = linkedSetOf<String>()
    /**
     * Reads checked at bind time, so a row shows ✓ while its patient id is in the set; a null
     * patientId counts as "".
     */
    protected val adapter = object : BaseQuickAdapter<TagPatientBean, BaseViewHolder>(R.layout.item_tag_patient) {
        override fun convert(helper: BaseViewHolder, item: TagPatientBean) {
            helper.setText(R.id.tv_name, item.name.orEmpty())
            helper.setText(R.id.tv_check, if (checked.contains(item.patientId.orEmpty())) "✓" else "")
        }
    }
    /**
     * Looked up on every read, so it works only after the layout is set.
     */
    protected val titleBar: TitleBar get() = findViewById(R.id.titlebar)!!

    abstract fun list(): Observable<BasicResponse<List<TagPatientBean>>>

    /**
     * The default reaction to a successful change is to reload the list.
     */
    protected open fun onChanged() = doBusiness()

    override fun bindLayout() = R.layout.activity_tag_patient_list
    override fun viewModelClass() = TagPatientsVM::class.java
    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        val recv = findViewById<RecyclerView>(R.id.recv)!!
        recv.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(recv)
        adapter.setOnItemClickListener { _, _, position ->
            val id = adapter.data[position].patientId.orEmpty()
            // remove returns false when the id was absent, and then the id is added: one tap ticks
            // a row, the next tap unticks it.
            if (!checked.remove(id)) checked.add(id)
            // Rebinds only that row to redraw its tick.
            adapter.notifyItemChanged(position)
        }
        findViewById<LoadingPage>(R.id.loading_page)!!.apply {
            setContentView(recv)
            // Retry reloads from the start, which also clears the ticks.
            setRetryAction { doBusiness() }
        }
    }

    override fun doBusiness() {
        // Ticks are cleared before each load, so no id from the previous rows stays ticked.
        checked.clear()
        viewModel.load(list())
    }

    override fun observeViewModel(viewModel: TagPatientsVM) {
        viewModel.patients.observe(this) { adapter.setNewData(it) }
        viewModel.loadState.observe(this) {
            val page = findViewById<LoadingPage>(R.id.loading_page)!!
            when (it) {
                // 1 shows loading, 0 shows content, 2 shows no data and -1 shows a network error;
                // any other value leaves the page unchanged.
                1 -> page.showLoading()
                0 -> page.showContent()
                2 -> page.showError(LoadingPage.ErrorType.NO_DATA)
                -1 -> page.showError(LoadingPage.ErrorType.BAD_NETWORK)
            }
        }
        viewModel.done.observe(this) {
            // The result is set before onChanged, because a subclass's onChanged may finish the
            // screen.
            setResult(Activity.RESULT_OK)
            onChanged()
        }
    }
}
