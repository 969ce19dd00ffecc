/*
 * Edits a follow-up visit record: the loaded detail fills the remark, the report-type list and the
 * picture grid, and then a nurse saves or a doctor passes or rejects. Saving splits the grid's
 * paths into remote ones, which start with "http", and local ones. Local files are uploaded
 * through the view model, and the upload result is joined to the remote paths kept in mRemotePaths
 * before the save request goes out. Report types come back from the selection screen and pictures
 * from the Matisse picker through onActivityResult. A successful save or audit shows a toast,
 * returns RESULT_OK and finishes.
 */
package com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.RecordImg
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.RecordType
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SVAuditRequestBean
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SVSaveRequestBean
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SubsequentVisitDetailBean
import com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.viewmodel.SubsequentVisitDetailViewModel
import com.qualeza.bloodsugar2.basicres.ui.PhotoBrowserActivity
import com.qualeza.bloodsugar2.basicres.util.MatisseHelper
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.EditAddImageLayoutAdapter
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.ImageItem
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.zhihu.matisse.Matisse

/**
 * 复诊编辑: the visit record with its remark, attached report types and report pictures. Nurses save
 * it (new pictures are uploaded first); doctors pass or reject it.
 */
class SubsequentVisitEditActivity : BaseSubsequentVisitDetailActivity() {

    /**
     * These request codes tell onActivityResult which screen answered: the report selection screen
     * or the picture picker.
     */
    private val requestReport = 1
    private val requestPhoto = 2
    private var mRecordTypes = ArrayList<RecordType>()
    /**
     * Holds the remote paths of the save in progress, because the upload result arrives later in
     * observeViewModel and is appended to them.
     */
    private var mRemotePaths = listOf<String>()
    /**
     * Set once a detail has arrived. Until then save returns at once and picked photos are not
     * added.
     */
    private var mLoaded = false

    override fun bindLayout(): Int = R.layout.activity_subsequent_visit_edit

    override fun setDataForUI(bean: SubsequentVisitDetailBean?) {
        super.setDataForUI(bean)
        // Copies into a new ArrayList, so later replacement from the report screen leaves the
        // bean's list untouched.
        mRecordTypes = ArrayList(bean?.recordTypes ?: emptyList())
        showReports()
        findViewById<EditText>(R.id.et_remark).setText(bean?.remark)
        // Empties the grid's backing list before refilling it, so a repeated detail load does not
        // add the pictures twice.
        mImageList.clear()
        setReportImagesForUI(bean?.recordImgs ?: emptyList())
        mLoaded = true
        val doctor = mIsDoctor
        // Non-doctors get only the save button; doctors get only pass and reject.
        findViewById<View>(R.id.tv_save).visibility = if (doctor) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_pass).visibility = if (doctor) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_reject).visibility = if (doctor) View.VISIBLE else View.GONE
    }

    override fun setReportImagesForUI(imgs: List<RecordImg>) {
        super.setReportImagesForUI(imgs)
        // Set again after the base fills the grid. Taps on any child other than the picture view
        // are ignored.
        mImageAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id != R.id.iv) return@setOnItemChildClickListener
            if (mImageList[position].itemType == EditAddImageLayoutAdapter.TYPE_ADD) {
                // The picker limit is 9 minus the paths already held, e.g. 3 pictures leave room
                // for 6; any other cell opens the browser at that position over all the paths.
                MatisseHelper.pickImagesWithFilter(Matisse.from(this), 9 - mImageAdapter.imagePaths.size, false, requestPhoto)
            } else {
                PhotoBrowserActivity.start(this, ImageItem.extractPaths(mImageList) as ArrayList<String?>, position)
            }
        }
    }

    private fun showReports() {
        // Shows the chosen type names in tv_report; a null name shows as an empty string.
        setListDataForUI(mRecordTypes.map { it.name ?: "" }, findViewById(R.id.tv_report))
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tv_report).setOnClickListener {
            // Sends the current type ids as reportIdList; the chosen types come back as reportData
            // under requestReport.
            ARouter.getInstance().build("/BaseCore/ReportSelectListActivity")
                .withStringArrayList("reportIdList", ArrayList(mRecordTypes.map { it.id }))
                .navigation(this, requestReport)
        }
        findViewById<View>(R.id.tv_save).setOnClickListener { save() }
        findViewById<View>(R.id.tv_pass).setOnClickListener { audit(SubsequentVisitDetailBean.SV_STATUS_PASS) }
        findViewById<View>(R.id.tv_reject).setOnClickListener { audit(SubsequentVisitDetailBean.SV_STATUS_REJECT) }
    }

    /** Pictures already on the server are kept; local ones are uploaded and then saved with them. */
    private fun save() {
        if (!mLoaded) return
        val paths = mImageAdapter.imagePaths
        // For example, one path starting with http and one local file path: the first is kept in
        // mRemotePaths and the second is uploaded, and the save then follows from the upload
        // observer.
        mRemotePaths = paths.filter { it.startsWith("http") }
        val local = paths.filter { !it.startsWith("http") }
        // With nothing to upload, the save goes out at once with the remote paths alone.
        if (local.isEmpty()) {
            saveWith(mRemotePaths)
        } else {
            viewModel.uploadImages(local)
        }
    }

    private fun saveWith(imageUrls: List<String>) {
        val request = SVSaveRequestBean()
        request.id = mId
        // The remark is trimmed; audit reads the same box the same way, so the field doubles as
        // the review remark.
        request.remark = findViewById<EditText>(R.id.et_remark).text.toString().trim()
        request.recordImgs = imageUrls
        // Report types are sent as ids only.
        request.recordTypes = mRecordTypes.map { it.id }
        viewModel.subsequentVisitSave(request)
    }

    private fun audit(status: String) {
        val request = SVAuditRequestBean()
        request.id = mId
        request.reviewStatus = status
        request.remark = findViewById<EditText>(R.id.et_remark).text.toString().trim()
        viewModel.subsequentVisitAudit(request)
    }

    private fun done() {
        ToastUtils.show("操作成功")
        // RESULT_OK tells the opening screen that the record changed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun observeViewModel(viewModel: SubsequentVisitDetailViewModel?) {
        viewModel ?: return
        viewModel.detailLiveData.observe(this, Observer { setDataForUI(it) })
        // The uploaded URLs go after the remote paths captured in save, so kept pictures come
        // first; a null result saves the remote ones alone.
        viewModel.uploadImagesLiveData.observe(this, Observer { saveWith(mRemotePaths + (it ?: emptyList())) })
        // Save and audit both end the same way.
        viewModel.saveLiveData.observe(this, Observer { done() })
        viewModel.auditLiveData.observe(this, Observer { done() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty answer leaves everything as it is.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == requestReport) {
            // Replaces the whole list with the returned types; a missing extra clears it.
            mRecordTypes = data.getParcelableArrayListExtra<RecordType>("reportData") ?: ArrayList()
            showReports()
        } else if (requestCode == requestPhoto && mLoaded) {
            mImageAdapter.addData(ImageItem.fromPaths(Matisse.obtainPathResult(data)))
        }
    }
}
