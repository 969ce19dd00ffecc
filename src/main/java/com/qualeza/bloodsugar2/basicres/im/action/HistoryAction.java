/*
 * Input panel action that opens the message history for this chat. setContainer loads the peer's
 * profile from the local NIM cache or, when it is missing, from the server. applyUserInfo then
 * parses the profile's JSON extension into the user type and a staff or patient user id. onClick
 * passes that type, the matching id, the session account and a title built from the display name
 * to the history screen.
 */
package com.qualeza.bloodsugar2.basicres.im.action;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.frame.kit.LogUtil;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面-聊天记录
 */
public class HistoryAction extends BaseAction {

    private String staffUserId, patientUserId;
    //用户类型
    private int userType;

    public HistoryAction() {
        super(R.drawable.ic_action_history, R.string.input_panel_history);
    }

    @Override
    public void setContainer(Container container) {
        super.setContainer(container);
        //查询对方用户信息
        loadUserInfo(getAccount());
    }

    @Override
    public void onClick() {
        // Until a profile is applied, userType stays 0, so early clicks end here.
        if (userType != 1 &&
                userType != 2) {
            //其他情况数据异常，不处理
            ToastUtils.show("数据异常");
            return;
        }
        // Type 1 sends the staff id and type 2 the patient id; the type travels as a string, e.g.
        // "1".
        String participant2UserId = userType == 1 ? staffUserId : patientUserId;
        ARouter.getInstance()
                .build("/BasicCore/MessageHistoryActivity")
                .withString("participant2UserType", userType + "")
                .withString("participant2UserId", participant2UserId)
                .withString("sessionId", getAccount())
                .withString("title", UserInfoHelper.getUserDisplayName(getAccount()) + "的历史记录")
                .navigation();
    }

    //本地缓存没有时向服务器请求用户信息，拿到后调用 applyUserInfo()
    protected void loadUserInfo(String account) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        if (user == null) {//本地缓存找不到，先向服务器请求
            List<String> account_list = new ArrayList<>();
            account_list.add(account);
            NIMClient.getService(UserService.class).fetchUserInfo(account_list).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> nimUserInfoList) {
                    LogUtil.print("==P2PMessageActivity==远程更新成功");
                    // Only the first returned profile is used, and only when its extension is
                    // non-empty.
                    if (!CollectionUtils.isEmpty(nimUserInfoList))
                        if (!TextUtils.isEmpty(nimUserInfoList.get(0).getExtension()))
                            applyUserInfo(nimUserInfoList.get(0));
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
            // The server answer is handled in the callback; failures and exceptions leave the
            // fields unset.
            return;
        }
        // The cached path requires only a non-null extension, unlike the server path's non-empty
        // check.
        if (user.getExtension() != null) {//本地 NIMSDK 找得到
            applyUserInfo(user);
        }
    }

    //设置 staffUserId patientUserId userType
    private void applyUserInfo(NimUserInfo nimUserInfo) {
        try {
            // Parse errors, including a null result, are caught and logged, leaving earlier values
            // in place.
            IMUserBean imUserBean = com.alibaba.fastjson.JSON.parseObject(nimUserInfo.getExtension(), IMUserBean.class);
            userType = imUserBean.getUserType();
            // Types other than 1 and 2 set userType but neither id.
            if (userType == 2) {
                patientUserId = imUserBean.getUserId();
            } else if (userType == 1) {
                staffUserId = imUserBean.getUserId();
            }
        } catch (Exception e) {
            LogUtil.print("==HistoryAction==用户扩展信息解析失败: " + e);
            e.printStackTrace();
        }
    }

}
