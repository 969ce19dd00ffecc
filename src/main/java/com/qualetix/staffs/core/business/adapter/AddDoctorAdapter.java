/*
 * Binds each AddDoctor entry to a row in a list grouped by initial, showing the name, a one-line
 * hospital summary, an avatar and an add button. Whether a row gets an index letter or a divider
 * is worked out by comparing the first character of its display name spelling with its neighbours
 * in getData(). For this reason the list must already be sorted by that spelling, or letters will
 * repeat across groups. The stored Context is used only to load images.
 */
package com.qualetix.staffs.core.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.staffs.core.R;
import com.qualetix.staffs.core.bean.contact.doctor.AddDoctor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;

import java.util.List;

public class AddDoctorAdapter extends BaseQuickAdapter<AddDoctor, BaseViewHolder> {

    /**
     * Passed to ImageLoader for each avatar load; nothing else reads it.
     */
    private Context context;

    public AddDoctorAdapter(Context context, List<AddDoctor> data) {
        super(R.layout.item_add_doctor_recycleview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddDoctor item) {
        bindDoctor(helper, item);
    }

    protected void bindDoctor(BaseViewHolder helper, AddDoctor item) {
        // Used as a direct index into getData() for the lookups of the previous and next rows
        // below.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_avater, item.getName());
        String hopitalDoctorInfo = "";

        // Empty parts are left out, and the later two get a two-space prefix. For example,
        // hospital "H" with no department and title "T" gives "H  T", while an empty hospital name
        // leaves leading spaces.
        String hopitalName = TextUtils.isEmpty(item.getHospitalName()) ? "" : item.getHospitalName();
        String hopitalDepartmentName = TextUtils.isEmpty(item.getHospitalDepartmentName()) ? "" : "  " + item.getHospitalDepartmentName();
        String jobTitleName = TextUtils.isEmpty(item.getJobTitleName()) ? "" : "  " + item.getJobTitleName();
        hopitalDoctorInfo = hopitalDoctorInfo + hopitalName + hopitalDepartmentName + jobTitleName;
        helper.setText(R.id.tv_doctor_info, hopitalDoctorInfo);

        ImageView tvAvatar = helper.getView(R.id.iv_header_pic);
        TextView tvIndex = helper.getView(R.id.tv_index);
        View lineView = helper.getView(R.id.v_line);
        // A null or empty image falls back to the bundled default doctor avatar.
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            ImageLoader.getInstance().load(context, (Object) item.getHeadImg(), tvAvatar);
        } else {
            ImageLoader.getInstance().load(context, Integer.valueOf(R.mipmap.ic_avatar_doctor), tvAvatar);
        }

        // Show the index letter only for the first entry of each initial
        String first = "" + item.getDisplayNameSpelling().charAt(0);
        String next = "";
        // The match ignores case. Spellings "Ann", "amy", "Bob" give row 0 the letter "A", row 1
        // no letter, and row 2 "B". The letter shown is the row's own first character.
        if (position == 0) {
            next = first;
        } else {
            String prev = "" + ((AddDoctor) getData().get(position - 1)).getDisplayNameSpelling().charAt(0);
            if (!prev.equalsIgnoreCase(first)) {
                next = first;
            }
        }
        // With 5 rows, rows 0–3 show the line only if the next row has the same initial, and
        // row 4 hides it.
        if ((position + 1) < getData().size()) {
            String next1 = "" + ((AddDoctor) getData().get(position + 1)).getDisplayNameSpelling().charAt(0);
            if (!next1.equalsIgnoreCase(first)) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        } else if ((position + 1) == (getData().size() - 1)) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.INVISIBLE);
        }

        // Runs after the neighbour check, so the last row's divider is always removed, whatever
        // visibility was set above.
        if (position == (getData().size() - 1)) {
            lineView.setVisibility(View.GONE);
        }
        // On the second-to-last row, a spelling of exactly "#" forces the divider visible, even if
        // the last row starts with another character.
        if (position == (getData().size() - 2)) {
            AddDoctor doctor = getData().get(position);
            if (doctor.getDisplayNameSpelling().equals("#")) {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        // An empty next means this row continues the previous group, so the header is removed from
        // the layout rather than just hidden.
        if (TextUtils.isEmpty(next)) {
            tvIndex.setVisibility(View.GONE);
        } else {
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(next);
        }

        // Taps on the add button reach the base adapter's child click listener, not its item click
        // listener.
        helper.addOnClickListener(R.id.tv_doctor_add);
    }
}
