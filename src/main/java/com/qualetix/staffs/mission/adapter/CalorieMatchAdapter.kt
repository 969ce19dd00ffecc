/*
 * Binds food calorie records to one of two row layouts, chosen by item type: manually entered
 * foods and foods from the food database. bindItem first colors the select button from the
 * unit-match flag. It then fills the image, the highlighted name and the calorie text for the
 * row's layout, and manual rows also get the nurse name and a date. setFoodName highlights the
 * part of the name that matches targetName. Taps on the image and the select button go to the
 * adapter's child-click listener.
 */
package com.qualetix.staffs.mission.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.qualetix.staffs.core.bean.mission.CalorieMatchListBean
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.SpanUtils
import com.noober.background.drawable.DrawableCreator
import java.util.Locale

/**
 * Description: 食物热量记录adapter
 *
 */
class CalorieMatchAdapter(data: MutableList<CalorieMatchListBean>?) : BaseMultiItemQuickAdapter<CalorieMatchListBean, BaseViewHolder>(data) {
    /**
     * Each item's type constant picks its layout; other types have no layout registered here.
     */
    init {
        addItemType(CalorieMatchListBean.MANUAL, R.layout.item_calorie_match_manual)
        addItemType(CalorieMatchListBean.FOOD_DATABASE, R.layout.item_calorie_match_food_database)
    }

    override fun convert(helper: BaseViewHolder?, item: CalorieMatchListBean?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, item: CalorieMatchListBean?) {
        val builderSelect = DrawableCreator.Builder()
        // The main color is used only when isUnitMatch is exactly "1"; any other value, null
        // included, gives grey, with 4dp corners converted to pixels.
        val mDrawableSelect: Drawable? = builderSelect
                .setSolidColor(if (item?.isUnitMatch == "1") ColorUtils.getColor(R.color.main) else ColorUtils.parseColor("#CCCCCC"))
                .setCornersRadius(DensityUtils.dp2px(4f).toFloat())
                .build()
        helper?.getView<TextView>(R.id.tv_select)?.background = mDrawableSelect
        // Only the two registered types fill content; any other type gets just the button
        // background and click listeners.
        when (helper?.itemViewType) {
            CalorieMatchListBean.MANUAL -> {
                // Manual rows read imgUrl and name, while database rows read iconUrl and foodName.
                ImageLoader.getInstance().load(mContext, item?.imgUrl, helper.getView(R.id.iv_food_image), 3)

                setFoodName(helper, R.id.tv_food_name, item?.name ?: "", item?.targetName ?: "")
                helper?.run {
                    // A calorie of 116 with unit "g" renders as "116千卡/100g".
                    setText(R.id.tv_food_calorie, "${item?.calorie}千卡/100${item?.unit}")
                }
                helper?.run {
                    // The range 0..9 keeps the first ten characters of createdTime.
                    setText(R.id.tv_careleader_and_date, "责任护士：${item?.nurseName}  ${item?.createdTime?.substring(0..9)}")
                }
            }
            CalorieMatchListBean.FOOD_DATABASE -> {
                ImageLoader.getInstance().load(mContext, item?.iconUrl, helper.getView(R.id.iv_food_image), 3)

                setFoodName(helper, R.id.tv_food_name, item?.foodName ?: "", item?.targetName ?: "")

                helper?.run {
                    setText(R.id.tv_food_calorie, "${item?.calorie}千卡/100${item?.defaultUnit}")
                }
            }
        }
        // Both views share one child-click callback, so the caller tells them apart by view id.
        helper?.addOnClickListener(R.id.iv_food_image, R.id.tv_select)
    }

    private fun setFoodName(helper: BaseViewHolder?, viewId: Int, foodName: String, targetName: String) {
        val lowerCaseName = foodName.lowercase(Locale.getDefault())
        val lowerCaseTitle = targetName.lowercase(Locale.getDefault())
        // When targetName is absent, i is -1 and substring throws, and the catch shows the plain
        // name. An empty targetName gives i = 0 and j = 0, so no part is highlighted. Example:
        // "Rice Bowl" with "rice" gives i = 0 and j = 4, so "Rice" is drawn in the main color.
        val i = lowerCaseName.indexOf(lowerCaseTitle)
        val j = i + targetName.length
        try {
            // The name becomes three spans, with the matched middle in the main color and the text
            // on either side in #333333.
            val string = SpanUtils()
                    .append(foodName.substring(0, i)).setForegroundColor(ColorUtils.parseColor("#333333"))
                    .append(foodName.substring(i, j)).setForegroundColor(ColorUtils.getColor(R.color.main))
                    .append(foodName.substring(j)).setForegroundColor(ColorUtils.parseColor("#333333"))
                    .create()

            helper?.setText(viewId, string)

        } catch (e: Exception) {
            // targetName is not contained in foodName: the plain name is shown
            helper?.setText(viewId, foodName)
        }
    }
}
