/*
 * Shows a read-only profile built from a UserBean passed in the launch bundle. initData reads the
 * bundle first, then initView fills the avatar, name, hospital line and introduction from it. The
 * base view model is used only to satisfy the MVVM base class.
 */
package com.qualetix.staffs.mine.ui.intro

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.qualetix.staffs.core.bean.UserBean
import com.qualetix.staffs.mine.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel
import com.makeramen.roundedimageview.RoundedImageView
import com.noober.background.view.BLTextView

class UserIntroActivity : BaseMvvmActivityV2<BaseMvvmViewModel>() {

    private var userInfo: UserBean? = null
    /**
     * Holds -1 until initData runs, and is then always a real drawable id.
     */
    private var userDefaultAvatarId: Int = -1

    override fun initData(bundle: Bundle?) {
        userInfo = bundle?.getParcelable("UserInfo")
        // A bundle with no "UserAvatarId" key yields -1, and so does a null bundle through the
        // elvis.
        userDefaultAvatarId = bundle?.getInt("UserAvatarId", -1) ?: -1
        // Fall back to the placeholder when no avatar resource was passed
        if (userDefaultAvatarId == -1) {
            userDefaultAvatarId = R.drawable.placeholder_avatar
        }
    }

    override fun bindLayout() = R.layout.activity_user_intro

    override fun viewModelClass(): Class<BaseMvvmViewModel>? = BaseMvvmViewModel::class.java

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        // With no user info, the views keep their layout defaults.
        userInfo?.let { info ->
            Glide.with(this)
                .load(info.headImg)
                .apply(RequestOptions.placeholderOf(userDefaultAvatarId))
                .apply(RequestOptions.errorOf(userDefaultAvatarId))
                .apply(RequestOptions.centerCropTransform())
                .into(findViewById<RoundedImageView>(R.id.iv_avatar))
            findViewById<TextView>(R.id.tv_name).text = info.name
            val sb = StringBuilder()
            sb.append(info.hospitalName ?: "")
            info.hospitalDepartmentName?.let {
                // padEnd to length + 2 adds two trailing spaces, so "Surgery" becomes "Surgery  ".
                // This keeps the department and job title apart from whatever follows.
                sb.append(it.padEnd(it.length + 2))
            }
            info.jobTitleName?.let {
                sb.append(it.padEnd(it.length + 2))
            }
            findViewById<TextView>(R.id.tv_hospital_info).text = sb.toString()
            findViewById<BLTextView>(R.id.tv_introduce).text = info.introduce
        }
    }

    override fun doBusiness() {

    }

    override fun observeViewModel(viewModel: BaseMvvmViewModel?) {

    }
}
