/*
 * Shows a list of module tiles, each an icon and a title taken from a MineModuleData entry. A tap
 * on a tile's container passes its position to an OnModuleClickListener. The list is held by
 * reference, so later changes to it need the usual notify calls to show. The listener must be set
 * before any tile is tapped, because the click path calls it without a null check.
 */
package com.qualetix.staffs.core.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.staffs.core.R;
import com.qualetix.staffs.core.bean.MineModuleData;

import java.util.List;

public class MineVipAdapter extends RecyclerView.Adapter<MineVipAdapter.VipViewHolder> {

    /**
     * Package-visible and set through setListener; null until then.
     */
    OnModuleClickListener listener;
    private List<MineModuleData> modules;

    public void setListener(OnModuleClickListener listener) {
        this.listener = listener;
    }

    public interface OnModuleClickListener {

        /**
         * Receives the adapter position the row had when it was last bound.
         */
        void onModuleClick(int position);
    }

    public MineVipAdapter(List<MineModuleData> modules) {
        // The caller's list is stored as given; a null list is allowed and shows no tiles.
        this.modules = modules;
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ll_mine_vip_membership_layout, parent, false);
        return new VipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipViewHolder vipHolder, final int position) {
        MineModuleData data = modules.get(position);
        vipHolder.icon.setImageResource(data.getImageView());
        vipHolder.title.setText(data.getText());
        // The position is captured when the row is bound; the click handler forwards it unchanged.
        vipHolder.container.setOnClickListener(view -> onModuleClicked(position, view));
    }

    private void onModuleClicked(int position, View v) {
        // Throws a NullPointerException if setListener was never called.
        listener.onModuleClick(position);
    }

    @Override
    public int getItemCount() {
        // A null module list counts as zero rows.
        return modules != null ? modules.size() : 0;
    }

    /**
     * Looks up the icon, title and click container once when the row is created, so binding only
     * sets their values.
     */
    public class VipViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        LinearLayout container;


        public VipViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.recycle_view_iv);
            title = itemView.findViewById(R.id.recycle_view_tv);
            container = itemView.findViewById(R.id.ll_mine_membership_donw);
        }
    }
}
