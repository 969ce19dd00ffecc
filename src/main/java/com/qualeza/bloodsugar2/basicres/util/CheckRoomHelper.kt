/*
 * Styles a list-row text view as a colored tag for a package. It shows or hides the view depending
 * on whether a name is given, sets the text, and picks a text color and a matching light fill from
 * the package type. Its one companion function takes a BaseViewHolder and a view id, so adapters
 * can call it without an instance.
 */
package com.qualeza.bloodsugar2.basicres.util

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.constants.PackageType
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

/**
 * Holds no state; everything lives in the companion object, so callers use
 * CheckRoomHelper.setPackageName directly.
 */
class CheckRoomHelper {
    companion object {

        /**
         * tv is a view id inside helper, not a view; packageType is compared as a string against
         * each PackageType code converted with toString(), so callers must pass the code in that
         * same text form.
         */
        fun setPackageName(
            helper: BaseViewHolder,
            tv: Int,
            packageType: String?,
            packageName: String?
        ) {
            // setGone here takes a visible flag: a null or empty name hides the view and any other
            // name shows it, and the text is still set either way.
            helper.setGone(tv, !TextUtils.isEmpty(packageName))
            helper.setText(tv, packageName)
            val drawable: Drawable
            // Branches are checked in order and the first equal code wins; each one sets a text
            // color and builds a fresh drawable with a pale fill and 3dp corners, converted to
            // pixels by DensityUtils.dp.
            if (packageType == PackageType.PRECISE_ADJUSTMENT_MEDICINE.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#5294DE"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#ECF3FA"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.FOLLOW_UP_INTERVENE.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#FFAA7C"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#FEF5F0"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.FOLLOW_UP.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#8F86F1"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#F2F1FC"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.BS_MONITOR_MANAGER.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#F2B129"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#FCF6E8"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.GESTATION_PACKAGE.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#ED82B1"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#FCF1F6"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.REMISSION_CURE_PACKAGE.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#24BB9C"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#EDF8F6"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.MEDICAL_LOSS_WEIGHT_PACKAGE.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#2CA8FF"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#E8F5FE"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.BLOOD_SUGAR_LOBBYING_MONITOR.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#00c88c"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#e4f8f2"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.INSULIN_TAPERING_NEEDLE_STOPPING_INTERVENTION_TASK.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#F2B129"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#fbf6e8"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.REMOTE_SUGAR_DOCTOR_PLAN_TRACK.code.toString()) {
                // This branch and the next one use the same pair of colors, so changing one tag's
                // look means editing only its own branch.
                helper.setTextColor(tv, ColorUtils.parseColor("#57a8ff"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#eaf5fe"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else if (packageType == PackageType.PALLIATIVE_INTERVENTION_REGIMEN.code.toString()) {
                helper.setTextColor(tv, ColorUtils.parseColor("#57a8ff"))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#eaf5fe"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            } else {
                // Any type that matches no code, including null, lands here: for example,
                // packageType = null fails every == test, so the text takes R.color.main and the
                // fill is #E8F5FE.
                helper.setTextColor(tv, ColorUtils.getColor(R.color.main))
                drawable = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#E8F5FE"))
                    .setCornersRadius(DensityUtils.dp(3f))
                    .build()
            }
            // The background is assigned after the branch chain; drawable is a val that every
            // branch sets exactly once, which the compiler checks, so a new branch that builds no
            // drawable will not compile.
            helper.getView<View>(tv).background = drawable
        }
    }
}
