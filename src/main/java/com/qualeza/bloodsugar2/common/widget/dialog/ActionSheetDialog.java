/*
 * Builds a vertical sheet of tappable text rows inside an anchored dialog. buildContent runs from
 * the parent constructor and creates the LinearLayout that every addItem call appends to, so items
 * can be added right after construction. When the dialog is created, onCreate gives each default
 * row a pressed/unpressed background, rounding the top corners of the first row and the bottom
 * corners of the last. Each row's click dismisses the dialog unless its listener returns true.
 */
package com.qualeza.bloodsugar2.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

public class ActionSheetDialog extends AnchorDialog {

	public interface ActionItemFactory {
		TextView createView();
	}

	public interface ActionClickListener {
		/**
		 * Return true to keep the dialog open; returning false, or passing no listener at all,
		 * dismisses it.
		 */
		boolean onItemClick(Dialog dialog, View innerView);
	}

	private class ActionItemView extends TextView {

		public ActionItemView(Context context, String text) {
			super(context);
			applyStyle(text);
		}

		private void applyStyle(String text) {
			int resId = ColorUtils.parseColor("#333333");
			int padding = DensityUtils.dp2px(12.0F);

			setText(text);
			setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			setPadding(0, padding, 0, padding);
			setGravity(Gravity.CENTER);
			setTextColor(resId);
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
	}
	/**
	 * Radius in dp. It stays 0 (square corners) unless setCornerRadius is called before the dialog
	 * is first created, because it is only read in onCreate.
	 */
	private int cornerRadius;

	public ActionSheetDialog(Context context, int contentRes, int backgroundRes) {
		super(context, contentRes, backgroundRes);
	}

	@Override
	protected void buildContent() {
		contentView = new LinearLayout(getContext());
		((LinearLayout) contentView).setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundResource(backgroundRes);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Backgrounds are applied once, before super.onCreate, to the rows present at that moment;
		// rows added later get no background.
		applyCornerBackgrounds();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 为第一个和最后一个 item 设置 圆角 背景
	 */
	private void applyCornerBackgrounds(){
		if (contentView == null || !(((LinearLayout) contentView).getChildCount() > 0)) {
			return;
		}

		LinearLayout llContent = (LinearLayout) contentView;
		int childCount = llContent.getChildCount();
		int corner = DensityUtils.dp2px(cornerRadius);
		// Only rows made by the default factory get this background, and custom factory views keep
		// their own. With a single row, i is both 0 and childCount - 1, so all four corners are
		// rounded.
		for(int i = 0; i < childCount; i++){
			View childItem = llContent.getChildAt(i);
			if (childItem instanceof ActionItemView) {
				GradientDrawable drawable = new GradientDrawable();
				float[] rdiidDraw = new float[8];
				if (i == 0) {
					rdiidDraw[0] = corner;
					rdiidDraw[1] = corner;
					rdiidDraw[2] = corner;
					rdiidDraw[3] = corner;
				}

				if(i == childCount - 1){
					rdiidDraw[4] = corner;
					rdiidDraw[5] = corner;
					rdiidDraw[6] = corner;
					rdiidDraw[7] = corner;
				}
				// 设置圆角边长,顺时针方向,前四个对应左上角和右上角,后四个对应右下角和左下角
				drawable.setCornerRadii(rdiidDraw);

				int[][] states = new int[][] {
						new int[] {android.R.attr.state_pressed},
						new int[] {- android.R.attr.state_pressed}
				};
				int[] colors = new int[] {
						ColorUtils.parseColor("#cacaca"),
						0xFFFFFFFF
				};
				ColorStateList clsColor = new ColorStateList(states, colors);
				// 判断当前手机版本是否是5.0版本或其以上
				if (android.os.Build.VERSION.SDK_INT >= 21) {
					drawable.setColor(clsColor);
				}else{
					// 5.0 以下版本的处理
					drawable.setColor(Color.WHITE);
				}
				childItem.setBackground(drawable);
			}
		}
	}

	/**
	 * 设置圆角半径(dp)
	 */
	public ActionSheetDialog setCornerRadius(int value){
		this.cornerRadius = value;
		return ActionSheetDialog.this;
	}

	public ActionSheetDialog addItem(final String text, final ActionClickListener onClick) {
		return addItem(new ActionItemFactory() {
			@Override
			public TextView createView() {
				return new ActionItemView(getContext(), text);
			}
		}, onClick);
	}

	public ActionSheetDialog addItem(ActionItemFactory factory,
	                      final ActionClickListener onClick) {
		// The factory's view gets a click handler that dismisses unless the callback returns true,
		// and it is then appended below the existing rows.
		TextView view = factory.createView();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClick == null || !onClick.onItemClick(ActionSheetDialog.this, v)) {
					dismiss();
				}
			}
		});
		((LinearLayout) contentView).addView(view);
		return ActionSheetDialog.this;
	}
}
