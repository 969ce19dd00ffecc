/*
 * Binds each Patient to a row of the shared all-patient layout, showing a name, an avatar and a
 * scan time. The stored Context is used only when loading the avatar.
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

public class PatientListInMineAdapter extends BaseQuickAdapter<Patient, BaseViewHolder> {

    private Context context;

    public PatientListInMineAdapter(Context context, List<Patient> data) {
        super(R.layout.item_all_patient_recycleview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Patient item) {
        bindPatient(helper, item);
    }

    protected void bindPatient(BaseViewHolder helper, Patient item) {
        // Prefers the display name and falls back to the nickname when that is null or empty.
        helper.setText(R.id.tv_name, (TextUtils.isEmpty(item.getDisplayName()) ? item.getNickname() : item.getDisplayName()));
        // The head image is passed to the loader unchanged, with no default avatar for an empty
        // value.
        ImageLoader.getInstance().load(context, (Object) item.getHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
        // A null or empty scan time is replaced by "", so the field shows blank.
        helper.setText(R.id.tv_scan_time, TextUtils.isEmpty(item.getScanTime()) ? "" : item.getScanTime());
    }
}
