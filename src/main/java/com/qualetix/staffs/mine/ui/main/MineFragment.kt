/*
 * Builds the "mine" profile screen: it fills the header from the view model's user info, shows
 * grade-specific lists, and turns clicks into routed screens, mostly web pages built with
 * UrlBuilder. doBusiness loads data, picks the lists by gradeId, then calls updateUi. updateUi
 * runs again whenever an UpdateUserInfoEvent arrives on the main thread. Renewal works in steps.
 * The renewal button calls openRenewal, and the renewalResult observer then shows a RenewalDialog
 * or opens the member marketplace. The dialog's text comes from tipString, which only the
 * learnMoreResult observer sets.
 */
package com.qualetix.staffs.mine.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.holders.Containers
import com.qualetix.staffs.mine.R
import com.qualetix.staffs.mine.dialog.RenewalDialog
import com.qualetix.staffs.mine.ui.SettingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2
import com.noober.background.view.BLTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Everything is found with requireView().findViewById at use time, so every handler and observer
 * here assumes the fragment's view exists when it runs.
 */
class MineFragment : BaseMvvmFragmentV2<MineViewModel>() {
    /**
     * Starts empty and is overwritten on each learnMoreResult emission. A dialog shown before that
     * emission gets the empty string.
     */
    private var tipString: String = ""
    override fun bindLayout(): Int {
        return R.layout.fragment_mine3
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) { }

    override fun viewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun observeViewModel(viewModel: MineViewModel?) {
        // Only data.type 1 or 2 shows the dialog. Any other type, for example 0 or 3, skips it and
        // opens the marketplace route directly with the same extras that onAgree uses.
        currentViewModel.renewalResult().observe(this, Observer {
            if (it.data.type == 1 || it.data.type == 2) {
                RenewalDialog.show(tipString, requireActivity(), object : RenewalDialog.RenewalListener {
                    override fun onLearnMore() {
                        // Opens a fixed page in the common web view activity rather than a URL
                        // built by UrlBuilder.
                        val url = "http://info.example/modules/data.html#/data_show?code=4709a70578a547bd96e1a99de35eed8b"
                        ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                                .withString("url", url)
                                .withString("title", "续费详情")
                                .navigation()
                    }

                    override fun onAgree() {
                        // Both this callback and the else branch below send type "renewal", which
                        // marks the marketplace visit as a renewal order.
                        val url = UrlBuilder.buildH5Url("/modules/cds.html#/renew_order_submit")
                        ARouter.getInstance().build("/GroupMine/MemberMarketplaceActivity")
                                .withString("url", url)
                                .withString("title", "会员商城")
                                .withString("type", "renewal")
                                .navigation()
                    }
                })
            } else {
                val url = UrlBuilder.buildH5Url("/modules/cds.html#/renew_order_submit")
                ARouter.getInstance().build("/GroupMine/MemberMarketplaceActivity")
                        .withString("url", url)
                        .withString("title", "会员商城")
                        .withString("type", "renewal")
                        .navigation()
            }
        })

        // The text is chosen only when both the passed viewModel and its userInfo are non-null.
        // Grade 4 takes sellingRemark and every other grade takes expiredRemark. refreshUser then
        // runs after tipString is set.
        currentViewModel.learnMoreResult().observe(this, Observer {
            if (viewModel != null) {
                val user = viewModel.userInfo()
                if (user != null) {
                    if(user.gradeId == 4) {
                        tipString = it.data.sellingRemark
                    } else {
                        tipString = it.data.expiredRemark
                    }
                    viewModel.refreshUser()
                }
            }
        })

        // The emitted value is ignored, so any emission opens the online rounds record page.
        currentViewModel.roundListTabResult().observe(this, Observer {
            val url = UrlBuilder.buildH5Url("/modules/cds.html#/roundListTab")
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                    .withString("url", url)
                    .withString("title", "在线查房记录")
                    .navigation()
        })
    }

    override fun initData(bundle: Bundle?) {
        registerEventBus(true)
    }

    override fun initEvent() {
        super.initEvent()
        // The settings entry starts SettingActivity with a plain Intent, while every other entry
        // goes through an ARouter path.
        requireView().findViewById<TitleBar>(R.id.titlebar).mContainerRight
                .setOnClickListener { startActivity(Intent(context, SettingActivity::class.java)) }
        requireView().findViewById<BLTextView>(R.id.tv_mine_recording).setOnClickListener {
            val url = UrlBuilder.buildH5Url("/modules/cds.html#/operatingRecord")
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                    .withString("url", url)
                    .withString("title", "记录")
                    .navigation()
        }
        // Each of these handlers builds the same kind of H5 URL and hands it to a different routed
        // activity together with a title.
        requireView().findViewById<ImageView>(R.id.iv_mine_blood_glucose_recording).setOnClickListener {
            val url = UrlBuilder.buildH5Url("/modules/cds.html#/nobuyDevice")
            ARouter.getInstance().build("/Discover/RecordBloodSugarActivity")
                    .withString("url", url)
                    .withString("title", "记录血糖")
                    .navigation()
        }
        requireView().findViewById<ImageView>(R.id.iv_mine_health_records).setOnClickListener {
            val url = UrlBuilder.buildH5Url("/modules/cds.html#/medicalRecord")
            ARouter.getInstance().build("/StaffsContact/ConsultationMyDoctorActivity")
                    .withString("url", url)
                    .withString("title", "健康档案")
                    .navigation()
        }
        requireView().findViewById<ImageView>(R.id.iv_mine_logistics_inquiry).setOnClickListener {
            loadNormalWebview("logistics")
        }
        requireView().findViewById<BLTextView>(R.id.btv_mine_vip_embership).setOnClickListener {
            loadNormalWebview("openProtocol?code=e10b762309a246bdbd39b6fbb805041c")
        }
        requireView().findViewById<BLTextView>(R.id.btv_mine_renewal).setOnClickListener {
            // The click produces no navigation itself. What happens next is decided by the
            // renewalResult observer.
            currentViewModel?.openRenewal()
        }
    }

    /**
     * The page text is appended after "#/", so "logistics" becomes "/modules/cds.html#/logistics"
     * before UrlBuilder expands it. The title is passed empty.
     */
    fun loadNormalWebview(page: String) {
        val url = UrlBuilder.buildH5Url("/modules/cds.html#/$page")
        ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                .withString("url", url)
                .withString("title", "")
                .navigation()
    }

    /**
     * Order matters: loadData runs first, then the grade checks read userInfo, and updateUi comes
     * last so the header reflects the same user.
     */
    override fun doBusiness() {
        currentViewModel.loadData()
        // A null userInfo makes gradeId null, which matches neither branch. Grades other than 1 to
        // 4 likewise set up no list and leave all the list containers as the layout defines them.
        if(currentViewModel.userInfo()?.gradeId == 1 || currentViewModel.userInfo()?.gradeId == 2) {
            currentViewModel.setupListOne(requireView().findViewById(R.id.rv_mine_list_one))
            requireView().findViewById<LinearLayout>(R.id.ll_mine_list_one).visibility = View.VISIBLE
            requireView().findViewById<BLTextView>(R.id.btv_mine_vip_embership).setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<ImageView>(R.id.imageView2).setImageResource(R.drawable.ic_mine_bg_zs)
            requireView().findViewById<ImageView>(R.id.imageView4).setImageResource(R.drawable.ic_arrow_right_black)
            // updateUi makes this view visible again only for other grades, so for grades
            // 1 and 2 it stays hidden.
            requireView().findViewById<TextView>(R.id.tv_role_time).visibility = View.GONE
        } else if(currentViewModel.userInfo()?.gradeId == 3 || currentViewModel.userInfo()?.gradeId == 4) {
            // Grades 3 and 4 reveal three containers, but list four is filled only when userInfo
            // is non-null inside the let below.
            requireView().findViewById<LinearLayout>(R.id.ll_mine_list_two).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_mine_list_three).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_mine_list_four).visibility = View.VISIBLE
            currentViewModel.setupListTwo(requireView().findViewById(R.id.rv_mine_list_two))
            currentViewModel.setupListThree(requireView().findViewById(R.id.rv_mine_list_three))
            currentViewModel.userInfo()?.let {
                // one designated account gets its own fourth list
                if(it.mobile.equals("13000000000")) {
                    currentViewModel.setupAdminListFour(requireView().findViewById(R.id.rv_mine_list_four))
                } else {
                    currentViewModel.setupListFour(requireView().findViewById(R.id.rv_mine_list_four))
                }
            }
        }
        updateUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfoEvent(event: Containers.Groups.UpdateUserInfoEvent) {
        // The handler is called on the main thread because of ThreadMode.MAIN, so it can touch
        // views directly. It re-reads userInfo instead of using the event.
        updateUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    /**
     * With a null userInfo the text block is skipped, but the avatar part still runs. headImg is
     * then null, TextUtils.isEmpty treats it as empty, and the default image loads.
     */
    private fun updateUi() {
        currentViewModel.userInfo()?.let {
            requireView().findViewById<TextView>(R.id.tv_name).text = it.name
            requireView().findViewById<BLTextView>(R.id.btv_mine_vip_embership).text = it.isPayPatientDesc
            if(!TextUtils.isEmpty(it.expiredTime)) {
                // The expiry text is set for every grade. Only visibility depends on the grade.
                requireView().findViewById<TextView>(R.id.tv_role_time).text = "到期时间：${it.expiredTime}"
                if (it.gradeId != 1 && it.gradeId != 2) {
                    requireView().findViewById<TextView>(R.id.tv_role_time).visibility = View.VISIBLE
                }
            } else {
                // A non-empty expiredTime later restores visibility, except for grades 1 and 2.
                requireView().findViewById<TextView>(R.id.tv_role_time).visibility = View.GONE
            }
        }
        // Both branches crop the avatar with RoundedCorners(100), a 100-pixel corner radius.
        if(TextUtils.isEmpty(currentViewModel?.userInfo()?.headImg)) {
            Glide.with(this)
                    .load(requireActivity().getDrawable(R.drawable.ic_default_header_img))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(100)))
                    .into(requireView().findViewById(R.id.iv_avatar))
            // The renewal button is shown only when gradeId is not 1 and isCanRenew is 1. For a
            // null user, gradeId != 1 is true but isCanRenew == 1 is false, so it stays as it was.
            // This method never hides it except in the fixed-number case below.
            if (currentViewModel.userInfo()?.gradeId != 1) {
                if (currentViewModel.userInfo()?.isCanRenew == 1) {
                    requireView().findViewById<BLTextView>(R.id.btv_mine_renewal).visibility = View.VISIBLE
                }
            }
        } else {
            Glide.with(this)
                    .load(currentViewModel?.userInfo()?.headImg)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(100)))
                    .into(requireView().findViewById(R.id.iv_avatar))
            if (currentViewModel.userInfo()?.gradeId != 1) {
                if (currentViewModel.userInfo()?.isCanRenew == 1) {
                    requireView().findViewById<BLTextView>(R.id.btv_mine_renewal).visibility = View.VISIBLE
                }
            }
            // The fixed-number case is checked only when headImg is non-empty. With an empty
            // headImg these header views keep their previous visibility.
            if(currentViewModel.userInfo()?.mobile.equals("13000000000")) {
                requireView().findViewById<BLTextView>(R.id.btv_mine_vip_embership).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.imageView2).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.imageView4).visibility = View.GONE
                requireView().findViewById<BLTextView>(R.id.btv_mine_renewal).visibility = View.GONE
                // toggles the key text between masked and shown
                requireView().findViewById<ImageView>(R.id.tv_job_level).setOnClickListener {
                    // The toggle compares tv_role's whole text with two exact strings. Any other
                    // text, for example one set elsewhere, matches neither branch and the click
                    // does nothing.
                    if(requireView().findViewById<TextView>(R.id.tv_role).text.equals("ExampleBrand云链秘钥：****************")) {
                        // The background image changes together with the text, so the icon shows
                        // which of the two strings is on screen.
                        requireView().findViewById<ImageView>(R.id.tv_job_level).setBackgroundResource(R.drawable.ic_eyelids_ic)
                        requireView().findViewById<TextView>(R.id.tv_role).text = "ExampleBrand云链秘钥：YOUR_CLOUD_CHAIN_KEY"
                    } else if(requireView().findViewById<TextView>(R.id.tv_role).text.equals("ExampleBrand云链秘钥：YOUR_CLOUD_CHAIN_KEY")) {
                        requireView().findViewById<ImageView>(R.id.tv_job_level).setBackgroundResource(R.drawable.ic_mine_bg_hide)
                        requireView().findViewById<TextView>(R.id.tv_role).text = "ExampleBrand云链秘钥：****************"
                    }
                }
            }
        }
    }
}
