/*
 * Runs a screen for writing a video article: the user enters a title and body, picks one video,
 * and taps the title bar's right action to upload and publish. Text edits flow into the view
 * model's title and content LiveData, and a picked video path is stored in coverUrl and shown in
 * the video layout. Submitting calls uploadVideo; the uploadPath observer then stores the returned
 * URL and calls publish, and publishResult clears the draft and finishes with RESULT_OK. The
 * uploading flag decides whether onStop saves a draft.
 */
package com.qualetix.staffs.moments.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.moments.R
import com.qualetix.staffs.moments.publish.VideoArticleViewModel
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basicres.util.MatisseHelper
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.basicres.widget.editaddvideo.EditAddVideoLayout
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.FileUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.zhihu.matisse.Matisse
import org.json.JSONObject

class EditMomentArticleVideoActivity :
	BaseMvvmActivityV2<VideoArticleViewModel>() {

	/**
	 * Ties the video picker launched in onAddVideo to the check in onActivityResult.
	 */
	private val REQUEST_CODE_CHOOSE_VIDEO = 17
	private var duration = 0

	override fun bindLayout(): Int {
		return R.layout.activity_edit_moment_article_video
	}

	override fun initData(bundle: Bundle?) {
		setEnableClickBlankHideKeyboard(true)

	}

	override fun doBusiness() {
		if (viewModel.hasDraft()) {
			// Setting uploading while the restore prompt is open keeps onStop from saving the
			// still-empty form over the stored draft.
			viewModel.uploading = true
			ConfirmPopups.showSimpleConfirm(
				"发现有未群发的文章内容，是否恢复编辑进度？",
				"恢复",
				"取消",
				false,
				object : ConfirmXPopDialog.ConfirmDialogCallback {
					override fun onConfirm(code: Int) {
						viewModel.uploading = false
						// restoreDraft fills the video layout, and setText then fires the
						// TextWatchers, which write the trimmed text back into the same LiveData.
						viewModel.restoreDraft(findViewById(R.id.video_add))
						findViewById<EditText>(R.id.edt_article_title)
							.setText(viewModel.title.value)

						findViewById<EditText>(R.id.edt_content)
							.setText(viewModel.content.value)
					}

					override fun onCancel(code: Int) {
						viewModel.uploading = false
						// Cancelling discards the stored draft, so the prompt does not come back
						// next time.
						viewModel.clearDraft()
					}

				})

		}
	}

	override fun initView(bundle: Bundle?, view: View?) {
		super.initView(bundle, view)
		// The scroll view takes focus before its children, so a touch on it pulls focus out of the
		// EditTexts and hides the keyboard; returning false still lets the scroll view handle the
		// touch.
		findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView).descendantFocusability =
			ViewGroup.FOCUS_BEFORE_DESCENDANTS
		findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView).isFocusable = true
		findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView).isFocusableInTouchMode =
			true
		findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView).setOnTouchListener { v, event ->
			v.requestFocusFromTouch()
			//隐藏输入法
			KeyboardUtils.hideSoftInput(this@EditMomentArticleVideoActivity)
			false
		}
	}

	override fun viewModelClass(): Class<VideoArticleViewModel> {
		return VideoArticleViewModel::class.java
	}

	override fun initEvent() {
		super.initEvent()
		// 视频相关
		findViewById<EditAddVideoLayout>(R.id.video_add).setOperation(object :
			EditAddVideoLayout.VideoOperationListener {
			override fun onAddVideo() {
				MatisseHelper.pickVideos(
					Matisse.from(this@EditMomentArticleVideoActivity),
					1,
					REQUEST_CODE_CHOOSE_VIDEO
				)
			}

			override fun onDeleteVideo() {
				// Clearing coverUrl makes the submit check reject the form until another video is
				// picked.
				viewModel.coverUrl = ""
			}

			override fun onPreviewVideo() {
				// The preview plays the local path held in coverUrl.
				ARouter.getInstance().build("/BaseCore/VideoBrowserActivity")
					.withString("videoPath", viewModel.coverUrl)
					.navigation()
			}
		})
		findViewById<TitleBar>(R.id.titlebar).setRightClickListener(object :
			View.OnClickListener {
			override fun onClick(v: View) {
				// Text is checked first, then a video is required; only then does the upload
				// start.
				if (viewModel.isInputValid()) {
					if (CollectionUtils.isEmpty(viewModel.coverUrl)) {
						ToastUtils.showShort("请选择视频！")
						return
					}
					viewModel.uploadVideo(viewModel.coverUrl)
				}
			}

		})


		//标题
		findViewById<EditText>(R.id.edt_article_title).addTextChangedListener(object :
			TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {

			}

			override fun onTextChanged(
				s: CharSequence?,
				start: Int,
				before: Int,
				count: Int
			) {

			}

			override fun afterTextChanged(s: Editable?) {
				// Whitespace is trimmed before storing, so "  Title " is kept as "Title".
				viewModel.title.value = s.toString().trim()
			}
		})
		findViewById<EditText>(R.id.edt_content).addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {

			}

			override fun onTextChanged(
				s: CharSequence?,
				start: Int,
				before: Int,
				count: Int
			) {

			}

			override fun afterTextChanged(s: Editable?) {
				viewModel.content.value = s.toString().trim()
			}
		})
	}

	override fun onStop() {
		super.onStop()
		// Leaving the screen saves a draft unless the prompt is open or the article has been
		// published.
		if (!viewModel.uploading) {
			viewModel.saveDraft()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && isResultOk(resultCode)) {
			val mSelected = Matisse.obtainPathResult(data)
			// Only the first path is used; a null result falls back to an empty string.
			val videoPath = mSelected?.get(0) ?: ""
			Logger.t("q").d("==视频路径==${videoPath}")
			// Videos over the 50 MB limit are rejected with a toast and nothing is stored.
			if (!isVideoSizeValid(videoPath, 50)) {
				return
			}
			viewModel.coverUrl = videoPath
			findViewById<EditAddVideoLayout>(R.id.video_add).setCover(viewModel.coverUrl)
			viewModel.updateDuration(findViewById(R.id.video_add))
		}
	}

	private fun isVideoSizeValid(videoPath: String, needLimitSize: Int): Boolean {
		// The limit is in bytes: 50 gives 50 * 1024 * 1024 = 52,428,800, and a file of exactly
		// that size still passes.
		if (FileUtils.getFileLength(videoPath) > needLimitSize * 1024 * 1024) {
			ToastUtils.showShort("视频大小不能超过${needLimitSize}M")
			return false
		}
		return true
	}

	override fun observeViewModel(viewModel: VideoArticleViewModel?) {
		viewModel?.title?.observe(this, TitleObserver)
		viewModel?.content?.observe(this, ContentObserver)
		// A successful publish sets uploading so the closing onStop does not save the finished
		// article as a draft again.
		viewModel?.publishResult?.observe(this, object : Observer<JSONObject> {
			override fun onChanged(t: JSONObject?) {
				this@EditMomentArticleVideoActivity.viewModel.uploading = true
				this@EditMomentArticleVideoActivity.viewModel.clearDraft()
				setResult(Activity.RESULT_OK)
				finish()
			}

		})
		// Chains the upload into publishing: once the upload path arrives, the article is sent.
		viewModel?.uploadPath?.observe(this, UrlObserver(viewModel))
		// Errors are shown in a dialog with a single button.
		viewModel?.errorMessage?.observe(this, object : Observer<String> {
			override fun onChanged(message: String?) {
				TipsDialog(this@EditMomentArticleVideoActivity)
					.setMessage(message)
					.applySingleButtonStyle()
					.show()
			}
		})
	}

	/**
	 * Only logs title changes.
	 */
	private object TitleObserver : Observer<String> {
		override fun onChanged(t: String?) {
			Logger.d("observeViewModel :Title $t")
		}
	}

	private object ContentObserver : Observer<String> {
		override fun onChanged(t: String?) {
			Logger.d("observeViewModel : Content:$t")
		}
	}

	/**
	 * Stores the uploaded video URL (an empty string if null) and then publishes.
	 */
	private class UrlObserver(private val viewModel: VideoArticleViewModel) : Observer<String> {
		override fun onChanged(t: String?) {
			viewModel.videoUrl = t ?: ""
			viewModel.publish()
		}

	}
}
