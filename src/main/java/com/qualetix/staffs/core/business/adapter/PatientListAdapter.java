/*
 * Binds each Patient to a row of the shared all-patient layout, with a name, an avatar and a scan
 * time. The stored Context is used only for image loading.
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

public class PatientListAdapter extends BaseQuickAdapter<Patient, BaseViewHolder> {

    private Context context;

    public PatientListAdapter(Context context, List<Patient> data) {
        super(R.layout.item_all_patient_recycleview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Patient item) {
        bindPatient(helper, item);
    }

    protected void bindPatient(BaseViewHolder helper, Patient item) {
        // Uses the display name if it has text, otherwise the nickname, which is not checked.
        helper.setText(R.id.tv_name, (TextUtils.isEmpty(item.getDisplayName()) ? item.getNickname() : item.getDisplayName()));
        // There is no default avatar here: the head image value is handed to the loader unchanged,
        // even when empty.
        ImageLoader.getInstance().load(context, (Object) item.getHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
        // A missing scan time is shown as empty text rather than "null".
        helper.setText(R.id.tv_scan_time, TextUtils.isEmpty(item.getScanTime()) ? "" : item.getScanTime());
    }
}
