/*
 * Binds each Patient to a row of the shared all-patient layout, showing a name, an avatar and a
 * scan time. The stored Context is passed only to ImageLoader.
 */
package com.qualetix.staffs.core.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualetix.staffs.core.R;
import com.qualetix.staffs.core.bean.contact.patient.Patient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;

import java.util.List;

public class AllPatientAdapter extends BaseQuickAdapter<Patient, BaseViewHolder> {

    private Context context;

    public AllPatientAdapter(Context context, List<Patient> data) {
        super(R.layout.item_all_patient_recycleview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Patient item) {
        bindPatient(helper, item);
    }

    protected void bindPatient(BaseViewHolder helper, Patient item) {
        // Falls back to the nickname when the display name is null or empty. The nickname itself
        // is used unchecked.
        helper.setText(R.id.tv_name, (TextUtils.isEmpty(item.getDisplayName()) ? item.getNickname() : item.getDisplayName()));
        // The head image goes to the loader as it is, with no default resource, unlike the doctor
        // adapters.
        ImageLoader.getInstance().load(context, (Object) item.getHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
        // An empty or null scan time shows as blank text.
        helper.setText(R.id.tv_scan_time, TextUtils.isEmpty(item.getScanTime()) ? "" : item.getScanTime());
    }
}
