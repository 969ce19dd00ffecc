/*
 * Lets the user tick tags for a patient on a generic ListActivity. The tags already on the patient
 * arrive as "selectedTags" and are handed to the view model as varSelectedTags before loading.
 * Ticks live on each TagBean's selected flag, and 完成 returns the ticked rows as "tags".
 */
package com.qualeza.bloodsugar2.basicres.business.tag.ui.patient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.basicres.business.tag.vm.SelectPatientTagVM
import com.qualeza.bloodsugar2.basicres.ui.list.kt.ListActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

/**
 * Picks a patient's tags: opens with "selectedTags" ticked; tapping a tag toggles it; "完成"
 * returns the ticked tags as "tags".
 */
class SelectPatientTagActivity : ListActivity<List<TagBean>, TagBean, SelectPatientTagVM>() {

    override fun viewModelClass() = SelectPatientTagVM::class.java

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty list.
        viewModel.varSelectedTags = intent.getParcelableArrayListExtra<TagBean>("selectedTags") ?: arrayListOf()
    }

    override fun observeViewModel(viewModel: SelectPatientTagVM?) {}

    override fun itemDecoration(): RecyclerView.ItemDecoration? = null

    override fun createAdapter(data: MutableList<TagBean>): BaseQuickAdapter<*, BaseViewHolder> {
        val adapter = object : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_tag_patient, data) {
            override fun convert(helper: BaseViewHolder, item: TagBean) {
                helper.setText(R.id.tv_name, item.name.orEmpty())
                // The tick comes from the item's own selected flag, not from a separate set.
                helper.setText(R.id.tv_check, if (item.selected) "✓" else "")
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            data[position].selected = !data[position].selected
            adapter.notifyItemChanged(position)
        }
        return adapter
    }

    override fun initTitle(titlebar: TitleBar) {
        titlebar.setTitle("选择标签")
        titlebar.setRightText("完成")
        titlebar.setRightClickListener {
            // Only selected rows are returned. TagBean does not write selected (or type) to the
            // parcel, so the tags arrive at the receiver unflagged.
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("tags",
                ArrayList(viewModel.dataHolder.data.filter { it.selected })))
            finish()
        }
    }
}
