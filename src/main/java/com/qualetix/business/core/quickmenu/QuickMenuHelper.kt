/*
 * Builds two kinds of popup from plain item data: a quick menu anchored to a view and a tips
 * dialog with a confirm button. showQuickMenu inflates a container and adds one styled TextView
 * per QuickItem, with a divider between neighbouring rows. It then positions the dialog below the
 * anchor view and shows it. Rows and click listeners are matched by index, so quickItems and
 * allClicks must line up position for position. The tips variants hand a QuickItemTips image and
 * message to TipsDialog and forward the confirm tap with a null view.
 */
package com.qualetix.business.core.quickmenu

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.qualetix.business.core.R
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.widget.dialog.AnchorDialog
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog
import com.noober.background.drawable.DrawableCreator

class QuickMenuHelper {
    companion object {
        /**
         * widthDp is passed to AnchorDialog as its width. allClicks needs at least as many entries
         * as quickItems, or tapping a row past its end throws IndexOutOfBoundsException.
         */
        fun showQuickMenu(view: View, quickItems: List<QuickMenuHelper.QuickItem>, allClicks: List<View.OnClickListener>, widthDp: Int) {
            object : AnchorDialog(view.context, widthDp, 0) {
                override fun buildContent() {
                    contentView = LayoutInflater.from(context).inflate(R.layout.dialog_quick_handle, null)
                    val itemContainer = contentView.findViewById<ViewGroup>(R.id.item_container)
                    val vertPad = DensityUtils.dpToPx(20f)
                    val leftPad = DensityUtils.dpToPx(20f)
                    val rightPad = DensityUtils.dpToPx(14f)
                    val corner = DensityUtils.dpToPx(4f)
                    val dicon = DensityUtils.dpToPx(8f)
                    // With three items, index 0 is first and index 2 is last, and dividers follow
                    // indexes 0 and 1 only. A single item is both first and last, so all four
                    // corners are rounded. An empty list adds no rows.
                    quickItems.forEachIndexed { idx, it ->
                        val vItem = TextView(context).apply {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            gravity = Gravity.CENTER_VERTICAL
                            setPadding(leftPad, vertPad, rightPad, vertPad)
                            text = it.display
                            setCompoundDrawablesWithIntrinsicBounds(it.drawableRes, 0, 0, 0)
                            compoundDrawablePadding = dicon
                            setTextColor(ColorUtils.getColor(R.color.font_black_333333))
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                            val isFirst = idx == 0
                            val isLast = idx == quickItems.size - 1
                            // Round the bottom corners of the last item and the top corners of the first one
                            val builder = DrawableCreator.Builder().run {
                                // The first two radii depend on isLast and the last two on
                                // isFirst, matching the corner rule in the comment above.
                                setCornersRadius(
                                        if (isLast) corner.toFloat() else 0f,
                                        if (isLast) corner.toFloat() else 0f,
                                        if (isFirst) corner.toFloat() else 0f,
                                        if (isFirst) corner.toFloat() else 0f)
                            }.run {
                                // The row shows #f5f5f5 while pressed and white otherwise.
                                setPressedSolidColor(Color.parseColor("#f5f5f5"), Color.WHITE)
                            }
                            background = builder.build()
                            setOnClickListener {
                                // The menu is dismissed before the listener runs, so it is already
                                // closed by then. The listener receives the tapped TextView, not
                                // the anchor view.
                                dismiss()
                                allClicks[idx].onClick(this)
                            }
                        }
                        itemContainer.addView(vItem)
                        // Skipping the last index keeps dividers between rows only, never after
                        // the final one.
                        if (idx != quickItems.size - 1) {
                            itemContainer.addView(View(context).apply {
                                // The divider height comes from the divider_size dimension, and it
                                // uses LinearLayout params inside item_container.
                                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ColorUtils.getDimensionPixelSize(context, R.dimen.divider_size))
                                setBackgroundColor(ColorUtils.getColor(R.color.divider_gray))
                            })
                        }
                    }
                }
            }.positionNear(view, "bottom", 2, DensityUtils.dpToPx(10f), DensityUtils.dpToPx(13.5f))
                    .show()
        }

        fun showQuickMenu(view: View, quickItems: List<QuickMenuHelper.QuickItem>, allClicks: List<View.OnClickListener>) {
            // Uses a default menu width of 148 dp.
            showQuickMenu(view, quickItems, allClicks, 148)
        }

        fun showQuickTipsDialog(context : Context, quickItem: QuickItemTips, confirmListener : View.OnClickListener) {
            TipsDialog(context)
                    .setTopImage(quickItem.drawableRes)
                    .setMessage(quickItem.tips)
                    .setConfirmClickListener {
                        // The listener receives null instead of a view, so it must not dereference
                        // its argument.
                        confirmListener.onClick(null)
                    }
                    .show()
        }

        /**
         * Works like the overload above but replaces the confirm button's text with confirmStr.
         */
        fun showQuickTipsDialog(context : Context, quickItem: QuickItemTips, confirmStr : String, confirmListener : View.OnClickListener) {
            TipsDialog(context)
                    .setTopImage(quickItem.drawableRes)
                    .setMessage(quickItem.tips)
                    .setConfirmText(confirmStr)
                    .setConfirmClickListener {
                        confirmListener.onClick(null)
                    }
                    .show()
        }
    }

    /**
     * Holds a row label and the drawable resource id shown at the row's start.
     */
    class QuickItem(val display: String,val drawableRes: Int)
    /**
     * Holds the message and the top image resource used by showQuickTipsDialog.
     */
    class QuickItemTips(val tips: String,val drawableRes: Int)
}
