/*
 * Binds each Doctor to a row showing the name, the join time and an avatar. An empty name or join
 * time shows as blank text, and a missing head image is replaced by a bundled doctor avatar.
 */
package com.qualetix.staffs.core.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualetix.staffs.core.R;
import com.qualetix.staffs.core.bean.contact.doctor.Doctor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;

import java.util.List;

public class AllDoctorAdapter extends BaseQuickAdapter<Doctor, BaseViewHolder> {

    /**
     * Kept only to pass to ImageLoader when loading the avatar.
     */
    private Context context;

    public AllDoctorAdapter(Context context, List<Doctor> data) {
        super(R.layout.item_all_doctor_recycleview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Doctor item) {
        bindDoctor(helper, item);
    }

    protected void bindDoctor(BaseViewHolder helper, Doctor item) {
        // Null or empty values become "", so the row never shows the text "null".
        helper.setText(R.id.tv_name, (TextUtils.isEmpty(item.getName()) ? "" : item.getName()));
        helper.setText(R.id.tv_scan_time, !TextUtils.isEmpty(item.getJoinTime()) ? item.getJoinTime() : "");
        // When the head image is null or empty, the default avatar resource is loaded instead, so
        // every bind sets some image on the view.
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            ImageLoader.getInstance().load(context, (Object) item.getHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
        } else {
            ImageLoader.getInstance().load(context, Integer.valueOf(R.mipmap.ic_avatar_doctor), (ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
