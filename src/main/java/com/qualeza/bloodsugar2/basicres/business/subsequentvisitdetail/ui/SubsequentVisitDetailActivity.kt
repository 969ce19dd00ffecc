/*
 * Displays the detail of one follow-up visit and lets the user open it for editing. The inherited
 * view model's detailLiveData feeds each new bean into setDataForUI. That method first runs the
 * base rendering, then fills status, care leader, report names, images and remark, and decides
 * whether the edit button shows. The "isNotSignDoctor" flag read in initData and the inherited
 * mIsDoctor field both take part in that decision. The edit button opens the edit screen through
 * ARouter, passing the inherited mId.
 */
package com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.RecordImg
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.RecordType
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SubsequentVisitDetailBean
import com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.viewmodel.SubsequentVisitDetailViewModel
import com.qualeza.bloodsugar2.basicres.ui.PhotoBrowserActivity
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.ImageItem
import com.qualeza.bloodsugar2.common.util.ColorUtils
import kotlinx.android.synthetic.main.activity_subsequent_visit_detail.*

class SubsequentVisitDetailActivity : BaseSubsequentVisitDetailActivity() {

    // When true, the edit button is hidden whatever the review status is.
    private var isNotSignDoctor = false

    override fun bindLayout(): Int {
        return R.layout.activity_subsequent_visit_detail
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        bundle?.let {
            // A missing key or a null bundle leaves the flag false.
            isNotSignDoctor = it.getBoolean("isNotSignDoctor", false)
        }
    }

    override fun setDataForUI(bean: SubsequentVisitDetailBean?) {
        super.setDataForUI(bean)
        tv_subsequent_visit.setText(bean?.fcStatusDesc)
        // Only status 1 gets the main color. Any other value, including a null bean, shows gray.
        if(bean?.fcStatus == 1){
            tv_subsequent_visit.setTextColor(ColorUtils.getColor(R.color.main))
        }else{
            tv_subsequent_visit.setTextColor(ColorUtils.parseColor("#666666"))
        }
        tv_careleader.setText(bean?.updateUserName)

        setReportData(bean?.recordTypes)
        bean?.recordImgs?.let { setReportImagesForUI(it) }
        tv_careleader_remark.setText(bean?.remark)

        // The edit button stays visible only when neither rule hides it. A doctor viewing a visit
        // that passed review does not see it. Otherwise a true isNotSignDoctor hides it. For
        // example, a non-doctor with the flag false on a passed visit still sees the button.
        val sv_status = bean?.reviewStatus

        // Doctors cannot edit a visit that has already passed review
        tv_edit.visibility = if(mIsDoctor && sv_status != null && sv_status == SubsequentVisitDetailBean.SV_STATUS_PASS ){
               View.GONE
        }else{
               if(isNotSignDoctor)  View.GONE
            else View.VISIBLE
        }
    }
    // A single report is shown as its bare name. Several are numbered one per line, for example
    // ["A","B"] becomes "1.A\n2.B". An empty list sets empty text, and null leaves the previous
    // text unchanged.
    private fun setReportData(recordTypes: List<RecordType>?) {
        recordTypes?.let {
            val buffer = StringBuffer()
            if (it.size == 1) {
                val s = recordTypes[0].name
                buffer.append(s)
            } else {
                for (i in recordTypes.indices) {
                    if (i == recordTypes.size - 1) {
                        buffer.append("${i+1}.${recordTypes[i].name  }")
                    } else {
                        buffer.append("${i+1}.${recordTypes[i].name  }\n")
                    }
                }
            }
            tv_report.setText(buffer)
        }
    }

    // A new child-click listener is set each time images are rendered. Tapping either the tv or
    // the iv child opens the photo browser on every path in mImageList, starting at the tapped
    // index.
    override fun setReportImagesForUI(imgs: List<RecordImg>) {
        super.setReportImagesForUI(imgs)
        mImageAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                i: Int
            ) {
                when(view!!.id){
                    R.id.tv,R.id.iv -> PhotoBrowserActivity.start(this@SubsequentVisitDetailActivity, ImageItem.extractPaths(mImageList) as java.util.ArrayList<String?>, i)
                }
            }

        })
    }

    override fun initEvent() {
        super.initEvent()
        tv_edit.setOnClickListener {
            // The inherited mId is passed as "id" so the edit screen knows which visit to load.
            ARouter.getInstance().build("/BaseCore/SubsequentVisitEditActivity").withString("id",mId).navigation()
        }
    }

    override fun observeViewModel(viewModel: SubsequentVisitDetailViewModel?) {
        viewModel?.let {
            // Each emitted bean re-renders the whole screen, including a null bean, which clears
            // the bound texts.
            viewModel.detailLiveData
                ?.observe(this,object : Observer<SubsequentVisitDetailBean> {
                    override fun onChanged(bean: SubsequentVisitDetailBean?) {
                        setDataForUI(bean)
                    }

                })
        }
    }

}
