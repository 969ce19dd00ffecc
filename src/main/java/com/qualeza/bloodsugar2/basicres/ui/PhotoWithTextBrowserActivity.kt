/*
 * Shows a swipeable full-screen pager of diary food entries, each with a photo and its name,
 * portion, calorie and source text. The caller passes the entries as a JSON string and a start
 * index through start. initData parses that JSON into calorieDataList. initView then builds the
 * pager from that list, so the list must be filled before initView runs. MyPageAdapter inflates
 * one page per entry, and MyPageChangeListener shows the back button only on the first or last
 * page.
 */
package com.qualeza.bloodsugar2.basicres.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.DiaryItemsBean
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.common.util.StatusBarUtil
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity
import com.netease.nim.uikit.common.ui.widget.FixBugsViewPager

/**
 * 图片浏览
 */
class PhotoWithTextBrowserActivity : BaseBusinessActivity() {

    companion object {

        /**
         * The extra keys "jsonData" and "index" must match the keys that initData reads from its
         * bundle.
         */
        fun start(context: Context, json: String, index: Int) {
            val intent = Intent(context, PhotoWithTextBrowserActivity::class.java)
            intent.putExtra("jsonData", json)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    private var calorieDataList: ArrayList<DiaryItemsBean>? = null
    private var firstDisplayIndex = 0
    private var pageAdapter: MyPageAdapter? = null


    override fun bindLayout() = R.layout.activity_photo_with_text_browser

    /**
     * If the list is still null or empty, for example because the JSON failed to parse, no adapter
     * is attached and the pager stays blank.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        if (null == calorieDataList || calorieDataList?.isEmpty()!!) {
            return
        }
        pageAdapter = MyPageAdapter()
        findViewById<FixBugsViewPager>(R.id.vp).apply {
            adapter = pageAdapter
            // Keeps up to 9 pages on each side of the current one inflated, so swiping through a
            // short list does not re-create its pages.
            offscreenPageLimit = 9
            // The listener is added after currentItem is set, so the opening page does not trigger
            // onPageSelected. The back button keeps its layout visibility until the first page
            // change.
            currentItem = firstDisplayIndex
            addOnPageChangeListener(MyPageChangeListener())
        }
    }

    override fun initData(bundle: Bundle?) {
        bundle?.apply {
            firstDisplayIndex = getInt("index")
            // A missing "jsonData" gives an empty string. Any parse exception is swallowed, which
            // leaves calorieDataList unchanged.
            val jsonStr = getString("jsonData", "")
            try {
                var type = object : TypeToken<List<DiaryItemsBean>>() {}.type
                calorieDataList = GsonUtils.fromJson(jsonStr, type)
            } catch (e: Exception) {

            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun doBusiness() {
    }

    inner class MyPageAdapter : PagerAdapter() {
        override fun getCount(): Int = calorieDataList?.size ?: 0
        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Each page's key object is its own root view, which instantiateItem returns, so
            // identity comparison is enough.
            return view == o
        }

        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var context = container.context
            val view: View = LayoutInflater.from(context).inflate(
                R.layout.item_photo_with_text_browser, null
            )

            var imgView = view.findViewById<ImageView>(R.id.pv)

            var tv_name = view.findViewById<TextView>(R.id.tv_name)

            var tv_quantity = view.findViewById<TextView>(R.id.tv_quantity)

            var tv_calorie = view.findViewById<TextView>(R.id.tv_calorie)

            var tv_inputType = view.findViewById<TextView>(R.id.tv_inputType)

            val itemData: DiaryItemsBean? = calorieDataList?.get(position)

            Glide.with(context).load(itemData?.imgUrl).into(imgView)

            // This load targets the same ImageView as the Glide call above and adds
            // R.mipmap.ic_calorie_default as the placeholder.
            ImageLoader.getInstance().load(
                this@PhotoWithTextBrowserActivity,
                itemData?.imgUrl,
                imgView,
                R.mipmap.ic_calorie_default
            )

            tv_name.text = itemData?.foodName

            tv_quantity.text = "份量约:" + itemData?.quantity

            val calorie = itemData?.calorie
            // A calorie of null, empty or "0" shows nothing. Any other value, for example "120",
            // becomes "120千卡".
            if (calorie.isNullOrEmpty() || calorie == "0") {
                tv_calorie.text = ""
            } else {
                tv_calorie.text = calorie + "千卡"
            }


            var inputType = itemData?.inputType
            // Codes "1", "2" and "3" map to the three source labels. Any other value leaves
            // tv_inputType with its layout text.
            when (inputType) {
                "1" -> tv_inputType.text = "（来自 智能识别）"
                "2" -> tv_inputType.text = "（来自 食品库匹配）"
                "3" -> tv_inputType.text = "（来自 人工识别）"
            }

            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }


    /**
     * 监听滑动位置，判断当前是否是第一张或是最后一张
     */
    inner class MyPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            // The back button is shown only at the ends of the list. For example, with 5 entries
            // it is visible at positions 0 and 4 and gone at positions 1 to 3.
            findViewById<ImageView>(R.id.iv_back).visibility =
                if (null == calorieDataList || position == 0 || position == calorieDataList!!.size - 1) View.VISIBLE else View.GONE
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }
}
