/*
 * RecyclerView showing a measurement schedule grid: each row is a list of "1" or "0" strings, one
 * per measurement slot, drawn as visible or hidden markers under a header view. setupForm must run
 * first because it creates the adapter that updateData, getCurrentFormData and getMyAdapter use.
 * In inset mode the cells are clickable, and a click flips the marker and writes the new state
 * into that row's list in place, so getCurrentFormData returns the edited grid. Outside inset mode
 * rows get 27dp side padding and are read-only.
 */
package com.qualetix.staffs.contact.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.staffs.contact.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.common.util.DateUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

import java.util.List;

public class MeasureSchemaRecv extends RecyclerView {
    private MeasureSchemaRecv.FormAdapter adapter;
    /**
     * Set by setupForm; decides whether bindRow registers cell click listeners and whether the
     * horizontal margins are applied.
     */
    private boolean insetMode;

    public MeasureSchemaRecv(Context context) {
        super(context);
    }

    public MeasureSchemaRecv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureSchemaRecv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化数据
     * inset 是否嵌套recv
     */
    public void setupForm(List<List<String>> model, boolean inset) {
        this.insetMode = inset;
        adapter = new MeasureSchemaRecv.FormAdapter(model);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_measure_schema_form, null);

        // The header spans the full width and is 80dp tall; outside inset mode it gets the same
        // 27dp side margins that the decoration gives the rows.
        LayoutParams headerLp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(80));
        if (!inset) {
            headerLp.leftMargin = DensityUtils.dp2px(27);
            headerLp.rightMargin = DensityUtils.dp2px(27);
        }
        headerView.setLayoutParams(headerLp);

        adapter.addHeaderView(headerView);

        // The count check keeps repeated setupForm calls from stacking decorations; adapter
        // position 0 is the header, which already has its margins.
        if (!inset && getItemDecorationCount() == 0) {
            this.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos != 0) {
                        int itemOffset = DensityUtils.dp2px(27);
                        outRect.set(itemOffset, 0, itemOffset, 0);
                    }
                }
            });
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the data list, and the row list is edited in place, so the
                // change is visible through getCurrentFormData.
                List<String> datas = (List<String>) adapter.getData().get(position);
                int checkId = view.getId();
                int i =  0;
                ViewGroup cont = (ViewGroup) view;
                View iv = cont.getChildAt(0);
                // 切换显示隐藏,默认显示
                if (iv.getVisibility() == View.VISIBLE) {
                    iv.setVisibility(View.INVISIBLE);
                } else if (iv.getVisibility() == View.INVISIBLE) {
                    iv.setVisibility(View.VISIBLE);
                }

                // Maps the seven cell ids to slot indexes 0 through 6 in meal order; any other id
                // leaves i at 0.
                if (checkId == R.id.fl_empty_stomach) {
                    i = 0;
                } else if (checkId == R.id.fl_breakfast_after) {
                    i = 1;
                } else if (checkId == R.id.fl_launch_before) {
                    i = 2;
                } else if (checkId == R.id.fl_launch_after) {
                    i = 3;
                } else if (checkId == R.id.fl_dinner_before) {
                    i = 4;
                } else if (checkId == R.id.fl_dinner_after) {
                    i = 5;
                } else if (checkId == R.id.fl_sleep_before) {
                    i = 6;
                }
                // For example, hiding the marker in fl_launch_after sets index 3 of the row to
                // "0".
                datas.set(i, iv.getVisibility() == View.VISIBLE ? "1" : "0");

            }
        });

        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(adapter);
    }

    /**
     * Replaces the rows in place on the existing adapter, so setupForm must have been called
     * first.
     */
    public void updateData(List<List<String>> model) {
        adapter.getData().clear();
        adapter.addData(model);
    }

    public List<List<String>> getCurrentFormData() {
        return adapter.getData();
    }

    public BaseQuickAdapter getMyAdapter() {
        return adapter;
    }

    private class FormAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {


        @Override
        protected void convert(BaseViewHolder helper, List<String> item) {
            bindRow(helper, item);
        }

        FormAdapter(List<List<String>> data) {
            super(R.layout.item_measure_schema_form, data);
        }

        protected void bindRow(BaseViewHolder helper, List<String> item) {
            // Adapter positions count the header as 0, so the first data row is 1 and gets
            // getDayLabel(0); rows 1 to 7 get day labels, row 8 gets the "day before follow-up
            // visit" label, and later rows keep whatever label the layout holds.
            int i = helper.getAdapterPosition();
            if (i <= 7) {
                String tag = DateUtils.getDayLabel(i - 1);
                helper.setText(R.id.tv_header_label, tag);
            } else if (i == 8) {
                helper.setText(R.id.tv_header_label, "复诊\n前一天");
            }

            ViewGroup parent = (ViewGroup) helper.itemView;

            // Child 0 of the row is the label column, so child j shows slot j-1 of the item.
            for (int j = 1; j < parent.getChildCount(); j++) {
                ViewGroup child = (ViewGroup) parent.getChildAt(j);

                // A row list shorter than the number of cells leaves the extra cells as they were.
                if (item.size() >= j) {
                    child.getChildAt(0).setVisibility(item.get(j - 1).equals("1") ? View.VISIBLE : View.INVISIBLE);

                    // Cell clicks reach onItemChildClick only in inset mode.
                    if (insetMode)
                        helper.addOnClickListener(child.getId());
                }
            }
        }
    }
}
