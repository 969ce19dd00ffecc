/*
 * Backs the Mine tab: it exposes the session user, fetches renewal information and the user from
 * the API, and builds the grids of module tiles. loadData and openRenewal call the same renewal
 * endpoint but post to different LiveData. loadData posts to learnMoreResult without a loading
 * indicator, and openRenewal posts to renewalResult with one, so the tab can tell which request
 * answered. setupList turns an array of names into tiles. A tap looks the name up in openModule,
 * which either navigates through ARouter or, for the rounds record, posts true to
 * roundListTabResult for the tab to act on.
 */
package com.qualetix.staffs.mine.ui.main;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.UrlBuilder;
import com.qualetix.staffs.core.bean.MineModuleData;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.bean.mine.RenewalInfoBean;
import com.qualetix.staffs.core.business.adapter.MineVipAdapter;
import com.qualetix.staffs.core.holders.Containers;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.mine.R;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The Mine tab: the signed-in staff member (kept by UserSession), the renewal information, and
 * the module tiles that lead to the profile screens.
 */
public class MineViewModel extends BaseViewModel {
    /**
     * Receives the answer to openRenewal.
     */
    private final MutableLiveData<BasicResponse<RenewalInfoBean>> renewal = new MutableLiveData<>();
    /**
     * Receives the answer to loadData; it has the same response type as renewal but is kept apart
     * from it.
     */
    private final MutableLiveData<BasicResponse<RenewalInfoBean>> learnMore = new MutableLiveData<>();
    /**
     * Set to true only when the online rounds record tile is tapped.
     */
    private final MutableLiveData<Boolean> roundListTab = new MutableLiveData<>();

    public LiveData<BasicResponse<RenewalInfoBean>> renewalResult() {
        return renewal;
    }

    public LiveData<BasicResponse<RenewalInfoBean>> learnMoreResult() {
        return learnMore;
    }

    public LiveData<Boolean> roundListTabResult() {
        return roundListTab;
    }

    /**
     * Read from UserSession on each call, so it reflects the last saveUser.
     */
    public UserBean userInfo() {
        return UserSession.getUser();
    }

    /** Loads the renewal remarks; their arrival refreshes the user. */
    public void loadData() {
        ApiServiceProvider.getApiService().getRenewalInfo(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallback(learnMore::setValue));
    }

    /** Asks which renewal path applies; the tab opens the dialog or the order page. */
    public void openRenewal() {
        ApiServiceProvider.getApiService().getRenewalInfo(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestWithLoading(renewal::setValue));
    }

    /** Fetches the user again, stores it and tells the tab to redraw. */
    public void refreshUser() {
        // When the response carries data, the user is saved before UpdateUserInfoEvent is posted,
        // so listeners that read the session see the new user. A response with null data changes
        // nothing and posts no event.
        ApiServiceProvider.getApiService().getUserInfo(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallback((BasicResponse<UserBean> response) -> {
                    if (response.getData() != null) {
                        UserSession.saveUser(response.getData());
                        EventBus.getDefault().post(new Containers.Groups.UpdateUserInfoEvent());
                    }
                }));
    }

    /**
     * The setupList variants differ only in their tiles and tile order. Each name must match a
     * case in openModule, or tapping it does nothing.
     */
    public void setupListOne(RecyclerView list) {
        setupList(list, new String[]{"身份证信息", "个人介绍", "我的二维码", "修改密码"});
    }

    public void setupListTwo(RecyclerView list) {
        setupList(list, new String[]{"我的二维码", "个人介绍", "我的职业", "身份证信息"});
    }

    public void setupListThree(RecyclerView list) {
        setupList(list, new String[]{"会员商城", "在线查房记录"});
    }

    public void setupListFour(RecyclerView list) {
        setupList(list, new String[]{"修改密码", "设置"});
    }

    public void setupAdminListFour(RecyclerView list) {
        setupList(list, new String[]{"在线查房记录", "修改密码", "设置"});
    }

    /**
     * Every tile gets the same icon. The tapped position maps back into names by index, so tiles
     * and names must stay in the same order.
     */
    private void setupList(RecyclerView list, String[] names) {
        List<MineModuleData> modules = new ArrayList<>();
        for (String name : names) {
            modules.add(new MineModuleData(R.drawable.ic_mine_module, name));
        }
        MineVipAdapter adapter = new MineVipAdapter(modules);
        Context context = list.getContext();
        adapter.setListener(position -> openModule(context, names[position]));
        // Four tiles per row.
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(adapter);
    }

    private void openModule(Context context, String name) {
        // Read once per tap, so the profile screens receive the session user as it is at that
        // moment.
        UserBean user = userInfo();
        switch (name) {
            case "身份证信息":
                // The ID card screen gets type "1" and no user.
                ARouter.getInstance().build("/GroupMine/IdCardActivity").withString("type", "1").navigation(context);
                break;
            case "个人介绍":
                ARouter.getInstance().build("/GroupMine/UserIntroduceActivity").withParcelable("UserInfo", user).navigation(context);
                break;
            case "我的二维码":
                ARouter.getInstance().build("/GroupMine/UserQrcodeActivity").withParcelable("UserInfo", user).navigation(context);
                break;
            case "我的职业":
                ARouter.getInstance().build("/GroupMine/MyJobActivity").withParcelable("UserInfo", user).navigation(context);
                break;
            case "修改密码":
                ARouter.getInstance().build("/GroupMine/ChangePasswordActivity").navigation(context);
                break;
            case "设置":
                ARouter.getInstance().build("/GroupMine/SettingActivity").navigation(context);
                break;
            case "会员商城":
                // The marketplace is an H5 page. UrlBuilder builds its URL from the relative path,
                // and its title is passed along as an extra.
                ARouter.getInstance().build("/GroupMine/MemberMarketplaceActivity")
                        .withString("url", UrlBuilder.buildH5Url("/modules/cds.html#/memberMarketplace"))
                        .withString("title", "会员商城")
                        .navigation(context);
                break;
            case "在线查房记录":
                // LiveData notifies observers even when the value is already true, so every tap
                // reaches the tab.
                roundListTab.setValue(true);
                break;
            // Names without a case are ignored.
            default:
                break;
        }
    }
}
