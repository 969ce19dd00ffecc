/*
 * Binds each doctor mission row in a list, showing avatar, patient, doctor, follow-up status,
 * medical-history status and date, then uses the row's package type to decide which extra views
 * appear. `convert` hands every item to `bindMission`, which fills the shared fields first and
 * then lets a `when` on `PackageType.fromCode` override visibility and text for each group of
 * package types. Several branches call `bindSchedule`, which shows a completed-versus-planned
 * counter. Click handling is only registered here by child view id; the code that reacts to those
 * clicks lives with whoever sets the adapter's child click listener.
 */
package com.qualetix.staffs.discover.ui.doctormission.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.qualetix.staffs.core.bean.discover.DoctorMissionListBean
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.constants.PackageType
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.NumberUtils

class DoctorMissionAdapter : BaseQuickAdapter<DoctorMissionListBean, BaseViewHolder>(R.layout.item_doctor_mission_list) {

    override fun convert(holder: BaseViewHolder?, item: DoctorMissionListBean?) {
        bindMission(holder, item)
    }

    /**
     * Expects a non-null holder: the avatar lookup casts the holder's result to `ImageView`, and
     * the `holder!!` right after it would throw on null. The bean may be null, in which case each
     * field falls back to null text.
     */
    protected fun bindMission(holder: BaseViewHolder?, bean: DoctorMissionListBean?) {
        ImageLoader.getInstance().load(
            mContext,
            bean?.headImg,
            holder?.getView<View>(R.id.iv_avatar) as ImageView,
            5
        )
        // Shows `patientName` when it is non-empty, otherwise falls back to `nickname`.
        holder!!.setText(
            R.id.tv_patient_name,
            if (!TextUtils.isEmpty(bean?.patientName)) bean?.patientName else bean?.nickname
        )
        holder.setText(R.id.tv_doctor_name, String.format("医生：%s", bean?.ownerDoctorName))
        holder.setText(R.id.tv_status, bean?.strFollowUpProcess)
        holder.setText(R.id.tv_medical_history_value, bean?.medicalStatusStr)
        // A `medicalStatus` of exactly "1" gets the first color; any other value, including null,
        // gets the second.
        holder.setTextColor(
            R.id.tv_medical_history_value, if (bean?.medicalStatus == "1") {
                Color.parseColor("#FF666666")
            } else {
                Color.parseColor("#FFFF5B6A")
            }
        )
        holder.setText(R.id.tv_date, bean?.buyTime)
        // Registers the scheme button as a child click target, so taps reach the adapter's
        // item-child click listener rather than the row click.
        holder.addOnClickListener(R.id.tv_check_scheme)
        // Runs after the common fields, so a branch may overwrite them, for example `tv_date` or
        // `tv_status`. Codes that map to no listed type fall to the empty `else` and keep only the
        // common binding.
        when (PackageType.fromCode(bean?.packageType)) {
            PackageType.OUT_HOSPITAL_RESEARCH, PackageType.FOLLOW_UP, PackageType.FOLLOW_UP_INTERVENE,
            PackageType.MEN_ZHEN_FOLLOW_UP, PackageType.GESTATION_PACKAGE, PackageType.BLOOD_SUGAR_LOBBYING_MONITOR -> {
                bindSchedule(holder, bean)
                holder.setGone(R.id.tv_expire_date, false)
                holder.setGone(R.id.tv_expire_date_value, false)
                holder.setGone(R.id.tv_type, false)
            }
            PackageType.TRIAL -> {
                holder.setGone(R.id.tv_schedule, false)
                holder.setGone(R.id.tv_type, true)
                holder.setText(R.id.tv_type, bean?.trialTypeStr)
                holder.setGone(R.id.tv_expire_date, true)
                holder.setGone(R.id.tv_expire_date_value, true)
                // An `isActivate` of "0" replaces the expiry text with the not-activated label;
                // any other value shows the expiry time followed by a countdown.
                if (bean?.isActivate == "0") {
                    holder.setText(R.id.tv_expire_date_value, "未激活")
                    holder.setTextColor(R.id.tv_expire_date_value, Color.parseColor("#FFFF5B6A"))
                } else {
                    holder.setTextColor(R.id.tv_expire_date_value, Color.parseColor("#FF999999"))
                    // The countdown comes from `expiredDay` parsed as an integer: below 0 gives
                    // the expired label and 0 gives the due-today label. Otherwise the raw string
                    // is used, so `expiredTime` "2024-05-01" with `expiredDay` "3" shows
                    // "2024-05-01（3天后）".
                    holder.setText(
                        R.id.tv_expire_date_value, String.format(
                            "%s（%s）",
                            bean?.expiredTime,
                            if (NumberUtils.parseIntSafe(bean?.expiredDay) < 0) {
                                "已到期"
                            } else if (NumberUtils.parseIntSafe(bean?.expiredDay) == 0) {
                                "今天到期"
                            } else {
                                String.format("%s天后", bean?.expiredDay)
                            }
                        ))
                }
            }
            PackageType.COMMUNITY_SUGAR_WARNING -> {
                holder.setGone(R.id.tv_expire_date, false)
                holder.setGone(R.id.tv_expire_date_value, false)
                holder.setGone(R.id.tv_type, false)
                holder.setGone(R.id.tv_schedule, false)
                // Community sugar-warning rows show the creation time in the date slot instead of
                // the purchase time set above.
                holder.setText(R.id.tv_date, bean?.createdTime)
            }
            PackageType.COMMUNITY_MEN_ZHEN -> {
                holder.setGone(R.id.tv_expire_date, false)
                holder.setGone(R.id.tv_expire_date_value, false)
                holder.setGone(R.id.tv_type, false)
                holder.setGone(R.id.tv_schedule, false)
            }
            PackageType.MEDICAL_LOSS_WEIGHT_PACKAGE, PackageType.PRECISE_ADJUSTMENT_MEDICINE -> {
                holder.setGone(R.id.tv_expire_date, false)
                holder.setGone(R.id.tv_expire_date_value, false)
                holder.setGone(R.id.tv_type, false)
                holder.setGone(R.id.tv_schedule, false)
            }

            // Shows two progress lines and a second scheme button, each with its own click target.
            // The labels are prefixed "RWCI" and "DRMS" and read `processStrRWCI` and
            // `processStrDRMS`; a null purchase time shows "/".
            PackageType.REMISSION_CURE_PACKAGE -> {
                holder.setGone(R.id.tv_expire_date, false)
                holder.setGone(R.id.tv_expire_date_value, false)
                holder.setGone(R.id.tv_type, false)

                bindSchedule(holder, bean)
                holder.setText(R.id.tv_date, "激活时间：" + (bean?.buyTime ?: "/"))
                holder.setText(R.id.tv_status, "RWCI ：" + (bean?.processStrRWCI ?: ""))
                holder.setText(R.id.tv_status_second, "DRMS：" + (bean?.processStrDRMS?:""))
                holder.setGone(R.id.tv_status_second, true)
                holder.setText(R.id.tv_check_scheme, "RWCI方案")
                holder.setGone(R.id.tv_check_scheme_second, true)
                holder.addOnClickListener(R.id.tv_check_scheme_second)
            }

            // Uses the same layout as the branch above and reads the same two progress fields, but
            // labels them "RWCIS" and "RWCIR".
            PackageType.INSULIN_TAPERING_NEEDLE_STOPPING_INTERVENTION_TASK -> {
                holder.setGone(R.id.tv_expire_date, false)
                holder.setGone(R.id.tv_expire_date_value, false)
                holder.setGone(R.id.tv_type, false)

                bindSchedule(holder, bean)
                holder.setText(R.id.tv_date, "激活时间：" + (bean?.buyTime ?: "/"))
                holder.setText(R.id.tv_status, "RWCIS ：" + (bean?.processStrRWCI ?: ""))
                holder.setText(R.id.tv_status_second, "RWCIR：" + (bean?.processStrDRMS?:""))
                holder.setGone(R.id.tv_status_second, true)
                holder.setText(R.id.tv_check_scheme, "RWCIS方案")
                holder.setGone(R.id.tv_check_scheme_second, true)
                holder.addOnClickListener(R.id.tv_check_scheme_second)
            }

            else -> {}
        }
    }

    /**
     * Shows the schedule as "completed/planned", substituting "0" for either count when it is
     * null, so counts 3 and 5 give "3/5".
     */
    private fun bindSchedule(holder: BaseViewHolder?, bean: DoctorMissionListBean?) {
        holder?.setGone(R.id.tv_schedule, true)
        holder?.setGone(R.id.tv_schedule_value, true)
        holder?.setText(
            R.id.tv_schedule_value,
            String.format("%s/%s", bean?.nursePlanCompleteCount ?: "0", bean?.nursePlanCount ?: "0")
        )
        // The two counts are compared with `==`, so 5 and 5 (or both null) get the first color and
        // 3 and 5 get the second.
        holder?.setTextColor(R.id.tv_schedule_value, if (bean?.nursePlanCompleteCount == bean?.nursePlanCount) {
            Color.parseColor("#FF00C88C")
        } else {
            Color.parseColor("#FFFF5B6A")
        })
        holder?.addOnClickListener(R.id.tv_schedule)
        holder?.addOnClickListener(R.id.tv_schedule_value)
    }
}
