/*
 * Binds each PatientInDoctorBean to a row of the shared all-patient layout. Each row shows a name,
 * an avatar and a scan time, with the Context kept only for ImageLoader.
 */
package com.qualetix.staffs.core.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualetix.staffs.core.R;
import com.qualetix.staffs.core.bean.patient.PatientInDoctorBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;

import java.util.List;

public class PatientListInDoctorAdapter extends BaseQuickAdapter<PatientInDoctorBean, BaseViewHolder> {

    private Context context;

    public PatientListInDoctorAdapter(Context context, List<PatientInDoctorBean> data) {
        super(R.layout.item_all_patient_recycleview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientInDoctorBean item) {
        bindPatient(helper, item);
    }

    protected void bindPatient(BaseViewHolder helper, PatientInDoctorBean item) {
        // The nickname is shown only when the display name is null or empty, and it is set without
        // its own check.
        helper.setText(R.id.tv_name, (TextUtils.isEmpty(item.getDisplayName()) ? item.getNickname() : item.getDisplayName()));
        // The head image is passed straight to the loader, with no fallback resource for an empty
        // value.
        ImageLoader.getInstance().load(context, (Object) item.getHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
        // A null or empty scan time becomes "", leaving the field blank.
        helper.setText(R.id.tv_scan_time, TextUtils.isEmpty(item.getScanTime()) ? "" : item.getScanTime());
    }
}
