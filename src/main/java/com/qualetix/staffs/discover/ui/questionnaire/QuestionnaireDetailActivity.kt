/*
 * Shows one questionnaire's answer lists in a two-page pager, with one page for filled entries and
 * one for unfilled entries, under tab headers that show counts. initData reads the questionnaire
 * id and title from the launch bundle. doBusiness fills the pager with fragments from the shared
 * factory and asks the view model for counts. observeViewModel writes those counts into the tab
 * labels. Tapping a header clears both tabs and then highlights the chosen one, and onDestroy
 * removes the factory's fragments and then clears the factory.
 */
package com.qualetix.staffs.discover.ui.questionnaire

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.discover.QuestionnaireDetailCountBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.factory.QuestionnaireDetailListFragmentFactory
import com.qualetix.staffs.discover.viewmodel.QuestionnaireDetailViewModel as QuestionnaireDetailVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.widget.NoScrollViewPager
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.noober.background.view.BLTextView

/**
 * 问卷作答列表
 */
class QuestionnaireDetailActivity : BaseMvvmActivityV2<QuestionnaireDetailVM>() {

    /**
     * Holds the pager's pages in order, with index 0 for filled and index 1 for unfilled; the page
     * indexes in btnClick depend on this order.
     */
    private val mFragmentList: ArrayList<Fragment> = ArrayList(2)
    private var mTitle: String = ""

    /**
     * Stays empty when the bundle lacks "questionnaireId", and is still passed to loadCount and to
     * the link built in initEvent.
     */
    var mQuestionnaireId: String = ""

    override fun initData(bundle: Bundle?) {
        // orEmpty turns a missing bundle or key into "", so neither field is ever null.
        mQuestionnaireId = bundle?.getString("questionnaireId").orEmpty()
        mTitle = bundle?.getString("questionnaireTitle").orEmpty()
    }

    override fun bindLayout(): Int = R.layout.activity_questionnaire_detail_list

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        val title = findViewById<TextView>(R.id.tv_questionnaire_title)
        title.text = mTitle
    }

    override fun doBusiness() {
        // Order matters: the filled list must be added first as page 0 and the unfilled list
        // second as page 1, to match cl01 and cl02 in btnClick.
        mFragmentList.add(QuestionnaireDetailListFragmentFactory.instance.getFilledQuestionnaireDetailListActivity())
        mFragmentList.add(QuestionnaireDetailListFragmentFactory.instance.getUnFIllQuestionnaireDetailListActivity())
        // Keeps one page on each side of the current one alive, so with two pages both stay
        // loaded.
        findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit = 1
        findViewById<NoScrollViewPager>(R.id.vp).adapter =
            PageFragmentAdapter(supportFragmentManager, mFragmentList)
        viewModel.loadCount(mQuestionnaireId)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the counts each time the screen returns to the front, for example after the
        // page opened from tv_check is closed.
        viewModel.loadCount(mQuestionnaireId)
    }
    override fun viewModelClass(): Class<QuestionnaireDetailVM> {
        return QuestionnaireDetailVM::class.java
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ConstraintLayout>(R.id.cl01).setOnClickListener {
            btnClick(it)
        }
        findViewById<ConstraintLayout>(R.id.cl02).setOnClickListener {
            btnClick(it)
        }
        findViewById<BLTextView>(R.id.tv_check).setOnClickListener {
            // The query string is appended directly after the hash route path, so the id travels
            // inside the route part of the URL.
            val params: String = UrlParamBuilder.newInstance()
                .put("id", mQuestionnaireId)
                .toQueryString()
            val url: String =
                UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/questionNaire_notAnswer") + params
            WVCommonActivity.start(this, url, "问卷详情")
        }
    }

    private fun btnClick(view: View) {
        // Resets both tabs to the plain color and hides both underlines first, so only the tapped
        // tab ends up highlighted.
        setTransparency()
        when (view.id) {
            R.id.cl01 -> {
                // Passing false switches the page without the slide animation.
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, false)
                findViewById<TextView>(R.id.tv_filled).setTextColor(
                    ColorUtils.getColor(R.color.main)
                )
                findViewById<TextView>(R.id.tv_filled_line).visibility = View.VISIBLE
            }
            R.id.cl02 -> {
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1, false)
                findViewById<TextView>(R.id.tv_un_fill).setTextColor(
                    ColorUtils.getColor(R.color.main)
                )
                findViewById<TextView>(R.id.tv_un_fill_line).visibility = View.VISIBLE
            }
        }
    }

    private fun setTransparency() {
        findViewById<TextView>(R.id.tv_filled).setTextColor(
            ColorUtils.getColor(R.color.message_title_font)
        )
        findViewById<TextView>(R.id.tv_un_fill).setTextColor(
            ColorUtils.getColor(R.color.message_title_font)
        )
        findViewById<TextView>(R.id.tv_filled_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_un_fill_line).visibility = View.GONE
    }

    override fun onDestroy() {
        // Each removal uses a fragment fetched from the factory again. commitAllowingStateLoss
        // lets the transaction commit even after the activity's state has been saved.
        supportFragmentManager.beginTransaction()
            .remove(QuestionnaireDetailListFragmentFactory.instance.getFilledQuestionnaireDetailListActivity())
            .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .remove(QuestionnaireDetailListFragmentFactory.instance.getUnFIllQuestionnaireDetailListActivity())
            .commitAllowingStateLoss()
        // Runs after both removals are committed, so the factory is cleared only once its
        // fragments are queued for removal.
        QuestionnaireDetailListFragmentFactory.instance.removeAllFragment()
        super.onDestroy()
    }

    override fun observeViewModel(viewModel: QuestionnaireDetailVM?) {
        // Observing with this activity as owner ties the updates to its lifecycle; a null response
        // leaves the labels unchanged.
        viewModel?.mApiCount?.observe(this, Observer { response: QuestionnaireDetailCountBean? ->
            response?.also{
                //已填写的问卷
                val tvFilled = findViewById<TextView>(R.id.tv_filled)
                // For example, an answerCount of 3 shows "已填写(3)".
                tvFilled.text = String.format("已填写(%s)", it.answerCount)
                //未填写的问卷
                val tvUnFill = findViewById<TextView>(R.id.tv_un_fill)
                tvUnFill.text = String.format("未填写(%s)", it.notAnswerCount)
            }
        })
    }
}
