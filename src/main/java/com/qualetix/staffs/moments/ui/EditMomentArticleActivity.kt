/*
 * Drives a screen for composing an article post with a title, body text and images, mirroring the
 * typed text into the view model's title and content. On start it offers to restore a saved draft,
 * and on stop it saves one unless the view model's uploading flag is set. The title bar's right
 * button starts publishing: with no image paths it publishes at once, otherwise it uploads them
 * and the imageUrls observer copies the returned URLs into urls before publishing. A publishResult
 * clears the draft and finishes with RESULT_OK, while an errorMessage opens a tips dialog.
 */
package com.qualetix.staffs.moments.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.qualetix.staffs.moments.R
import com.qualetix.staffs.moments.publish.ImageArticleViewModel as MomentEditorViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basicres.util.MatisseHelper
import com.qualeza.bloodsugar2.basicres.ui.PhotoBrowserActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.ImageItem as EditAddImageEntity
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.EditAddImageLayout
import com.qualeza.bloodsugar2.basicres.widget.editaddimage.EditAddImageLayoutAdapter
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.zhihu.matisse.Matisse

import org.json.JSONObject

/**
 * Description: 编辑文章动态界面
 */
class EditMomentArticleActivity : BaseMvvmActivityV2<MomentEditorViewModel>() {

    /**
     * Request code checked in onActivityResult to recognise the image picker's result.
     */
    private val REQUEST_CODE_CHOOSE_PHOTO = 10

    /**
     * 文章图片数据
     */
    private val mImageEntities: MutableList<EditAddImageEntity> = mutableListOf()
    /**
     * Assigned in setImageAdapter, called from initView; initEvent, onStop and onActivityResult
     * read it, so it must not be used before initView has run.
     */
    private lateinit var mEditAddImageAdapter: EditAddImageLayoutAdapter<EditAddImageEntity>

    override fun bindLayout(): Int {
        return R.layout.activity_edit_moment_article
    }

    override fun initData(bundle: Bundle?) {
        setEnableClickBlankHideKeyboard(true)
    }

    override fun doBusiness() {
        // Setting uploading to true while the dialog is open stops onStop from saving over the
        // stored draft before the user chooses; both buttons set it back to false.
        if (viewModel.hasDraft()) {
            //有未保存的草稿数据
            viewModel.uploading = true
            ConfirmPopups.showSimpleConfirm(
                "发现有未群发的文章内容，是否恢复编辑进度？",
                "恢复",
                "取消",
                false,
                object : ConfirmXPopDialog.ConfirmDialogCallback {
                    override fun onConfirm(which: Int) {
                        viewModel.uploading = false
                        // The draft is restored before the text is set. setText fires the
                        // TextWatchers, which write the trimmed text back into title and
                        // content.
                        viewModel.restoreDraft(mEditAddImageAdapter)
                        findViewById<EditText>(R.id.edt_article_title).setText(viewModel.title.value)
                        findViewById<EditText>(R.id.edt_content).setText(viewModel.content.value)
                    }

                    override fun onCancel(which: Int) {
                        viewModel.uploading = false
                        // Cancelling discards the stored draft, so it is not offered again on the
                        // next visit.
                        viewModel.clearDraft()
                    }
                })
        }
    }


    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        // Letting the scroll view take focus before its children lets a touch on it pull focus
        // away from the EditTexts.
        scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        scrollView.isFocusable = true
        scrollView.isFocusableInTouchMode = true
        // Returning false leaves the touch unconsumed, so the view still scrolls after focus moves
        // and the keyboard hides.
        scrollView.setOnTouchListener { v, event ->
            v.requestFocusFromTouch()
            KeyboardUtils.hideSoftInput(this@EditMomentArticleActivity)
            false
        }
        setImageAdapter()
    }


    /**
     * 初始化图片适配器并绑定到图片布局
     */
    private fun setImageAdapter() {
        // The anonymous subclass exists only to supply image loading for each entity.
        mEditAddImageAdapter = object :
            EditAddImageLayoutAdapter<EditAddImageEntity>(
                mImageEntities,
                findViewById<View>(R.id.eail) as EditAddImageLayout<EditAddImageEntity>
            ) {
            override fun loadImage(context: Context, imageView: ImageView, imageEntity: EditAddImageEntity) {
                // A non-zero resId is shown directly as a drawable; otherwise Glide loads the
                // path, circle-cropped, with a placeholder until the load finishes.
                if (imageEntity.resId != 0) {
                    imageView.setImageResource(imageEntity.resId)
                } else {
                    Glide.with(context).load(imageEntity.path)
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.placeholder_avatar))
                        .into(imageView)
                }
            }
        }
        (findViewById<View>(R.id.eail) as EditAddImageLayout<EditAddImageEntity>).setAdapter(mEditAddImageAdapter)
    }

    override fun viewModelClass(): Class<MomentEditorViewModel> {
        return MomentEditorViewModel::class.java
    }

    override fun initEvent() {
        super.initEvent()
        // Only taps on the iv child are handled: itemType 1 opens the picker, 0 opens the browser,
        // and any other type is ignored.
        mEditAddImageAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (view.id == R.id.iv) {
                val imageEntity = adapter.data[position] as EditAddImageEntity
                when (imageEntity.itemType) {
                    // The pick limit is 9 minus the paths already held, e.g. 3 images already
                    // added allow 6 more.
                    1 -> {
                        //选择图片
                        MatisseHelper.pickImagesWithFilter(
                            Matisse.from(this@EditMomentArticleActivity), 9 - mEditAddImageAdapter.imagePaths.size,
                            true, REQUEST_CODE_CHOOSE_PHOTO
                        )
                    }
                    // Every path from mImageEntities is passed, with the tapped position as the
                    // index to open first.
                    0 -> {
                        //浏览图片
                        PhotoBrowserActivity.start(
                            this@EditMomentArticleActivity,
                            EditAddImageEntity.extractPaths(mImageEntities) as ArrayList<String?>, position
                        )
                    }
                }
            }


        }

        findViewById<TitleBar>(R.id.titlebar).setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing happens here when isInputValid returns false.
                if (viewModel.isInputValid()) {
                    val list = mEditAddImageAdapter.imagePaths
                    //如果没有添加新图片，则直接发布
                    if (CollectionUtils.isEmpty(list)) {
                        viewModel.publish()
                    } else {
                        // Publishing is then left to the imageUrls observer, which publishes once
                        // uploadImages delivers the URLs.
                        viewModel.uploadImages(list)
                    }
                }

            }
        })

        findViewById<EditText>(R.id.edt_article_title).addTextChangedListener(object : TextWatcher {
            // The trimmed text is stored, so leading and trailing spaces never reach title;
            // restoring a draft passes its text back through here.
            override fun afterTextChanged(editable: Editable?) {
                viewModel.title.value = editable.toString().trim()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<EditText>(R.id.edt_content).addTextChangedListener(object : TextWatcher {
            // As with the title, content receives the trimmed text on every edit and on draft
            // restore.
            override fun afterTextChanged(editable: Editable?) {
                viewModel.content.value = editable.toString().trim()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onStop() {
        super.onStop()
        // uploading is true while the draft dialog is open and after publishing, so the draft is
        // neither overwritten early nor saved again after clearDraft.
        if (!viewModel.uploading) {
            viewModel.saveDraft(mEditAddImageAdapter)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code appends images; new entities are built from the
        // returned paths and added to the adapter.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && isResultOk(resultCode)) {
            val listPaths = Matisse.obtainPathResult(data)
            mEditAddImageAdapter.addData(EditAddImageEntity.fromPaths(listPaths))
        }
    }

    /**
     * Stateless observers that only log each change to title and content.
     */
    private object TitleObserver : Observer<String?> {
        override fun onChanged(t: String?) {
            Logger.d("observeViewModel :Title $t")
        }
    }

    private object ContentObserver : Observer<String?> {
        override fun onChanged(t: String?) {
            Logger.d("observeViewModel : Content:$t")
        }
    }

    override fun observeViewModel(viewModel: MomentEditorViewModel?) {
        viewModel?.title?.observe(this, TitleObserver)
        viewModel?.content?.observe(this, ContentObserver)
        viewModel?.publishResult?.observe(this, object : Observer<JSONObject?> {
            override fun onChanged(t: JSONObject?) {
                handlePublished(t)
            }

            private fun handlePublished(obj: JSONObject?) {
                // Setting uploading before finish keeps onStop from saving a fresh draft right
                // after clearDraft.
                this@EditMomentArticleActivity.viewModel.uploading = true
                this@EditMomentArticleActivity.viewModel.clearDraft()
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        // A local class holding the view model, so it can refill urls and publish when upload
        // results arrive.
        class ListObserver(private val viewModel: MomentEditorViewModel) : Observer<List<String>?> {
            override fun onChanged(t: List<String>?) {
                replaceImages(t)
            }

            /**
             * 替换发布用的图片网址并发布
             */
            private fun replaceImages(list: List<String>?) {
                // urls is cleared first, so a repeated emission replaces the list instead of
                // appending to it; a null list publishes with an empty urls.
                this.viewModel.urls.clear()
                if (list != null) {
                    this.viewModel.urls.addAll(list)
                }
                this.viewModel.publish()
            }
        }

        viewModel?.imageUrls?.observe(this, ListObserver(viewModel))
        // Errors open a single-button tips dialog, and the screen stays open.
        viewModel?.errorMessage?.observe(this, object : Observer<String?> {
            override fun onChanged(t: String?) {
                showError(t)
            }

            private fun showError(t: String?) {
                TipsDialog(this@EditMomentArticleActivity)
                    .setMessage(t)
                    .applySingleButtonStyle()
                    .show()
            }
        })

    }
}
