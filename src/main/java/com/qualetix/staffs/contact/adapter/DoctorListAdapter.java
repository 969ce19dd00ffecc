/*
 * Binds each doctor row of a contact list: name, a joined hospital line, an avatar, a community
 * tag, and an alphabetical group letter with a divider. Grouping compares the first character of
 * each doctor's display-name spelling with its neighbours in getData(), so the list must already
 * be sorted by that spelling for letters and dividers to fall at group boundaries.
 */
package com.qualetix.staffs.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.staffs.contact.R;
import com.qualetix.staffs.core.bean.contact.doctor.Doctor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;

import java.util.List;

/**
 * 医生列表适配器
 */
public class DoctorListAdapter extends BaseQuickAdapter<Doctor, BaseViewHolder> {
    /**
     * Kept only to pass to ImageLoader when loading avatars.
     */
    private Context context;

    public DoctorListAdapter(Context context, List<Doctor> data) {
        super(R.layout.item_doctor_recycleview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Doctor doctor) {
        convertDoctor(holder, doctor);
    }

    protected void convertDoctor(BaseViewHolder holder, Doctor doctor) {
        int currPosition = holder.getLayoutPosition();
        holder.setText(R.id.tv_avater, doctor.getName());

        // Empty parts are dropped and the rest joined with two spaces, so hospital "A", no
        // department and title "B" give "A  B".
        holder.setText(R.id.tv_doctor_info, (TextUtils.isEmpty(doctor.getHospitalName()) ? "" : doctor.getHospitalName())
                + (TextUtils.isEmpty(doctor.getHospitalDepartmentName()) ? "" : "  " + doctor.getHospitalDepartmentName())
                + (TextUtils.isEmpty(doctor.getJobTitleName()) ? "" : "  " + doctor.getJobTitleName()));

        ImageView imgheader = holder.getView(R.id.iv_header_pic);
        TextView tvIndex = holder.getView(R.id.tv_index);
        View line = holder.getView(R.id.v_line);

        // A missing head image URL falls back to the bundled doctor avatar.
        if (!TextUtils.isEmpty(doctor.getHeadImg())) {
            ImageLoader.getInstance().load(context, (Object) doctor.getHeadImg(), imgheader);
        } else {
            ImageLoader.getInstance().load(context, Integer.valueOf(R.mipmap.ic_avatar_doctor), imgheader);
        }

        holder.setVisible(R.id.tv_iscommunity, "1".equals(doctor.getIsCmnt()));

        String currCharect = "" + doctor.getDisplayNameSpelling().charAt(0);
        String lastCharect = currCharect;
        // The letter is kept only when the previous row starts with a different letter, case
        // ignored; row 0 always shows its letter.
        if (currPosition != 0) {
            if (("" + ((Doctor) getData().get(currPosition - 1)).getDisplayNameSpelling().charAt(0)).equalsIgnoreCase(currCharect)) {
                lastCharect = "";
            }
        }

        // The divider shows between rows of the same group and hides at group boundaries.
        if (currPosition + 1 < getData().size()) {
            // For spellings Li, Liu, Wang: row 0 shows L and a divider, row 1 hides its letter and
            // its divider since Wang follows, and row 2 shows W and, as the last row, drops its
            // divider.
            if (!("" + ((Doctor) getData().get(currPosition + 1)).getDisplayNameSpelling().charAt(0)).equalsIgnoreCase(currCharect)) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        } else if (currPosition + 1 == getData().size() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.INVISIBLE);
        }
        /*
        最后一行不显示 line
         */
        if (currPosition == getData().size() - 1) {
            line.setVisibility(View.GONE);
        }

        /*
        倒数第二行的拼音为 # 时显示 line
         */
        if (currPosition == getData().size() - 2) {
            if (((Doctor) getData().get(currPosition)).getDisplayNameSpelling().equals("#")) {
                line.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(lastCharect)) {
            tvIndex.setVisibility(View.GONE);
        } else {
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(lastCharect);
        }
    }
}
