/*
 * Binds one questionnaire filler per row, showing their name, submit time and avatar. It also
 * registers the avatar as a child click target, so a tap is passed to the adapter's item-child
 * click listener instead of the whole-row listener.
 */
package com.qualetix.staffs.discover.adapter

import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.bean.discover.QuestionnaireDetailListBean
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

class QuestionnaireDetailListAdapter : BaseQuickAdapter<QuestionnaireDetailListBean, BaseViewHolder>(R.layout.item_questionnaire_detail_list) {

    protected override fun convert(holder: BaseViewHolder?, bean: QuestionnaireDetailListBean?) {
        bindQuestionnaireDetailItem(holder,bean)
    }

    /**
     * 绑定填表者条目数据
     */
    private fun bindQuestionnaireDetailItem(holder: BaseViewHolder?, bean: QuestionnaireDetailListBean?) {
        holder?.setText(R.id.tv_name,bean?.patientName)
        holder?.setText(R.id.tv_date,bean?.submitTime)

        // ImageLoader is given the context, the avatar URL (which may be null) and the view cast
        // to ImageView.
        ImageLoader.getInstance().load(mContext,bean?.headImg,holder?.getView<View>(R.id.iv_avatar_pic) as ImageView)
        // Clicks on the avatar are reported through the adapter's child click callback along with
        // the row position.
        holder?.addOnClickListener(R.id.iv_avatar_pic)

    }
}
