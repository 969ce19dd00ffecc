/*
 * Shows the job details of the UserBean passed in the "UserInfo" extra and lays out its image URLs
 * in a two-column grid. initData reads the extra, and initView then fills the views, so a missing
 * extra leaves only the title set. Each grid cell loads its URL through Glide with a placeholder.
 * A tap hands the tapped cell's ImageView, its position and the whole URL list to an XPopup image
 * viewer, which loads the images again with Glide.
 */
package com.qualetix.staffs.mine.ui.job

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.qualetix.staffs.core.bean.UserBean
import com.qualetix.staffs.mine.R
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity
import java.io.File

/**
 * A staff member's job information (route /GroupMine/MyJobActivity, Parcelable extra "UserInfo"):
 * name, job title, hospital and the certificate images; tapping an image opens the image viewer.
 * Subclasses choose other images through getImageUrls.
 */
open class MyJobActivity : BaseBusinessActivity() {
    protected var userInfo: UserBean? = null

    override fun bindLayout() = R.layout.activity_my_job

    override fun initData(bundle: Bundle?) {
        userInfo = bundle?.getParcelable("UserInfo")
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<TitleBar>(R.id.titlebar).setTitle("我的职业")
        // Without a user nothing below runs, so the name, job line and grid stay as the layout
        // defines them.
        val user = userInfo ?: return
        findViewById<TextView>(R.id.tv_name).text = user.name
        // Null parts are dropped before joining with two spaces. For example, hospital "A" and
        // title "B" with no department give "A  B".
        findViewById<TextView>(R.id.tv_job_info).text =
            listOfNotNull(user.hospitalName, user.hospitalDepartmentName, user.jobTitleName).joinToString("  ")
        // A null list becomes an empty one, which gives a grid with no cells.
        val urls = getImageUrls(user) ?: emptyList()
        val list = findViewById<RecyclerView>(R.id.recv_images)
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_my_job_image, urls) {
            override fun convert(helper: BaseViewHolder, item: String) {
                Glide.with(mContext).load(item)
                    .apply(RequestOptions.placeholderOf(R.drawable.place_holder_img))
                    .into(helper.getView<ImageView>(R.id.iv_image))
            }
        }.apply {
            // The viewer opens at the tapped position and starts from that cell's own image view.
            setOnItemClickListener { _, view, position -> showImages(view.findViewById(R.id.iv_image), position, urls) }
        }
    }

    override fun doBusiness() {
    }

    /** The certificate images of the job; null or empty shows none. */
    protected open fun getImageUrls(user: UserBean): List<String>? = user.jobCertificateImgs

    private fun showImages(view: ImageView, position: Int, urls: List<String>) {
        // The URLs are copied into a MutableList<Any> to match the viewer's source list type.
        XPopup.Builder(this)
            .asImageViewer(view, position, urls.toMutableList<Any>(), ImageViewerSrcUpdateListener, object : XPopupImageLoader {
                override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                    Glide.with(imageView).load(uri).into(imageView)
                }

                override fun getImageFile(context: android.content.Context, uri: Any): File? = null
            })
            .show()
    }
}
