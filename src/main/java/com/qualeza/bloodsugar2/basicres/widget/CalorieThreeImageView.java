/*
 * Compound view that shows up to three food pictures in a row, plus a "+N" counter for extra
 * pictures. It reports a tap on a picture by that picture's index in the list given to setImage.
 * initView inflates the layout and looks up the three image views and the counter, and
 * initListeners attaches click handlers to them. setImage loads URLs through ImageLoader and sets
 * each view's visibility by list size. All three handlers read the one listener stored by
 * setOnItemClickListener.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.image.ImageLoader;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseConstrainLayout;

import java.util.List;

/**
 * 卡路里三图展示类
 */
public class CalorieThreeImageView extends BaseConstrainLayout {

	/**
	 * Receives the tapped image view and its data position, 0 to 2, which matches its index in the
	 * list passed to setImage.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int dataPosition);
	}

	private ImageView firstImage, secondImage, thirdImage;
	private TextView moreText;
	private OnItemClickListener itemClickListener;

	public CalorieThreeImageView(Context context) {
		super(context);
	}

	public CalorieThreeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalorieThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Inflating with this as the root attaches the layout directly under this view. initListeners
	 * dereferences the fields found here, so it depends on initView having run first.
	 */
	@Override
	public void initView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_calorie_three_image, this);
		firstImage = contentView.findViewById(R.id.iv_calorie_pic_01);
		secondImage = contentView.findViewById(R.id.iv_calorie_pic_02);
		thirdImage = contentView.findViewById(R.id.iv_calorie_pic_03);
		moreText = contentView.findViewById(R.id.tv_has_more);
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public int[] getStyleableAttrs() {
		return new int[0];
	}

	@Override
	public void handleAttribute(TypedArray typedArray, int i) {

	}

	@Override
	public void initComponents() {

	}

	@Override
	public void initData() {

	}

	/**
	 * The handler names don't match the images they serve: firstImage reports position 0,
	 * secondImage 1 and thirdImage 2, so each position equals the image's list index.
	 */
	@Override
	protected void initListeners() {
		firstImage.setOnClickListener(this::onThirdImageClick);
		secondImage.setOnClickListener(this::onSecondImageClick);
		thirdImage.setOnClickListener(this::onFirstImageClick);
	}

	private void onThirdImageClick(View view) {
		if (CollectionUtils.isEmpty(itemClickListener)) {
			return;
		}
		itemClickListener.onItemClick(view, 0);
	}

	private void onSecondImageClick(View view) {
		if (CollectionUtils.isEmpty(itemClickListener)) {
			return;
		}
		itemClickListener.onItemClick(view, 1);
	}

	private void onFirstImageClick(View view) {
		if (CollectionUtils.isEmpty(itemClickListener)) {
			return;
		}
		itemClickListener.onItemClick(view, 2);
	}

	/**
	 * Nothing changes when CollectionUtils.isEmpty reports the list empty, so the previous
	 * pictures and visibility stay on screen. firstImage's visibility is never set here; only the
	 * other two images and the counter are.
	 */
	public void setImage(List<String> images) {
		if (CollectionUtils.isEmpty(images)) {
			return;
		}
		int imageSize = images.size();
		switch (imageSize) {
		case 1:
			ImageLoader.getInstance().load(getContext(), images.get(0), firstImage,
			                               R.mipmap.ic_calorie_default);
			secondImage.setVisibility(GONE);
			thirdImage.setVisibility(GONE);
			moreText.setVisibility(GONE);
			break;
		case 2:
			ImageLoader.getInstance().load(getContext(), images.get(0), firstImage,
			                               R.mipmap.ic_calorie_default);
			ImageLoader.getInstance().load(getContext(), images.get(1), secondImage,
			                               R.mipmap.ic_calorie_default);
			secondImage.setVisibility(VISIBLE);
			thirdImage.setVisibility(GONE);
			moreText.setVisibility(GONE);
			break;
		case 3:
			ImageLoader.getInstance().load(getContext(), images.get(0), firstImage,
			                               R.mipmap.ic_calorie_default);
			ImageLoader.getInstance().load(getContext(), images.get(1), secondImage,
			                               R.mipmap.ic_calorie_default);
			ImageLoader.getInstance().load(getContext(), images.get(2), thirdImage,
			                               R.mipmap.ic_calorie_default);
			secondImage.setVisibility(VISIBLE);
			thirdImage.setVisibility(VISIBLE);
			moreText.setVisibility(GONE);
			break;
		// With four or more URLs, only the first three are loaded, and the counter shows how many
		// were left out; e.g. a list of 5 gives "+2".
		default:
			ImageLoader.getInstance().load(getContext(), images.get(0), firstImage,
			                               R.mipmap.ic_calorie_default);
			ImageLoader.getInstance().load(getContext(), images.get(1), secondImage,
			                               R.mipmap.ic_calorie_default);
			ImageLoader.getInstance().load(getContext(), images.get(2), thirdImage,
			                               R.mipmap.ic_calorie_default);
			secondImage.setVisibility(VISIBLE);
			thirdImage.setVisibility(VISIBLE);
			moreText.setVisibility(VISIBLE);
			moreText.setText(String.format("+%d", images.size() - 3));
			break;
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
