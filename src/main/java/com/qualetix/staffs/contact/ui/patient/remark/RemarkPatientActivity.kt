/*
 * Lets a staff user edit the remark kept for one patient: a remark name, a description, tags and
 * up to nine images. The patient passed in the extras fills the header, and doBusiness asks the
 * view model for the stored remark, whose observer replaces remarkInfo and fills the form. Tag and
 * image pickers report back through onActivityResult, which edits remarkInfo in place and redraws
 * the affected views. Saving from the title bar reads the text fields and either saves at once or
 * first uploads the images; the upload observer then stores the returned list and chains the save,
 * whose observer returns "remark_name" to the caller and finishes.
 */
package com.qualetix.staffs.contact.ui.patient.remark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.bean.contact.patient.PatientInfoBean
import com.qualetix.staffs.core.bean.patient.RemarkPatientBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.basicres.util.MatisseHelper
import com.qualeza.bloodsugar2.basicres.ui.PhotoDeletableViewerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.makeramen.roundedimageview.RoundedImageView
import com.noober.background.view.BLTextView
import com.zhihu.matisse.Matisse

class RemarkPatientActivity : BaseMvvmActivityV2<RemarkPatientViewModel>() {

    private var patientInfo: PatientInfoBean? = null
    /**
     * Single mutable bean shared by every handler here; it is replaced wholesale when the stored
     * remark arrives, and the save sends this same object.
     */
    private var remarkInfo = RemarkPatientBean()
    /**
     * These request codes are how onActivityResult tells the three results apart, so they must
     * stay distinct.
     */
    private val requestImageDeletableViewer = 100//查看图片
    private val requestImagePicker = 101//选择图片
    private val requestSetTags = 102//选择标签
    /**
     * Caps the picker count and hides the add button once reached.
     */
    private val imageMaxSize = 9//最多添加的图片数量

    override fun initData(intentData: Bundle?) {
        patientInfo = intentData?.getParcelable("patientInfo")
        setEnableClickBlankHideKeyboard(true);
    }

    override fun bindLayout(): Int {
        return R.layout.activity_remark_patient
    }

    override fun viewModelClass(): Class<RemarkPatientViewModel> {
        return RemarkPatientViewModel::class.java
    }

    override fun observeViewModel(viewModel: RemarkPatientViewModel) {
        // The view model reads this id when loading and saving; a missing patient extra gives an
        // empty id.
        viewModel.varPatientId = patientInfo?.id ?: ""
        viewModel.apiRemarkInfo.observe(this, Observer {
            it?.let {
                remarkInfo = it
                updateRemarkUi(remarkInfo)
            }
        })
        //监听上传多张图片的回调
        viewModel.apiUploadImages.observe(this, Observer {
            // The uploaded list replaces the local paths before saving, so the saved bean carries
            // what the upload returned.
            remarkInfo.imgUrls = it
            viewModel.uploadRemarkInfo(remarkInfo)
        })
        viewModel.apiUploadRemarkInfo.observe(this, Observer {
            // The caller receives whatever the save emitted under "remark_name".
            setResult(Activity.RESULT_OK, Intent().putExtra("remark_name", it))
            finish()
        })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        patientInfo?.let {
            updatePatientUi(it)
        }
        findViewById<TitleBar>(R.id.titlebar).setRightClickListener {
            // Copied at save time so the bean carries the id even if the loaded remark had none.
            remarkInfo.patientId = viewModel.varPatientId
            findViewById<EditText>(R.id.edt_remark_name).run {
                remarkInfo.name = this.text.toString()
            }
            findViewById<EditText>(R.id.edt_remark_desc).run {
                remarkInfo.description = this.text.toString()
            }
            // A non-empty list goes through uploadImages, including entries that came from the
            // loaded remark.
            if (remarkInfo.imgUrls.isNullOrEmpty()) {
                //没有图片，无需再次上传图片了
                viewModel.uploadRemarkInfo(remarkInfo)
            } else {
                //更新有图片的
                viewModel.uploadImages(remarkInfo.imgUrls)
            }
        }

        findViewById<TextView>(R.id.tv_select_tags).setOnClickListener {
            ARouter.getInstance().build("/tag/SelectPatientTagActivity")
                    .withParcelableArrayList("selectedTags", ArrayList<TagBean>().apply {
                        // Passes the current tags so the picker can preselect them; an empty list
                        // is sent when there are none.
                        if (!CollectionUtils.isEmpty(remarkInfo.staffTags)) {
                            addAll(remarkInfo.staffTags)
                        }
                    })
                    .navigation(this@RemarkPatientActivity, requestSetTags)
        }
        findViewById<BLTextView>(R.id.tv_add_remark_image).setOnClickListener {
            // With 3 images already shown, the picker is limited to 9 - 3 = 6 more.
            val maxCount = imageMaxSize - currentImageSize();
            MatisseHelper.pickImages(this@RemarkPatientActivity, maxCount, false, requestImagePicker)
        }
    }

    override fun doBusiness() {
        viewModel.remarkInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestImagePicker && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainPathResult(data)

            // With images present, the new paths are appended; a null or empty list is replaced by
            // the picker result instead.
            if (currentImageSize()>0){//list中没有元素时，size = 0
                remarkInfo.imgUrls?.addAll(list)
            } else {
                remarkInfo.imgUrls = list
            }
            updateImages(remarkInfo.imgUrls)
        } else if (requestCode == requestImageDeletableViewer && resultCode == Activity.RESULT_OK) {
            // The viewer returns the list left after deletions under "result", and it replaces the
            // old list entirely.
            remarkInfo.imgUrls = data?.getStringArrayListExtra("result")
            updateImages(remarkInfo.imgUrls)
        } else if (requestCode == requestSetTags && resultCode == Activity.RESULT_OK) {
            val tags = data?.getParcelableArrayListExtra<TagBean>("tags")
            // Tag names are joined with ", ", and a null name becomes an empty string.
            findViewById<TextView>(R.id.tv_select_tags).text = tags?.joinToString(transform = { tagBean -> tagBean.name ?: "" }) ?: ""
            remarkInfo.staffTags = tags
        }
    }

    private fun updatePatientUi(data: PatientInfoBean) {
        Glide.with(this)
                .load(data.headImg)
                .apply(RequestOptions().placeholder(R.drawable.place_holder_img))
                .into(findViewById<RoundedImageView>(R.id.riv_avatar))
        findViewById<TextView>(R.id.tv_name).text = data.nickname
        findViewById<TextView>(R.id.tv_create_time).text = "添加时间：" + data.scanTime

    }

    private fun updateRemarkUi(data: RemarkPatientBean) {
        findViewById<EditText>(R.id.edt_remark_name).setText(data.name)
        findViewById<TextView>(R.id.tv_select_tags).text = data.staffTags?.joinToString(transform = { tag -> tag.name ?: "" }) ?: ""
        findViewById<EditText>(R.id.edt_remark_desc).setText(data.description)
        updateImages(data.imgUrls)
    }

    private fun updateImages(urls: List<String>?) {
        // Removes every child except the last one, so the layout must keep the add button as the
        // final child of this container.
        findViewById<LinearLayout>(R.id.ll_remark_images).removeViews(0, findViewById<LinearLayout>(R.id.ll_remark_images).childCount - 1)
        if (urls.isNullOrEmpty()) {
            findViewById<BLTextView>(R.id.tv_add_remark_image).visibility = View.VISIBLE
            return
        }
        val imgHeight = DensityUtils.dp2px(211f)
        val margin = DensityUtils.dp2px(8f)
        val padding = DensityUtils.dp2px(1f)
        // Walking the list backwards while inserting each view at index 0 keeps the original
        // order: for [a, b, c], c goes in first, then b, then a, giving a, b, c before the add
        // button.
        urls.reversed().forEachIndexed { index, url ->
            val imageView = ImageView(this)

            imageView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight)

            (imageView.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(0, 0, 0, margin)
            }
            Glide.with(this)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.place_holder_img))
                    .into(imageView)
            imageView.setOnClickListener {
                // The reversed index maps back to the original position, e.g. c at reversed index
                // 0 opens position 3 - 1 - 0 = 2.
                PhotoDeletableViewerActivity.start(this, urls as ArrayList<String>, urls.size - 1 - index, requestImageDeletableViewer)
            }
            findViewById<LinearLayout>(R.id.ll_remark_images).addView(imageView, 0)
        }
        // The add button is hidden once 9 or more images are shown.
        findViewById<BLTextView>(R.id.tv_add_remark_image).visibility = if (urls.size >= imageMaxSize) View.GONE else View.VISIBLE
    }

    private fun currentImageSize(): Int {
        // A null list counts as zero images.
        val size = remarkInfo.imgUrls?.size ?: 0
        return size
    }
}
