/*
 * Binds one ArticleBean onto an already inflated item view by looking up child views with
 * findViewById and showing or hiding sections from the data: article body or external link, a fold
 * button for long text, a grid of admire thumbnails, read count and time, liker names, comments
 * and the comment block. The fold state lives in tv_fold's tag and is shared by the pre-draw check
 * in updateUi and by onItemClickFold. When a BaseViewHolder is passed, the fold tap is only
 * registered on the holder, so the adapter's child-click handler has to call onItemClickFold
 * itself. The comment block's visibility is decided last, from the visibilities set by the likes
 * and comments steps.
 */
package com.qualetix.staffs.discover.ui.article

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.moment.ArticleBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.ui.article.adapter.AdmiresAdapter
import com.qualetix.staffs.discover.ui.article.adapter.CommentAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.BuildConfig
import com.qualeza.bloodsugar2.basicres.widget.ninegridview.ImageInfo
import com.qualeza.bloodsugar2.basicres.widget.ninegridview.NineGridView
import com.qualeza.bloodsugar2.basicres.widget.ninegridview.NineGridViewAdapter
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.lib_base.decoration.EdgeSpacingDecoration
import com.qualeza.bloodsugar2.lib_base.decoration.GridSpacingDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

object ArticleUiHelper {
    /** 打赏缩略图一行展示的列数 */
    private const val ADMIRES_COLUMN_COUNT = 8

    /** 折叠状态的行数 */
    private const val FOLD_LINE_COUNT = 5

    /**
     * Overload for use outside a list adapter: with no holder the fold button gets a direct click
     * listener, and isFromDoctorDetail is false, so the time stays as it is.
     */
    fun updateUi(bean: ArticleBean, context: Context, parent: View) {
        updateUi(null, bean, context, parent, false)
    }

    /**
     * 设置文章item的ui
     */
    fun updateUi(
        helper: BaseViewHolder?, bean: ArticleBean, context: Context,
        parent: View, isFromDoctorDetail: Boolean
    ) {
        // 处理文章
        when (bean.type) {
            // 文章
            1 -> {
                // Type 1 shows the image/title block and hides the link block; type 2 does the
                // reverse. Any other type leaves both blocks as they were on this view.
                parent.findViewById<LinearLayout>(R.id.layout_img_and_title).visibility =
                    View.VISIBLE
                parent.findViewById<LinearLayout>(R.id.layout_url).visibility = View.GONE
                parent.findViewById<TextView>(R.id.tv_content).text = bean.article?.content ?: ""
                parent.findViewById<TextView>(R.id.tv_article_title).text =
                    "《${bean.article?.title ?: ""}》"
                // This is null when article or articleImg is null, so isNullOrEmpty covers both a
                // missing list and an empty list.
                val imageList = bean.article?.articleImg?.map {
                    ImageInfo(it.url)
                }
                if (imageList.isNullOrEmpty()) {
                    parent.findViewById<NineGridView>(R.id.ngv).visibility = View.GONE
                } else {
                    parent.findViewById<NineGridView>(R.id.ngv).visibility = View.VISIBLE
                    // A new adapter is set on every bind. A tap runs the base handling first and
                    // then opens the viewer at the tapped index.
                    parent.findViewById<NineGridView>(R.id.ngv).adapter =
                        object : NineGridViewAdapter(context, imageList) {
                            override fun onImageItemClick(
                                context: Context, view: NineGridView?,
                                index: Int, imageInfo: MutableList<ImageInfo>?
                            ) {
                                super.onImageItemClick(context, view, index, imageInfo)
                                showBigPhoto(context, view, index, imageInfo)
                            }
                        }
                }
            }
            // 外链
            2 -> {
                parent.findViewById<LinearLayout>(R.id.layout_img_and_title).visibility = View.GONE
                parent.findViewById<LinearLayout>(R.id.layout_url).visibility = View.VISIBLE
                parent.findViewById<TextView>(R.id.tv_content).text = bean.link?.content ?: ""

                // The placeholder is shown in the icon view until Glide finishes loading
                // bean.link?.icon.
                Glide.with(context).load(bean.link?.icon)
                    .apply(RequestOptions().placeholder(R.drawable.place_holder_img))
                    .into(parent.findViewById<ImageView>(R.id.iv_url_icon))
                parent.findViewById<TextView>(R.id.tv_url_title).text = bean.link?.title ?: ""
                // Tapping the link block routes to the web view activity with the link's url and
                // title.
                parent.findViewById<LinearLayout>(R.id.layout_url).setOnClickListener {
                    ARouter.getInstance()
                        .build("/BasicCore/WVCommonActivity")
                        .withString("url", bean.link.url)
                        .withString("title", bean.link.title)
                        .navigation()
                }
            }
        }

        // 内容是否折叠
        parent.findViewById<TextView>(R.id.tv_content).viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val tvContent: TextView = parent.findViewById(R.id.tv_content)
                    val tvFold: TextView = parent.findViewById(R.id.tv_fold)
                    // The listener removes itself before doing anything, so it runs only once per
                    // bind. It runs before drawing because lineCount is only known after the text
                    // has been laid out.
                    tvContent.viewTreeObserver.removeOnPreDrawListener(this)
                    //获取行数
                    val lineCount = tvContent.lineCount
                    // A null tag counts as folded. A false tag means the user has expanded the
                    // text, and then nothing below runs. For example, with the folded state, 8
                    // lines get cut to 5 and the button shows; 3 lines hide the button.
                    val fold = if (tvFold.tag == null) true else tvFold.tag as Boolean
                    if (fold) {
                        if (lineCount > FOLD_LINE_COUNT) {
                            tvContent.maxLines = FOLD_LINE_COUNT
                            tvFold.visibility = View.VISIBLE
                            tvFold.text = "全文"
                            tvFold.tag = true
                        } else {
                            tvFold.visibility = View.GONE
                        }
                    }
                    // Returning true lets the current frame draw.
                    return true
                }
            }
        )
        val lOnClickListener = View.OnClickListener {
            onItemClickFold(parent.findViewById(R.id.tv_content), parent.findViewById(R.id.tv_fold))
        }
        // Only one of the two wirings applies: a direct listener without a holder, or the holder's
        // child-click registration with one.
        if (helper == null) {
            parent.findViewById<TextView>(R.id.tv_fold).setOnClickListener(lOnClickListener)
        } else {
            helper.addOnClickListener(R.id.tv_fold)
        }

        // 外链、文章分割线
        helper?.setGone(R.id.divider_article_content, !isFromDoctorDetail)

        // 打赏缩略图
        val admires = bean.admires
        // A null or empty list hides both the count text and the grid. The count shown is
        // admireCount, not the size of this list.
        if (admires.isNullOrEmpty()) {
            parent.findViewById<TextView>(R.id.tv_admires_count).visibility = View.GONE
            parent.findViewById<RecyclerView>(R.id.recv_admires).visibility = View.GONE
        } else {
            parent.findViewById<RecyclerView>(R.id.recv_admires).visibility = View.VISIBLE
            parent.findViewById<TextView>(R.id.tv_admires_count).let {
                it.visibility = View.VISIBLE
                it.text = "已有${bean.admireCount}条打赏"
            }
            parent.findViewById<RecyclerView>(R.id.recv_admires).let {
                it.isNestedScrollingEnabled = false
                it.layoutManager = GridLayoutManager(context, ADMIRES_COLUMN_COUNT)
                // Decorations stay on a reused RecyclerView, so one is added only when none is
                // present. Adding another on each bind would stack the spacing.
                if (it.itemDecorationCount == 0) {
                    val itemDecoration = GridSpacingDecoration(
                        ADMIRES_COLUMN_COUNT,
                        DensityUtils.getItemSpacing(),
                        false
                    )
                    it.addItemDecoration(itemDecoration)
                }
                // With 8 columns, 10 admires take two rows: 8 in the first, then 2.
                it.adapter = AdmiresAdapter(admires)
            }
        }

        // 阅读量、时间
        parent.findViewById<TextView>(R.id.tv_read_count).text = "阅读 ${bean.readedCount}"
        parent.findViewById<TextView>(R.id.tv_time).let {
            it.text = bean.createdTime
            // INVISIBLE keeps the time's space in the layout while hiding its text.
            if (isFromDoctorDetail) {
                it.visibility = View.INVISIBLE
            }
        }

        // 点赞
        val likes = bean.likes?.filter { it.name != null } ?: emptyList()
        // Likes with a null name were filtered out above, so a list with only unnamed likes counts
        // as empty.
        if (likes.isEmpty()) {
            parent.findViewById<View>(R.id.div_likes).visibility = View.GONE
            parent.findViewById<TextView>(R.id.tv_likes).visibility = View.GONE
            parent.findViewById<TextView>(R.id.tv_more_likes).visibility = View.GONE
        } else {
            parent.findViewById<View>(R.id.div_likes).visibility = View.VISIBLE
            parent.findViewById<TextView>(R.id.tv_likes).let {
                it.visibility = View.VISIBLE
                // Names are joined with joinToString's default ", " separator.
                it.text = likes.joinToString(transform = LikerNameExtractor::getLikerName)
            }
            // The threshold is 5 when BuildConfig.DEFAULT_FLAG is set, otherwise 10.
            val limitItemCount = if (BuildConfig.DEFAULT_FLAG) 5 else 10
            // This compares the total likeCount, not the number of names shown. For example,
            // likeCount 12 against limit 10 shows the "more" link, which opens the liker list for
            // this moment and staff.
            if (bean.likeCount > limitItemCount) {
                parent.findViewById<TextView>(R.id.tv_more_likes).let {
                    it.visibility = View.VISIBLE
                    it.text = "等${bean.likeCount}人觉得很赞，查看更多"
                }
                parent.findViewById<TextView>(R.id.tv_more_likes).setOnClickListener {
                    ARouter.getInstance().build("/Discover/LikerMoreActivity")
                        .withString("momentId", bean.id)
                        .withString("staffId", bean.staffId)
                        .navigation()
                }
            } else {
                parent.findViewById<TextView>(R.id.tv_more_likes).visibility = View.GONE
            }
        }

        // 回复
        val comments = (bean.comments?.filter { it.fromName != null } ?: emptyList()).toMutableList()

        // Comments with a null fromName are dropped first. Having no comments also hides
        // div_likes, even when likes exist.
        if (comments.isEmpty()) {
            parent.findViewById<RecyclerView>(R.id.recv_comment).visibility = View.GONE
            parent.findViewById<View>(R.id.div_likes).visibility = View.GONE
        } else {
            parent.findViewById<RecyclerView>(R.id.recv_comment).let { recv ->
                recv.visibility = View.VISIBLE
                recv.isNestedScrollingEnabled = false
                recv.layoutManager = LinearLayoutManager(context)
                // The same once-only rule as the admire grid applies, here with a 10dp edge
                // spacing.
                if (recv.itemDecorationCount == 0) {
                    val itemDecoration = EdgeSpacingDecoration(DensityUtils.dp2px(10f))
                    recv.addItemDecoration(itemDecoration)
                }
                recv.adapter = CommentAdapter(comments)
            }
        }

        // 由上面的点赞、回复情况来判断是否显示整个评论布局
        if (parent.findViewById<View>(R.id.div_likes).visibility == View.GONE
            && parent.findViewById<TextView>(R.id.tv_likes).visibility == View.GONE
            && parent.findViewById<RecyclerView>(R.id.recv_comment).visibility == View.GONE
        ) {
            // The whole comment block is hidden only when the divider, the liker names and the
            // comment list are all GONE. This must run after the likes and comments steps. With
            // likes but no comments, tv_likes is still visible, so the block shows.
            parent.findViewById<ConstraintLayout>(R.id.layout_comment).visibility = View.GONE
        } else {
            parent.findViewById<ConstraintLayout>(R.id.layout_comment).visibility = View.VISIBLE
        }
    }

    /**
     * 以图片查看器展示九宫格中点击的图片
     */
    fun showBigPhoto(
        context: Context, nineGridView: NineGridView?,
        index: Int, imageInfo: MutableList<ImageInfo>?
    ) {
        // The tapped grid cell is passed as the viewer's source view. The image list is mapped to
        // URLs, so the viewer pages through every image of the grid, starting at index.
        XPopup.Builder(context)
            .asImageViewer(
                nineGridView?.getChildAt(index) as ImageView,
                index,
                imageInfo?.map { it.imageUrl },
                EmptySrcViewUpdateListener,
                object : XPopupImageLoader {
                    // Each page is loaded with Glide into the viewer's ImageView, with the same
                    // placeholder as the link icon.
                    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                        Glide.with(imageView).load(uri)
                            .apply(RequestOptions().placeholder(R.drawable.place_holder_img))
                            .into(imageView)
                    }

                    // No file is returned for any image; the save button is also turned off below.
                    override fun getImageFile(context: Context, uri: Any): File? {
                        return null
                    }
                }
            )
            .isShowSaveButton(false)
            .isShowIndicator(false)
            .show()
    }

    /**
     * A listener that does nothing, so the viewer never updates a source view as the user pages.
     */
    private object EmptySrcViewUpdateListener : OnSrcViewUpdateListener {
        override fun onSrcViewUpdate(view: ImageViewerPopupView, position: Int) {}
    }

    private object LikerNameExtractor {
        /**
         * A null name becomes an empty string, although names reaching here were already filtered
         * as non-null.
         */
        fun getLikerName(like: ArticleBean.LikesBean) = like.name ?: ""
    }

    /**
     * 全文/收放
     */
    fun onItemClickFold(tvContent: TextView?, tvFold: TextView?) {
        // A missing tag counts as folded. Each tap flips the state: a folded view opens to
        // unlimited lines, stores false and shows "收起"; the next tap cuts back to 5 lines, stores
        // true and shows "全文".
        val fold = tvFold?.tag as Boolean? ?: true
        tvContent?.maxLines = if (fold) Int.MAX_VALUE else FOLD_LINE_COUNT

        tvFold?.tag = !fold
        tvFold?.text = if (!fold) "全文" else "收起"
    }
}
