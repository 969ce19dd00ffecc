/*
 * Shows a refreshable list of tag groups with load-more turned off, topped by a header row that
 * opens the create-tag screen. Taps and long presses on rows go to ItemClickListener and
 * ItemLongClickListener. Those listeners read this activity's request codes and no-tag id, and
 * they call showDeleteTagDialog. Confirming a deletion sends the tag id and row position to the
 * view model, and the observer on its deletion result removes that row. Results from the create
 * and set-tag screens each trigger a refresh through the refresh layout.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.basicres.business.tag.vm.TagListVM
import com.qualeza.bloodsugar2.basicres.ui.list.kt.ListActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog
import com.qualeza.bloodsugar2.lib_base.decoration.ColorDividerDecoration

class TagListActivity : ListActivity<List<TagBean>, TagBean, TagListVM>() {

    /**
     * The two request codes must differ so onActivityResult can tell which screen returned.
     */
    private val requestCodeCreateTag: Int = 100
    internal val requestCodeSetStaffTag: Int = 101

    /**
     * The staff tag id that marks the ungrouped row, which opens a different screen when tapped.
     */
    internal val noTagStaffTagId = "0"


    override fun viewModelClass(): Class<TagListVM> {
        return TagListVM::class.java
    }

    override fun observeViewModel(viewModel: TagListVM) {
        // Removes the deleted tag from the list once the deletion result arrives
        viewModel.apiDeleteStaffTag.observe(this) {
            if (it != null) {
                // The extras carry back the position and tag id that showDeleteTagDialog passed to
                // deleteStaffTag.
                val position = it.extras["position"] as Int
                val tagId = it.extras["tagId"] as String

                // getOrNull yields null when the position is past the current list end. The id
                // check skips removal if the rows have changed since the request, for example when
                // a refresh has shifted them.
                val item = adapter.data.getOrNull(position)
                if (item is TagBean && item.staffTagId == tagId) {
                    Logger.d("remove : $position")
                    adapter.remove(position)
                }
            }
        }
    }

    override fun initTitle(titlebar: TitleBar) {
        titlebar.setTitle("标签分组")
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        // Tags arrive as one full list, so there is no paging to load.
        getSrl()?.setEnableLoadMore(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        return ColorDividerDecoration()
    }

    override fun createAdapter(data: MutableList<TagBean>): BaseQuickAdapter<*,BaseViewHolder> {
        val adapter = TagAdapter(data)
        // The create-tag row is added as a header, so it sits above every tag row.
        adapter.addHeaderView(observeLoading())
        adapter.setOnItemClickListener(ItemClickListener(adapter, this))
        adapter.setOnItemLongClickListener(ItemLongClickListener(adapter, this))
        return adapter
    }

    private fun observeLoading(): View {
        val padding: Int = DensityUtils.dpToPx(14f)
        val textView: TextView = TextView(this)
        // The values -1 and -2 are match-parent width and wrap-content height.
        textView.setLayoutParams(RecyclerView.LayoutParams(-1, -2))
        textView.setPadding(padding, padding, padding, padding)
        // -0x1 is opaque white in ARGB.
        textView.setBackgroundColor(-0x1)
        textView.setText("新建分组")
        // Unit 1 is dip, so the text is 15dp.
        textView.setTextSize(1, 15f)
        textView.setTextColor(ColorUtils.getColor(R.color.main))

        val appName = getPackageName()
        // The plus icon is chosen by the running package name, so one app id gets a blue icon and
        // every other one gets a green icon.
        if ("com.qualeza.bloodsugar2.nurse.hospital".equals(appName)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_plus_blue), null, null, null)
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_plus, 0, 0, 0)
        }

        textView.setCompoundDrawablePadding(DensityUtils.defaultPadding())
        textView.setOnClickListener {
            val postcard = ARouter.getInstance().build("/tag/CreateTagActivity")
            postcard.navigation(this, requestCodeCreateTag)
        }
        return textView
    }

    internal fun showDeleteTagDialog(tagId: String, position: Int) {
        TipsDialog(this).setMessage("删除后，患者将被纳入未分组中，\n是否确认删除当前分组？")
                .setConfirmListener {
                    // The position is passed along with the id so the observer can find and check
                    // the row when the result arrives.
                    viewModel.deleteStaffTag(tagId, position)
                    false
                }
                .show()
    }


    class TagAdapter(data: List<TagBean>)
        : BaseQuickAdapter<TagBean,BaseViewHolder>(R.layout.item_staff_tag_list, data) {

        override fun convert(helper: BaseViewHolder?, item: TagBean?) {
            convertItem(helper, item)
        }

        protected fun convertItem(helper: BaseViewHolder?, item: TagBean?) {
            helper?.setText(R.id.tv_tag_name, item?.name)
            // Wraps the count in full-width parentheses, so a count of 5 shows as （5）.
            helper?.setText(R.id.tv_patient_count, "（${item?.patientCount}）")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes lead to the same refresh, which reloads the counts and names changed
        // on the other screen.
        if (isResultOk(requestCode, resultCode, requestCodeCreateTag)) {
            getSrl()?.autoRefresh()
        } else if (isResultOk(requestCode, resultCode, requestCodeSetStaffTag)) {
            getSrl()?.autoRefresh()
        }
    }

}
