/*
 * Screen for adding a new quick reply or editing an existing one, chosen by the "type" extra.
 * initData reads the extras and builds a per-account draft key, and doBusiness fills the editor. A
 * text watcher keeps currentContent and the character counter in step with the editor. Saving goes
 * through the view model, whose status LiveData drives handleResult: "1" clears the draft and
 * finishes with RESULT_OK. An add that was never saved leaves its text cached in onDestroy.
 */
package com.qualeza.bloodsugar2.basicres.im.session.quickreply

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.im.vm.QuickReplyViewModel
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.common.util.SpHelper
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class OperateQuickReplyActivity : BaseMvvmActivityV2<QuickReplyViewModel>() {
    private var title: String = "快捷回复"
    private var type = TYPE_ADD
    private var initialContent: String = ""
    private var id: String = ""
    /**
     * Set only on a "1" result, so onDestroy does not write back text that was just saved.
     */
    private var addSucceed: Boolean = false
    /**
     * Assigned in initData; doBusiness and onDestroy read it, so initData must run first.
     */
    private lateinit var quickReplySpKey: String
    /**
     * Holds the trimmed editor text and is the only value that saving and caching read.
     */
    private var currentContent: String = ""

    override fun initData(bundle: Bundle?) {
        // Unsent drafts are cached per user account
        quickReplySpKey =
            String.format("quickReplyCache_%s", SpHelper.getInstance().getString("user_account"))

        bundle?.apply {
            title = getString("title", "快捷回复")
            type = getInt("type", TYPE_ADD)
            initialContent = getString("content", "")
            id = getString("id", "")
        }
    }

    override fun bindLayout(): Int = R.layout.activity_operate_quick_reply

    override fun initView(bundle: Bundle?, view: View?) {
        super.initView(bundle, view)
        findViewById<TitleBar>(R.id.titlebar).setTitle(title)
    }

    override fun initEvent() {

        findViewById<EditText>(R.id.tv_content)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // The counter counts trimmed text, so "  hi " shows 2/3000.
                    currentContent = editable.toString().trim().toString()
                    findViewById<TextView>(R.id.tv_number_of_words).apply {
                        text = "%s/3000个字".format(currentContent.length)
                    }
                }
            })

        findViewById<TitleBar>(R.id.titlebar)
            .setRightClickListener {
                // Because currentContent is trimmed, whitespace-only input is rejected here too.
                if (currentContent.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入内容！")
                    return@setRightClickListener
                }

                // An update sends the id from the extras, while an add sends an empty id.
                if (type == TYPE_UPDATE) {
                    viewModel.operateQuickReply(id, currentContent, "")
                } else {
                    viewModel.operateQuickReply("", currentContent, "")
                }
            }
    }

    override fun doBusiness() {

        findViewById<TitleBar>(R.id.titlebar).setRightText("保存")

        // Edit mode shows the content passed in; add mode restores the draft cached for this
        // account.
        if (type == TYPE_UPDATE) {
            findViewById<EditText>(R.id.tv_content).setText(initialContent)
        } else {
            val text = SpHelper.getInstance().getString(quickReplySpKey)
            findViewById<EditText>(R.id.tv_content).setText(text)
        }
    }

    override fun viewModelClass(): Class<QuickReplyViewModel> = QuickReplyViewModel::class.java

    override fun onDestroy() {
        super.onDestroy()
        // Only unsaved adds are cached, so edited text is dropped on exit.
        if (type == TYPE_ADD && !addSucceed) {
            SpHelper.getInstance().put(quickReplySpKey, currentContent)
        }
    }

    override fun observeViewModel(vm: QuickReplyViewModel?) {
        vm?.run {
            getOperateStatus()?.observe(this@OperateQuickReplyActivity, Observer<String> {
                handleResult(it)
            })
        }
    }

    private fun handleResult(result: String?) {
        // "0" shows loading while the request runs, "-1" hides it with no message, and any other
        // value is ignored.
        when (result) {
            "1" -> {
                dismissLoadingImmediately()
                ToastUtils.showShort("操作成功")
                addSucceed = true
                // The draft is removed and addSucceed is set before finish(), so the later
                // onDestroy leaves the key empty.
                SpHelper.getInstance().remove(quickReplySpKey)
                setResult(Activity.RESULT_OK)
                finish()
            }
            "0" -> {
                showLoading()
            }
            "-1" -> {
                dismissLoadingImmediately()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Any type other than TYPE_UPDATE is saved as a new reply.
         */
        const val TYPE_ADD = 0
        const val TYPE_UPDATE = 1
    }
}
