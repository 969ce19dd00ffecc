/*
 * Shows a rounded tip card with an optional top image, title and message above confirm and cancel
 * buttons. The constructor sizes the dialog to the screen width in dp minus 28, binds the frame's
 * views, inflates the body layout into its container, and then installs the click handlers. This
 * order matters because each step uses the views found in the step before it. Both buttons dismiss
 * the dialog unless their listener returns true, and the setters return the dialog so calls can be
 * chained.
 */
package com.qualeza.bloodsugar2.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.qualeza.bloodsugar2.common.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

/**
 * <p>
 * 需求提示对话框
 * </p>
 */
public class TipsDialog extends BuilderDialog {

	private ConstraintLayout container;
	private Group groupTwoButtons;
	private Button confirmButton;
	private Button cancelButton;
	private TextView messageView;
	private TextView titleView;
	private ImageView topImage;

	private View contentView2;

	/**
	 * Read at click time, so listeners can be set or swapped after construction, even while the
	 * dialog is showing.
	 */
	private ButtonClickListener confirmListener;
	private ButtonClickListener cancelListener;

	public TipsDialog(Context context) {
		super(context, R.layout.dialog_round_corner_tips, DensityUtils.px2dp(context, DensityUtils.getScreenWidth()) - 28, ViewGroup.LayoutParams.WRAP_CONTENT);
		// content layout
		bindViews();
		setupContent();
		setupButtons();
	}

	/**
	 * Subclasses may return a different body layout. Any ids it lacks leave the matching fields
	 * null, and the title, message and image setters then do nothing.
	 */
	protected int getContentLayout() {
		return R.layout.layout_common_tips_content;
	}

	private void setupContent() {
		// Inflated with attachToRoot true, so the returned view is the container itself, and the
		// container gets the white background.
		contentView2 = LayoutInflater.from(getContext()).inflate(getContentLayout(), container, true);
		// 圆角背景
		int corner = DensityUtils.dp2px(12.0F);
		// Only the first four radii are set, so the two top corners are rounded and the bottom
		// corners stay square.
		float[] rdiidDraw = new float[8];
		rdiidDraw[0] = corner;
		rdiidDraw[1] = corner;
		rdiidDraw[2] = corner;
		rdiidDraw[3] = corner;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		//  设置圆角边长,顺时针方向,前四个对应左上角和右上角,后四个对应右下角和左下角
		drawable.setCornerRadii(rdiidDraw);
		contentView2.setBackground(drawable);

		messageView = (TextView) contentView2.findViewById(R.id.tv_message);
		titleView = (TextView) contentView2.findViewById(R.id.tv_title);
		topImage = (ImageView) contentView2.findViewById(R.id.iv_top);
	}

	/**
	 * 绑定弹窗的控件
	 */
	private void bindViews(){
		container = (ConstraintLayout) contentView.findViewById(R.id.container_tips);
		groupTwoButtons = (Group) contentView.findViewById(R.id.group_btn_two);
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
	}

	/**
	 * 设置按钮
	 */
	private void setupButtons(){
		// 确定按钮
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener == null || !confirmListener.onButtonClick(TipsDialog.this)) {
					dismiss();
				}
			}
		});
		// 取消按钮
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener == null || !cancelListener.onButtonClick(TipsDialog.this)) {
					dismiss();
				}
			}
		});
	}

	public interface ButtonClickListener{

		/**
		 * @return  TRUE dialog can't be dismissed
		 * 			FALSE dialog will be dismissed
		 */
		boolean onButtonClick(Dialog dialog);
	}

	/**
	 * 设置消息显示
	 */
	public TipsDialog setMessage(String msg){
		if(messageView != null) {
			messageView.setText(msg);
			// Also makes the view visible, whatever visibility the layout gave it.
			messageView.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * 设置 Title 文本
	 */
	public TipsDialog setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public TipsDialog setConfirmText(String confirmText){
		// Changes only the label; the current confirm listener is kept.
		confirmButton.setText(confirmText);
		return this;
	}

	public TipsDialog setConfirmButton(String confirmText, ButtonClickListener listener) {
		confirmButton.setText(confirmText);
		confirmListener = listener;
		return this;
	}

	public TipsDialog setCancelButton(String cancelText, ButtonClickListener listener){
		cancelButton.setText(cancelText);
		cancelListener = listener;
		return this;
	}

	/**
	 * 设置顶部图片
	 *
	 * @param resId  图片资源文件的 ID
	 */
	public TipsDialog setTopImage(int resId) {
		if (topImage != null) {
			topImage.setImageResource(resId);
			topImage.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public TipsDialog setConfirmListener(ButtonClickListener listener) {
		confirmListener = listener;
		return this;
	}

	/**
	 *
	 * @param listener  确定按钮的点击事件的监听
     */
	public TipsDialog setConfirmClickListener(final View.OnClickListener listener) {
		confirmListener = new ButtonClickListener() {
			@Override
			public boolean onButtonClick(Dialog dialog) {
				// The wrapped listener receives a null view, and false is returned, so the dialog
				// always dismisses after it runs.
				listener.onClick(null);
				return false;
			}
		};
		return this;
	}

	public TipsDialog setCancelListener(ButtonClickListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}

	public TipsDialog setCancelableFlag(boolean flag) {
		// Controls back-press dismissal only; outside touches are set separately.
		setBackPressCancelable(flag);
		return this;
	}

	public TipsDialog setCancelableOnOutside(boolean flag) {
		// 设置点击外面是否可以触发消失
		setDismissOnOutsideTouch(flag);
		return this;
	}

	public TipsDialog disableCancelable() {
		setDismissOnOutsideTouch(false);
		setBackPressCancelable(false);
		return this;
	}

	public TipsDialog enableCancelable() {
		setDismissOnOutsideTouch(true);
		setBackPressCancelable(true);
		return this;
	}

	public TipsDialog applySingleButtonStyle() {
		// Hides the two-button group and rewrites the confirm button's start constraints in place
		// on its existing layout params.
		groupTwoButtons.setVisibility(View.GONE);
		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) confirmButton.getLayoutParams();
		params.startToEnd = ConstraintLayout.LayoutParams.MATCH_PARENT;
		params.startToStart = 0;

		// 圆角背景
		int corner = DensityUtils.dp2px(12.0F);
		// Only the last four radii are set, so only the two bottom corners of the confirm button
		// are rounded.
		float[] rdiidDraw = new float[8];
		rdiidDraw[4] = corner;
		rdiidDraw[5] = corner;
		rdiidDraw[6] = corner;
		rdiidDraw[7] = corner;
		GradientDrawable drawable = new GradientDrawable();
		// 判断当前手机版本是否是5.0版本或其以上
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			int[][] states = new int[][] {
					new int[] {android.R.attr.state_pressed},
					new int[] {- android.R.attr.state_pressed}
			};
			int[] colors = new int[] {
					Color.parseColor("#F0F0F0"),
					0xFFFFFFFF
			};
			ColorStateList clsColor = new ColorStateList(states, colors);
			drawable.setColor(clsColor);
		}else{
			// 5.0 以下版本的处理
			drawable.setColor(Color.WHITE);
		}
		// 设置圆角边长,顺时针方向,前四个对应左上角和右上角,后四个对应右下角和左下角
		drawable.setCornerRadii(rdiidDraw);
		confirmButton.setBackground(drawable);
		return this;
	}
}
