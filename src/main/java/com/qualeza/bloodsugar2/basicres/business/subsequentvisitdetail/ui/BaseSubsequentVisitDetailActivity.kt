/*
 * Shows the details of one follow-up visit. initData reads the visit id from the bundle and sets
 * the nurse or doctor flag from the role stored in SpHelper. initView puts the content layout
 * under a LoadingPage. doBusiness, and the page's retry action, pass that page and the id to the
 * view model's load call. The open setDataForUI, setListDataForUI and setReportImagesForUI fill
 * the text fields and the image grid from a SubsequentVisitDetailBean and its RecordImg list.
 */
package com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.RecordImg
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SubsequentVisitDetailBean
import com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.viewmodel.SubsequentVisitDetailViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.ImageItem as EditAddImageEntity
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.EditAddImageLayout
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.EditAddImageLayoutAdapter
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.SpHelper
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

/**
 * 复诊详情
 */
abstract class BaseSubsequentVisitDetailActivity: BaseMvvmActivityV2<SubsequentVisitDetailViewModel>() {
    /**
     * At most one of the two role flags becomes true; any other role, or an unknown id, leaves
     * both false.
     */
    var mIsNurse = false
    var mIsDoctor = false
    var mId = ""
    /**
     * Assigned only in setReportImagesForUI, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mImageAdapter: EditAddImageLayoutAdapter<EditAddImageEntity>
    var mImageList: ArrayList<EditAddImageEntity> = arrayListOf()

    override fun initData(bundle: Bundle?) {
        // A missing bundle or missing "id" key leaves mId empty, and that empty id is still passed
        // to the load call.
        mId = bundle?.getString("id")?:""

        val role = RoleUtils.Role.fromId(SpHelper.getInstance().getInt("appRole"))
        if (role != null) {
            when (role) {
                RoleUtils.Role.NURSE -> {
                    mIsNurse = true
                }
                RoleUtils.Role.DOCTOR -> {
                    mIsDoctor = true
                }
                else -> {
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        // This binding must run before any load so that the LoadingPage has the content layout it
        // shows or hides.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<ConstraintLayout>(R.id.cl_content))
    }

    override fun initEvent() {
        // The retry action reuses the same mId, so it repeats the request from doBusiness exactly.
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction {
            viewModel.loadSubsequentVisitDetail(findViewById(R.id.loading_page), mId)
        }
    }

    override fun doBusiness() {
        viewModel.loadSubsequentVisitDetail(findViewById(R.id.loading_page), mId)
    }

    override fun viewModelClass(): Class<SubsequentVisitDetailViewModel> = SubsequentVisitDetailViewModel::class.java

    /**
     * A null bean sets null text, which clears the plain text fields, but the two list fields keep
     * their previous text because setListDataForUI skips null lists.
     */
    open fun setDataForUI(bean: SubsequentVisitDetailBean?) {
        findViewById<TextView>(R.id.tv_doctor).text = bean?.doctorName

        findViewById<TextView>(R.id.tv_date).text = bean?.furtherConsultationTime

        findViewById<TextView>(R.id.tv_address).text = bean?.furtherConsultationAddress

        setListDataForUI(bean?.checkList, findViewById(R.id.tv_check_item))

        setListDataForUI(bean?.cureList, findViewById(R.id.tv_cure_item))

        findViewById<TextView>(R.id.tv_remark).text = bean?.furtherConsultationRemark

        findViewById<TextView>(R.id.tv_mark_status).text = bean?.remarkStatusDesc

        // Only remarkStatus 1 uses the main color; any other value, or a null bean, gives grey
        // #666666.
        findViewById<TextView>(R.id.tv_mark_status).setTextColor(if (bean?.remarkStatus == 1)
            ColorUtils.getColor(R.color.main) else ColorUtils.parseColor("#666666"))

    }

    /**
     * A single item is shown without a number. ["A","B"] becomes "1.A\n2.B", with no newline after
     * the last item. An empty list sets empty text.
     */
    open fun setListDataForUI(list: List<String>?, tv: TextView) {
        list?.let {
            val buffer = StringBuffer()
            if (list.size == 1) {
                buffer.append(list[0])
            } else {
                for (i in list.indices) {
                    if (i == list.size -1) {
                        buffer.append("${i + 1}.${list[i]}")
                    } else {
                        buffer.append("${i + 1}.${list[i]}\n")
                    }
                }
            }
            tv.text = buffer
        }
    }

    open fun setReportImagesForUI(imgs: List<RecordImg>) {
        imgs.forEach {
            val item =  EditAddImageEntity.fromPath(it.imgUrl)
            // A status of 2 turns on the image's label; every other status leaves it off.
            item.showLabel = (it.status == 2)
            mImageList.add(item)
        }
        mImageAdapter = object : EditAddImageLayoutAdapter<EditAddImageEntity>(mImageList,
            findViewById<EditAddImageLayout<EditAddImageEntity>>(R.id.eail)) {
            override fun loadImage(context: Context, imageView: ImageView, imageEntity: EditAddImageEntity) {
                // A nonzero resId means the item comes from a local drawable. Otherwise the path
                // is loaded through Glide, cropped to a circle, with the logo as the placeholder.
                if (imageEntity.resId != 0) {
                    imageView.setImageResource(imageEntity.resId)
                } else {
                    Glide.with(context)
                        .load(imageEntity.path)
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.placeholderOf(R.mipmap.logo_transparent))
                        .into(imageView)
                }
            }

        }
        // The adapter is built over mImageList, so this layout renders the images added in the
        // loop above.
        findViewById<EditAddImageLayout<EditAddImageEntity>>(R.id.eail).adapter = mImageAdapter

    }
}
