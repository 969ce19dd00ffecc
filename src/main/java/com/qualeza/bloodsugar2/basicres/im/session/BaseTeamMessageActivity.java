/*
 * Screen for a team chat, built on the NIM UIKit message activity. It hosts a
 * BusinessTeamMessageFragment and titles itself with the team's name and member count. On each
 * resume it reads the team from the UIKit team provider, fetches it from the server on a cache
 * miss, and closes with a toast when no team is obtained. Team, member and contact observers,
 * registered in onCreate and removed in onDestroy, keep the fragment's team, the title and the
 * message list current. Back navigation can return to an activity class passed in the backToClass
 * extra.
 */
package com.qualeza.bloodsugar2.basicres.im.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.widget.LoadingDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class BaseTeamMessageActivity extends BaseMessageActivity implements SkinCompatSupportable {

    protected LinearLayout messageContainer;

    protected TextView sessionStateView;                         // 会话状态view
    /**
     * Set from the backToClass intent extra in onCreate; when non-null, onBackPressed starts this
     * class after leaving.
     */
    protected Class<? extends Activity> backToClass;

    protected TitleBar titleBar;
    private TeamMessageFragment messageFragment;
    /**
     * The last team passed to applyTeam; null until the first successful lookup.
     */
    private Team team;
    private BaseP2PMessageActivity.OnMsgIsCanSendListener msgSendListener;
    private LoadingDialog loadingDialog;

    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates that arrive before the team is known are ignored; otherwise only the first
            // team whose ID matches is applied.
            if (BaseTeamMessageActivity.this.team == null) {
                return;
            }
            for (Team t : teams) {
                if (t.getId().equals(BaseTeamMessageActivity.this.team.getId())) {
                    applyTeam(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) {
                return;
            }

            // A removed team with this ID is passed to applyTeam, which refreshes the title and
            // the fragment's team from it.
            if (team.getId().equals(BaseTeamMessageActivity.this.team.getId())) {
                applyTeam(team);
            }
        }
    };

    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member update redraws the whole message list, whichever team or members it
            // concerns; removals are ignored.
            messageFragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
        }
    };

    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Every contact change redraws the message list; the account lists are not inspected.
            messageFragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment.refreshMessageList();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a Class object or absent; if it is absent, backToClass stays null.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");

        // Observers are registered before the subclass hooks run; the hooks are called in the
        // order initExtraViews, setupViews, setupExtras, initEnv.
        registerObservers(true);
        initExtraViews();
        setupViews();
        setupExtras();
        initEnv();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        registerObservers(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just once, so the title and fragment receive the provider's
        // current team each time the screen returns.
        refreshTeamInfo();
    }


    /**
     * ***************************** 监听 ************************************
     */

    private void refreshTeamInfo() {
        // 更新群名称
        Team t = NimUIKit.getTeamProvider().getTeamById(sessionId);
        if (t != null) {
            applyTeam(t);
        } else {
            // On a cache miss, the team is fetched asynchronously and the result is handled in
            // onTeamFetched.
            NimUIKit.getTeamProvider().fetchTeamById(sessionId, (boolean success, Team result, int code) -> BaseTeamMessageActivity.this.onTeamFetched(success, result, code));
        }
    }

    private void onTeamFetched(boolean success, Team result, int code) {
        // A success flag with a null team counts as failure, which ends the activity.
        if (success && result != null) {
            applyTeam(result);
        } else {
            onTeamUnavailable();
        }
    }

    private void onTeamUnavailable() {
        ToastUtils.showToast("获取群组信息失败!");
        // The screen finishes right after the toast.
        finish();
    }

    // 更新群信息
    private void applyTeam(Team t) {
        if (t == null) {
            return;
        }

        team = t;
        // Requires messageFragment and titleBar to exist already; they are set by fragment() and
        // initToolBar.
        messageFragment.setTeam(team);
        String titleName = team == null ? sessionId : team.getName();
        if (team != null) {
            // The member count follows the name in full-width parentheses; for example, a team
            // named Diet with 12 members is titled Diet（12）.
            titleName = titleName + "（" + team.getMemberCount() + "）";
        }
        titleBar.setTitle(titleName);
    }

    private void registerObservers(boolean register) {
        // The same observer instances are used for registering and unregistering; the flag chooses
        // which.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    /**
     * ****************************** 继承方法 *****************************************
     */

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        // The intent extras become the fragment arguments, with the session type set to Team.
        arguments.putSerializable("type", SessionTypeEnum.Team);
        messageFragment = new BusinessTeamMessageFragment();
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.message_fragment_container);
        return messageFragment;
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }

    protected void setBottomLayoutVisible(boolean visible) {
        if (messageFragment != null)
            messageFragment.setBottomLayoutVisible(visible);
    }

    public void onMessageReadySend(IMMessage message, boolean bloodSugarSuccess) {

    }

    public void onMessageSend(IMMessage message) {

    }

    /**
     * Forwards to the fragment only once fragment() has created it.
     */
    public void setLoadDataFromLocal() {
        if (messageFragment != null)
            messageFragment.setLoadDataFromLocal();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_team_message_business_activity;
    }

    @Override
    protected void initToolBar() {
        messageContainer = findViewById(R.id.message_fragment_container);
        titleBar = findViewById(R.id.titlebar);

        initStateView();
    }

    /**
     * 初始化会话状态view
     */
    protected void initStateView() {
        // Called from initToolBar after the title bar is found; subclasses can override it to
        // locate a different state view.
        sessionStateView = findViewById(R.id.tv_session_state);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed runs first. Then, if a return target was given, it is started with
        // CLEAR_TOP and SINGLE_TOP, which reuses an existing instance and closes the activities
        // above it, and this screen finishes.
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    protected void initExtraViews() {

    }

    protected void initEnv() {

    }

    protected void setupExtras() {

    }

    protected void setupViews() {

    }


    /*********************** 其他 *********************************/

    protected void notifyMsgSendReady(IMMessage message) {
        // Hands the confirmed message to the listener set by setOnMsgIsCanSendListener, if there
        // is one.
        if (msgSendListener != null)
            msgSendListener.onConfirm(message);
    }


    protected void notifyMsgSendCancel() {
        if (msgSendListener != null)
            msgSendListener.onCancel();
    }


    /**
     * Reuses the listener interface from BaseP2PMessageActivity; each call replaces the previous
     * listener.
     */
    public void setOnMsgIsCanSendListener(BaseP2PMessageActivity.OnMsgIsCanSendListener msgSendListener) {
        this.msgSendListener = msgSendListener;
    }

    protected void setLoadingVisible(boolean loadingVisible) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ActivityUtils.getTopActivity());
        }
        if (loadingVisible)
            loadingDialog.showProgress();
        else
            loadingDialog.hideProgress();
        // The dialog is shown in both branches, so passing false hides only the progress
        // indicator.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void showLoading() {
        // Shows the loading dialog with its progress indicator hidden.
        setLoadingVisible(false);
    }

    //皮肤
    @Override
    public AppCompatDelegate getDelegate() {
        // The skin-support delegate lets this activity's views follow skin changes.
        return androidx.appcompat.app.SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    public void applySkin() {
        updateStatusBarColor();
    }
    @Override
    protected void updateStatusBarColor() {
        super.updateStatusBarColor();
        // setStatusBarColor is available only from API 21, so the recolouring is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(SkinCompatResources.getColor(this, R.color.main));
        }
    }
}
