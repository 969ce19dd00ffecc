/*
 * Binds an alphabetically grouped patient list in which each row shows a name, avatar, time,
 * coloured tag, a first-letter index and a separator line. The index and the separator come from
 * comparing the first character of displayNameSpelling with the previous and next entries in data.
 * Letter groups therefore only form when data is ordered by that spelling.
 */
package com.qualetix.staffs.contact.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.contact.patient.Patient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.noober.background.drawable.DrawableCreator

/**
 * <p> 患者列表的适配器 </p>
 *
 */

class PatientAdapter(data: List<Patient>?): BaseQuickAdapter<Patient, BaseViewHolder>(R.layout.item_patient_list_fragment, data) {

    /**
     * Item ids come from the numeric patientId. The parent id is used only when
     * CollectionUtils.isEmpty reports the item empty.
     */
    override fun getItemId(position: Int): Long {
        return if (CollectionUtils.isEmpty(getItem(position))) {
            super.getItemId(position)
        } else {
            val item = getItem(position)
            NumberUtils.parseIntSafe(item?.patientId).toLong()
        }
    }

    override fun convert(helper: BaseViewHolder, item: Patient) {
        // The layout position is shifted by one so that index 0 is the first entry of data, which
        // assumes one row sits above the data rows.
        val position = helper.getLayoutPosition() - 1

        val name = if (TextUtils.isEmpty(item.displayName)) {
            item.nickname
        } else {
            item.displayName
        }
        // With displayName "Zhang" and nickname "zz" the text is "Zhang(zz)". With no displayName,
        // only the nickname shows.
        helper.setText(R.id.tv_name, if (TextUtils.isEmpty(item.displayName)) {
            name
        } else {
            name + "(" + item.nickname + ")"
        })
        val ivHeader = helper.getView<ImageView>(R.id.iv_header_pic)
        val tvInitial = helper.getView<TextView>(R.id.tv_index)
        val view = helper.getView<View>(R.id.v_line)

        helper.setText(R.id.tv_date, item.displayTime ?: "")

        // In this adapter library setGone(id, true) makes the view visible, so the tag appears
        // only when displayTag has text.
        helper.setGone(R.id.tv_tag, !item.displayTag.isNullOrEmpty())
        helper.setText(R.id.tv_tag, item.displayTag ?: "")

        // The tag background is green when colorCode is "1" and grey for any other value,
        // including null, with 2dp corners.
        var tagBg = DrawableCreator.Builder()
                .setSolidColor(ColorUtils.parseColor(if (item.colorCode == "1") {
                    "#6BC7AD"
                } else {
                    "#CCCCCC"
                }))
                .setCornersRadius(DensityUtils.dp2px(2f).toFloat())
                .build();

        helper.getView<View>(R.id.tv_tag).setBackground(tagBg)
        ImageLoader.getInstance().load(mContext, item.headImg, ivHeader)
        // Each patient's displayNameSpelling needs at least one character, because index 0 is read
        // for this row and for both neighbours.
        val firstLetter = "" + item.displayNameSpelling[0]
        var headerIndex = firstLetter
        // The letter is blanked when the previous row starts with the same letter, ignoring case.
        // For "li", "Liu", "Wang", only rows 0 and 2 show "L" and "W".
        if (position != 0) {
            val preItem = data.get(position - 1)
            val preHeader = "" + preItem.displayNameSpelling[0]
            if (preHeader.equals(headerIndex, ignoreCase = true)) {
                headerIndex = ""
            }
        }
        // 分隔线：下一项首字母相同时显示，不同时隐藏
        if (position + 1 < data.size) {
            val header = "" + data.get(position + 1).displayNameSpelling[0]
            if (header.equals(firstLetter, ignoreCase = true)) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }

        } else if (position + 1 == data.size - 1) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }

        // Later checks override the branch above: with 5 items, rows 0–3 follow the next row's
        // letter and row 4 removes it.
        if (position == data.size - 1) {
            view.visibility = View.GONE
        }

        // On the second-to-last row, a spelling that is exactly "#" forces the separator to be
        // visible.
        if (position == data.size - 2) {
            val header = "" + data.get(position).displayNameSpelling
            if (header == "#") {
                view.visibility = View.VISIBLE
            }
        }


        // An empty index sets the letter view to GONE, so grouped rows leave no space for it.
        if (TextUtils.isEmpty(headerIndex)) {
            tvInitial.visibility = View.GONE
        } else {
            tvInitial.visibility = View.VISIBLE
            tvInitial.text = headerIndex
        }


    }

}
