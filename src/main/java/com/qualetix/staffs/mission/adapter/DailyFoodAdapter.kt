/*
 * Shows a list of people with daily food records in two row layouts, one per item type. The shared
 * name, avatar, age, gender and start-time views are filled for both types, and then bindings
 * specific to each type are added.
 */
package com.qualetix.staffs.mission.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.bean.discover.RwciContent
import com.qualetix.staffs.core.bean.mission.DailyFoodContent
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

class DailyFoodAdapter(data: MutableList<DailyFoodContent>?) :
        BaseMultiItemQuickAdapter<DailyFoodContent, BaseViewHolder>(data) {

    /**
     * The layouts are keyed by RwciContent constants while convert branches on DailyFoodContent
     * constants, so those must hold the same values for the rows to get their extra bindings.
     */
    init {
        addItemType(RwciContent.UN_HANDLE, R.layout.item_daily_food_un_handle_list)
        addItemType(RwciContent.HANDLED, R.layout.item_daily_food_handled_list)
    }

    override fun convert(helper: BaseViewHolder?, item: DailyFoodContent?) {
        helper?.setText(R.id.tv_name, item?.displayName)
        ImageLoader.getInstance().load(mContext, item?.headImg, helper?.getView<View>(R.id.iv_avatar_pic) as ImageView)
        helper?.setText(R.id.tv_age, "${item?.age}岁")
        helper?.setGone(R.id.tv_age, !TextUtils.isEmpty(item?.age))
        // Gender "1" picks the male icon and any other value picks the female one; the next line
        // hides the icon when gender is empty.
        helper!!.setImageResource(R.id.iv_gender, if ("1" == item?.gender) R.drawable.ic_gender_male_2 else R.drawable.ic_gender_female_2)
        helper?.setGone(R.id.iv_gender, !TextUtils.isEmpty(item?.gender))
        helper?.setText(R.id.tv_in_date, "入组时间：${item?.startedTime ?: ""}")

        helper?.addOnClickListener(R.id.iv_avatar_pic)

        when (helper?.itemViewType) {
            DailyFoodContent.UN_HANDLE -> {
                helper?.addOnClickListener(R.id.tv_goto_handle)
            }
            DailyFoodContent.HANDLED -> {
                helper?.setText(R.id.tv_handle_date, "处理时间：${item?.finishedTime ?: ""}")

                helper?.addOnClickListener(R.id.iv_finished)
            }
        }
    }
}
