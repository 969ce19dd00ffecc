/*
 * Rounded image view that loads an avatar URL with Glide, centre-cropped, using the drawable tied
 * to the user's role as both the loading placeholder and the error image.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 自定义头像ImageView 定义默认图片显示
 */
public class AvatarImageView extends RoundedImageView {

	public AvatarImageView(Context context) {
		super(context);
	}

	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setAvatar(String url, int groupId, RequestOptions options) {
		loadAvatar(url, RoleUtils.Role.fromId(groupId), options);
	}

	public void loadAvatar(String url, RoleUtils.Role role, RequestOptions options) {
		// When no role is given, the generic placeholder_avatar drawable is used for both the
		// placeholder and the error image.
		int resId = role != null ? role.getAvatarResId() : R.drawable.placeholder_avatar;
		// A null options argument is replaced by fresh RequestOptions, so callers can pass null to
		// get the defaults.
		if (options == null) {
			options = new RequestOptions();
		}
		options = options.centerCrop().error(resId).placeholder(resId);
		Glide.with(this).load(url).apply(options).into(this);
	}
}
