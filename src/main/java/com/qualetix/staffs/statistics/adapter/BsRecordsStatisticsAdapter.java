/*
 * Fills the item_blood_sugar_statistics layout for each statistics content row in a
 * BaseQuickAdapter list. BaseQuickAdapter calls convert for each bound row, and convert forwards
 * to bindContent, which sets seven text views from the bean. The reading's colour comes from the
 * row's result type, and its period label comes from MeasurePeriod.
 */
package com.qualetix.staffs.statistics.adapter;

import com.qualetix.staffs.core.bean.BsRecordStatisticsBean;
import com.qualetix.staffs.core.measure.MeasurePeriod;
import com.qualetix.staffs.statistics.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;

import java.util.List;

public class BsRecordsStatisticsAdapter extends BaseQuickAdapter<BsRecordStatisticsBean.ContentBean, BaseViewHolder> {
    /**
     * The list is taken as a raw List, so nothing checks the element type at compile time; an
     * entry that is not a ContentBean fails with a cast error when its row is bound.
     */
    public BsRecordsStatisticsAdapter(List data) {
        super(R.layout.item_blood_sugar_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BsRecordStatisticsBean.ContentBean contentBean) {
        // Forwards without change, so a subclass that overrides the protected bindContent changes
        // the binding for every row.
        bindContent(helper, contentBean);
    }

    protected void bindContent(BaseViewHolder helper, BsRecordStatisticsBean.ContentBean item) {
        helper.setText(R.id.tv_1, item.getNickname());
        helper.setText(R.id.tv_2, item.getPatientName());
        helper.setText(R.id.tv_3, CollectionUtils.isEmpty(item.getAge()) ? "0" : item.getAge());
        double bloodSugarInitial = item.getSugarValue();

        String bloodSugar = NumberUtils.formatWithDecimals(bloodSugarInitial, 1);
        helper.setTextColor(R.id.tv_4, getResultTypeColor(item.getResultType()));
        // The colour is set first for every row, but a reading of zero or below shows empty text.
        // A positive reading shows with one decimal place.
        helper.setText(R.id.tv_4, bloodSugarInitial > 0 ? bloodSugar : "");
        helper.setText(R.id.tv_5, item.getMeasureTime());
        helper.setText(R.id.tv_6, MeasurePeriod.labelOf(item.getTimeType()));
        helper.setText(R.id.tv_7, item.getDoctorName());
    }

    private int getLevelColor(float bloodSugarInitial, int timeType) {
        MeasurePeriod measurePeriod = MeasurePeriod.fromCode(timeType);
        if (bloodSugarInitial < measurePeriod.getLowLimit()) {
            return ColorUtils.getColor(R.color.bs_level_yellow);
        }
        if (bloodSugarInitial > measurePeriod.getHighLimit()) {
            return ColorUtils.getColor(R.color.bs_level_red);
        }
        return ColorUtils.getColor(R.color.bs_level_green);
    }

    /**
     * Result type 1 maps to yellow and 3 to red. Any other value, 2 included, leaves the switch
     * and gets green.
     */
    private int getResultTypeColor(int resultType) {
        switch (resultType) {
            case 1:
                return ColorUtils.getColor(R.color.bs_level_yellow);
            case 3:
                return ColorUtils.getColor(R.color.bs_level_red);
        }
        return ColorUtils.getColor(R.color.bs_level_green);
    }
}
