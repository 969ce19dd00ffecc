/*
 * Supplies the IM UI kit with app-specific behaviour: display names, role avatars, chat screen
 * routing, status bar styling and the local IM account. Names are built from the friend alias and
 * from the JSON extension of the NIM user profile, parsed into IMUserBean. getUserDisplayName
 * first asks getStaffDisplayName for a role-prefixed staff name and falls back to alias, name and
 * nickname only when that is empty. getBuddyAvatar reads the same extension to pick a role avatar,
 * and chat screens are opened by ARouter paths with the session data as extras.
 */
package com.qualeza.bloodsugar2.basicres.im;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.third.webview.WebAppHelper;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.common.util.StatusBarUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.idt.IIMHelper;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class ImHelperImpl implements IIMHelper {
    @Override
    public String getUserDisplayName(String account) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);

        // The alias is read from the friend's extension map; with no friend or no extension it
        // starts as an empty string.
        String alias = friend != null && friend.getExtension() != null ? (String) friend.getExtension().get("alias") : "";
        String displayName = "";
        IMUserBean imUserBean;
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        String nickname = "";
        //判断IM机制返回的信息是否有效
        if (nimUserInfo != null && !TextUtils.isEmpty(nimUserInfo.getExtension())) {
            imUserBean = GsonUtils.fromJson(nimUserInfo.getExtension(), IMUserBean.class);
            //如果是员工的话，需要转成角色名
            String roleName = getStaffDisplayName(imUserBean, alias);
            // A non-empty role name wins outright, so a staff member's name and nickname are not
            // combined below.
            if (!TextUtils.isEmpty(roleName)) return roleName;
            displayName = imUserBean.getName();
            nickname = imUserBean.getNickname();
        }
        // When the profile yields nothing, the fallback chain is the contact provider alias, then
        // the user info provider name, then the raw account string.
        if (TextUtils.isEmpty(alias) && TextUtils.isEmpty(displayName) && TextUtils.isEmpty(nickname)) {
            alias = NimUIKit.getContactProvider().getAlias(account);
            if (!TextUtils.isEmpty(alias)) return alias;
            UserInfo userInfo2 = NimUIKit.getUserInfoProvider().getUserInfo(account);
            if (userInfo2 != null && !TextUtils.isEmpty(userInfo2.getName())) {
                return userInfo2.getName();
            } else {
                return account;
            }
        } else {
            //这里是输出消息界面对方名字的逻辑，显示的是昵称，
            if (!TextUtils.isEmpty(alias)) {
                // Example: alias "Ann" and nickname "Sugar" give "Ann(Sugar)"; with no alias, name
                // "Li" and an empty nickname give "Li". If alias and name are both empty but the
                // nickname is set, the nickname is returned unchanged.
                nickname = alias + (!TextUtils.isEmpty(nickname) ? "(" + nickname + ")" : "");
            } else if (!TextUtils.isEmpty(displayName)) {
                nickname = displayName + (!TextUtils.isEmpty(nickname) ? "(" + nickname + ")" : "");
            }
            return nickname;
        }
    }

    @Override
    public String getStaffDisplayName(IMUserBean imUserBean, String alias) {
        String displayName = "";
        if (!CollectionUtils.isEmpty(imUserBean) && imUserBean.getUserType() == 1) {
            RoleUtils.Role role = RoleUtils.Role.fromId(imUserBean.getBusinessRoleId());
            if (!CollectionUtils.isEmpty(role)) {
                // The passed alias is used as the name part when set; otherwise the profile name
                // is.
                if (TextUtils.isEmpty(alias))
                    alias = imUserBean.getName();
                //ektMonitor 角色统一返回空名称
                if (WebAppHelper.getAppRoleName().equals("ektMonitor")) {
                    // Returning empty here makes getUserDisplayName continue to the alias and
                    // nickname path for staff.
                    return "";
                }
                switch (role) {
                    case DOCTOR:
                        // Org system type 4 selects the community doctor prefix; missing staff
                        // info falls to the plain doctor prefix.
                        if (CollectionUtils.isEmpty(imUserBean.getStaffInfo()) || imUserBean.getStaffInfo().getOrgSystemType() != 4) {
                            //不是社区医生
                            displayName = "医生_" + alias;
                        } else {
                            displayName = "社区医生_" + alias;
                        }
                        break;
                    case NURSE:
                        // The try also covers null staff info, whose NullPointerException lands in
                        // the catch and yields the default nurse prefix. A set another name is
                        // returned directly, which skips the log below.
                        try {
                            if (!TextUtils.isEmpty(imUserBean.getStaffInfo().getAnotherName())) {
                                //如果护士有别名，就直接返回别名+名字
                                return imUserBean.getStaffInfo().getAnotherName() + alias;
                            } else {
                                displayName = "eKTANG护士_" + alias;
                            }
                        } catch (Exception e) {
                            //如果护士信息为空，就默认显示护士
                            displayName = "eKTANG护士_" + alias;
                        }
                        break;
                    case HEAD_NURSE:
                        displayName = "e控糖护士长_" + alias;
                        break;
                    case CMNT_NURSE:
                        displayName = "社区Careleader_" + alias;
                        break;
                    case AREA_MANAGER:
                        displayName = "TSM_" + alias;
                        break;
                    case AGENT:
                        displayName = "TSO_" + alias;
                        break;
                    case FOLLOWUP_NURSE:
                        displayName = "DDMC护士_" + alias;
                        break;
                    case DIRECTOR:
                        displayName = "指导专家_" + alias;
                        break;
                    case PI:
                        displayName = RoleUtils.Role.PI.getLabel() + "_" + alias;
                        break;
                    case CMNT_LEADER:
                        displayName = "中心主任_" + alias;
                        break;
                }
                Logger.t("q").d("==" + displayName + "的IMUserBean==" + GsonUtils.toJson(imUserBean));
            }
        }
        return displayName;
    }

    @Override
    public void startChatting(Context context, String account, SessionTypeEnum sessionTypeEnum, SessionCustomization sessionCustomization,
                              IMMessage anchor, String iMUserBean) {
        // Navigation runs without the passed context; account, customization, anchor and the user
        // JSON travel as extras to the P2P screen.
        ARouter.getInstance().build("/ImMessage/BusinessP2PMessageActivity")
                .withString("account", account)
                .withSerializable("customization", sessionCustomization)
                .withSerializable("anchor", anchor)
                .withString("extraUser", iMUserBean)
                .navigation();
    }

    @Override
    public void startTeamChatting(Context context, String account, SessionCustomization sessionCustomization, Class<? extends Activity> backToClass, IMMessage imMessage) {
        // Team chats are routed the same way, with backToClass passed as a serializable extra.
        ARouter.getInstance().build("/ImMessage/BusinessTeamMessageActivity")
                .withString("account", account)
                .withSerializable("customization", sessionCustomization)
                .withSerializable("backToClass", backToClass)
                .withSerializable("anchor", imMessage)
                .navigation();
    }

    @Override
    public int getBuddyAvatar(NimUserInfo nimUserInfo) {
        if (nimUserInfo != null && !TextUtils.isEmpty(nimUserInfo.getExtension())) {
            IMUserBean imUserBean = GsonUtils.fromJson(nimUserInfo.getExtension(), IMUserBean.class);
            if (!CollectionUtils.isEmpty(imUserBean) && imUserBean.getUserType() == 1) {
                RoleUtils.Role role = RoleUtils.Role.fromId(imUserBean.getBusinessRoleId());
                if (!CollectionUtils.isEmpty(role)) {
                    return role.getAvatarResId();
                }
            }
        }
        // 0 is returned when the profile has no extension, the user is not staff, or the role id
        // is unknown.
        return 0;
    }

    @Override
    public void setStatusBarColor(Activity activity, View view) {
        // Colours the status bar with the app's main colour and alpha argument 0, then lets
        // StatusBarUtil adjust the view's padding.
        StatusBarUtil.setColor(activity, activity.getResources().getColor(R.color.main), 0);
        StatusBarUtil.setPaddingSmart(view);
    }

    @Override
    public String getIMAccount() {
        return SpHelper.of("account").getString("im_account");
    }
}
