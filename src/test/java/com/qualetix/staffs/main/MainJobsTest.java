package com.qualetix.staffs.main;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.standin.NimStandIn;
import com.qualetix.staffs.mine.ui.SettingActivity;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import cn.jpush.android.api.JPushInterface;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.main.ui.guide.CommonGuidePageActivity;
import com.qualetix.staffs.main.ui.login.LoginActivity;
import com.qualetix.staffs.main.ui.main.MainActivity;
import com.qualetix.staffs.main.ui.splash.NurseSplashActivity;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.util.GuideHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** J01-J04: start, log in, main screen, log out, from the launcher and the routes. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private Application app;
    /**
     * Each controller built by open is added here and kept for the rest of the test.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Builds the activity with the given intent, or with a default one when intent is null. It
     * runs the activity through setup (create, start, resume, visible) and returns the live
     * instance. Passing the intent a route started keeps that route's extras on the activity.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset comes before start, so the seeds and recorded calls of an earlier test are gone
        // before the server runs again.
        ApiStandIn.reset();
        ApiStandIn.start();
        NimStandIn.reset();
        // The same four stores are cleared in tearDown, so a token, the consent flag or the
        // cancelled flag set by one test is never seen by another.
        for (SpHelper prefs : new SpHelper[]{BaseStorage.getAppPrefs(), BaseStorage.getUserPrefs(),
                SpHelper.getInstance(), SpHelper.getInstance("account")}) {
            prefs.clear();
        }
        // Drops any starts recorded before this test, so nextStarted and lastStarted only see this
        // test's activities.
        shadowOf(app).clearNextStartedActivities();
        // ARouter keeps the Application of its first init across tests: start this test's one
        try {
            // Reaches the static mContext field by reflection. Any reflective failure becomes an
            // AssertionError, so the test stops in setUp instead of routing with another test's
            // Application.
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
        NimStandIn.reset();
        for (SpHelper prefs : new SpHelper[]{BaseStorage.getAppPrefs(), BaseStorage.getUserPrefs(),
                SpHelper.getInstance(), SpHelper.getInstance("account")}) {
            prefs.clear();
        }
    }

    /**
     * Idles the main looper so posted navigation has happened, then takes one recorded start off
     * Robolectric's list. It returns null when nothing was started, and each call consumes the
     * intent it returns.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void j01_launcherShowsGuideOnceThenLoginOrMain() {
        // First launch with empty prefs: no guide has been marked shown, so the splash must route
        // to the guide.
        open(NurseSplashActivity.class, null);
        Intent guide = nextStarted();
        assertEquals(CommonGuidePageActivity.class.getName(), guide.getComponent().getClassName());

        // the guide's go button ends the guide: marked shown, then the login screen
        CommonGuidePageActivity page = open(CommonGuidePageActivity.class, guide);
        page.findViewById(com.qualeza.bloodsugar2.basicres.R.id.btn_go).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The go button stored the guide as shown, so shouldShowGuide is now false.
        assertTrue(!GuideHelper.shouldShowGuide());

        // Second launch: the guide is done and there is still no token, so the splash goes to
        // login.
        open(NurseSplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Any stored UserToken, here "t-1", sends the splash straight to the main screen.
        BaseStorage.getAppPrefs().put("UserToken", "t-1");
        open(NurseSplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The view showing exactly this text under root (a popup on the decor, a dialog's window). */
    static View withText(View root, String text) {
        // Because && binds tighter than ||, a match is either a TextView whose text equals the
        // string, or a DropFake whose getText equals it. contentEquals lets any CharSequence,
        // spanned text included, compare equal to the plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                || root instanceof com.qualeza.bloodsugar2.basicres.widget.drop.DropFake
                && text.equals(((com.qualeza.bloodsugar2.basicres.widget.drop.DropFake) root).getText())) {
            return root;
        }
        // Searches depth-first, children in index order. The first match wins; null means no view
        // under root shows the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Login answer shared by j02 and j09. Its token "tk-9", push alias "alias-9" and IM account
     * "n13912345678" are the values those tests expect stored afterwards.
     */
    private static final String LOGIN = "{\"code\":0,\"message\":\"ok\",\"data\":{\"token\":\"tk-9\",\"jpushAlias\":\"alias-9\","
            + "\"isConfirmed\":1,\"im\":{\"accId\":\"n13912345678\",\"token\":\"im-9\"}}}";
    /**
     * User answer with businessRoleId 2, the role j03 waits for in appRole.
     */
    private static final String USER = "{\"code\":0,\"message\":\"ok\",\"data\":{\"isConfirmed\":1,\"mobile\":\"13912345678\",\"businessRoleId\":2}}";

    private LoginActivity openLogin() {
        // Goes through the route table instead of building LoginActivity directly, so the test
        // also checks that the path maps to that class.
        ARouter.getInstance().build("/StaffsMain/LoginActivity").navigation();
        Intent started = nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Builds the screen from the started intent so any extras the route put on it reach the
        // activity.
        return open(LoginActivity.class, started);
    }

    @Test
    public void j02_loginWithAccountAndPasswordAfterConsent() {
        // Both answers are seeded up front: the login answer's token and IM account are checked
        // below, and the getUserInfo request is awaited as the end of the flow.
        ApiStandIn.seed("login", LOGIN);
        ApiStandIn.seed("getUserInfo", USER);
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.edt_account)).setText("13912345678");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        // privacy consent first: nothing is sent until "agree"
        assertNull(ApiStandIn.lastCall("login"));
        // Agreeing in the dialog stores Login_Privacy_Agreement as true. The second tap on login
        // then sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.bl_agree_continue).performClick();
        assertTrue(BaseStorage.getAppPrefs().getBoolean("Login_Privacy_Agreement", false));
        login.findViewById(R.id.tv_login).performClick();

        // Waits until the user request was recorded and some activity was started; both come from
        // answers handled in the background.
        await(() -> ApiStandIn.lastCall("getUserInfo") != null && shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(ApiStandIn.lastCall("login").body.contains("\"account\":\"13912345678\""));
        assertTrue(ApiStandIn.lastCall("login").body.contains("\"password\":\"secret1\""));
        assertEquals("tk-9", BaseStorage.getAppPrefs().getString("UserToken"));
        assertEquals("n13912345678", SpHelper.getInstance("account").getString("im_account"));
        // The alias is the login answer's jpushAlias field.
        assertEquals("alias-9", JPushInterface.getAlias());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j02_cancelledDemoAccountCannotLogIn() {
        // Consent is already given, so the tap reaches the cancelled-account check. That check
        // answers with a toast and sends no login request.
        BaseStorage.getAppPrefs().putBoolean("Login_Privacy_Agreement", true);
        BaseStorage.getAppPrefs().putBoolean("WhetherAccountCancelled", true);
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.edt_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("x");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue("该账号已注销!", ShadowToast.showedToast("该账号已注销!"));
        assertNull(ApiStandIn.lastCall("login"));
    }

    private MainActivity openMain() {
        // Prefills a logged-in session: the token in the app prefs, the IM account and token in
        // the account store, and the matching user registered with NimStandIn for the main
        // screen's IM login.
        BaseStorage.getAppPrefs().put("UserToken", "tk-9");
        SpHelper.getInstance("account").put("im_account", "nurse9");
        SpHelper.getInstance().put("user_account", "n13912345678");
        SpHelper.getInstance("account").put("im_token", "im-9");
        NimStandIn.putUser("nurse9", "im-9", "护士九", null, null);
        ARouter.getInstance().build("/StaffsMain/MainActivity").navigation();
        Intent started = nextStarted();
        return open(MainActivity.class, started);
    }

    @Test
    public void j03_mainScreenTabsBadgesAndWeakPassword() {
        ApiStandIn.seed("getUserInfo", USER);
        // needChange "1" is what the weak-password prompt below waits for. The count answer 7
        // feeds the blood-sugar badge.
        ApiStandIn.seed("checkWeakPassword", "{\"code\":0,\"message\":\"ok\",\"data\":{\"needChange\":\"1\",\"reason\":\"weak\"}}");
        ApiStandIn.seed("countUnhandleBsWarning", "{\"code\":0,\"message\":\"ok\",\"data\":7}");
        MainActivity main = openMain();
        View decor = main.getWindow().getDecorView();
        // the weak-password check and the user come from two requests, answered in either order
        await(() -> withText(decor, "立即修改") != null && SpHelper.getInstance().getInt("appRole") == 2);

        // the weak-password prompt, the stored user and role, IM online
        assertNotNull(withText(decor, "您的密码过于简单，为了您的账号安全，请修改密码。"));
        assertEquals(2, SpHelper.getInstance().getInt("appRole"));
        assertEquals("nurse9", NimStandIn.loggedInAccount());
        // The message tab's label is present, so the bottom navigation was built with its tabs.
        assertNotNull(withText(decor, "消息"));

        // the blood-sugar tab reads the unhandled warnings again; its badge shows their count
        com.google.android.material.bottomnavigation.BottomNavigationView bnv = main.findViewById(R.id.bnv);
        bnv.setSelectedItemId(R.id.home_bs);
        await(() -> withText(decor, "7") != null);
        // a health-data page that handled warnings has the count read again; the badge follows it
        // (the start and the tab each asked for the count: both answers are in first)
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        // The reseeded 13 is the answer the refresh must bring, so the badge is awaited at "13"
        // rather than the earlier "7".
        ApiStandIn.seed("countUnhandleBsWarning", "{\"code\":0,\"message\":\"ok\",\"data\":13}");
        com.qualetix.staffs.bs.ui.healthdata.RefreshTask.INSTANCE.run();
        await(() -> withText(decor, "13") != null);

        // every tab opens; tabs of modules not routed yet show an empty page
        for (int id : new int[]{R.id.home_bs, R.id.home_discover, R.id.home_mine, R.id.home_message}) {
            // Each id is selected in turn and the looper idled. getSelectedItemId equal to id
            // shows the tab took the selection.
            bnv.setSelectedItemId(id);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(id, bnv.getSelectedItemId());
        }
        // 120 unread messages are more than two digits, so the badge is expected to cap at "99+".
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.qualeza.bloodsugar2.common.app.AppEvent.MessageUnreadCountEvent(120));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(withText(decor, "99+"));
    }

    @Test
    public void j04_logoutFromSettingsClearsEverything() throws Exception {
        // The logout answer carries null data; the flow only needs code 0.
        ApiStandIn.seed("logout", "{\"code\":0,\"message\":\"ok\",\"data\":null}");
        MainActivity main = openMain();
        // The IM login must be complete first, or the later null check of loggedInAccount would
        // pass without any logout.
        await(() -> "nurse9".equals(NimStandIn.loggedInAccount()));
        // The alias and a user-prefs draft are set here so the asserts below can show that logout
        // cleared them.
        BaseStorage.getAppPrefs().put("jpushAlias", "alias-9");
        JPushInterface.setAlias(app, 1, "alias-9");
        BaseStorage.getUserPrefs().put("draft", "x");

        SettingActivity settings = open(SettingActivity.class, null);
        // Logout asks for confirmation in a dialog; its tv_sure button starts the request.
        settings.findViewById(com.qualetix.staffs.mine.R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.qualetix.staffs.mine.R.id.tv_sure).performClick();
        await(() -> ApiStandIn.lastCall("logout") != null && NimStandIn.loggedInAccount() == null);

        // The token may travel as a query parameter or in the JSON body. getOrDefault takes the
        // query's token and falls back to the body's "token" field.
        assertEquals("tk-9", ApiStandIn.lastCall("logout").query.getOrDefault("token", jsonField(ApiStandIn.lastCall("logout").body, "token")));
        // A cleared key reads back as "", which is what the UserToken and draft asserts expect.
        assertEquals("", BaseStorage.getAppPrefs().getString("UserToken"));
        assertEquals("", BaseStorage.getUserPrefs().getString("draft"));
        assertNull(NimStandIn.loggedInAccount());
        assertNull(JPushInterface.getAlias());
        // lastStarted takes the most recent start, which is the login screen, and drops the rest.
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void j05_cancelAccountLogsOutAndBlocksTheAccount() {
        ApiStandIn.seed("logout", "{\"code\":0,\"message\":\"ok\",\"data\":null}");
        openMain();
        SpHelper.getInstance().put("user_account", "n12345678901");
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(com.qualetix.staffs.mine.R.id.ti_logout_login).performClick();
        // The confirm button is found by its text "确定" anywhere under the settings window.
        View confirm = withText(settings.getWindow().getDecorView(), "确定");
        confirm.performClick();
        await(() -> ApiStandIn.lastCall("logout") != null);
        // WhetherAccountCancelled is the flag that makes j02_cancelledDemoAccountCannotLogIn
        // refuse a login.
        assertTrue(BaseStorage.getAppPrefs().getBoolean("WhetherAccountCancelled", false));
        assertEquals("", BaseStorage.getAppPrefs().getString("UserToken"));
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    /** The activity started last (Robolectric hands the most recent one out first). */
    private Intent lastStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the newest start; the clear that follows means the next call only sees starts made
        // after this one.
        Intent last = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        return last;
    }

    /**
     * Returns the first quoted string value of the given name, or null. The value ends at the next
     * quote. Example: for {"token":"tk-9"} and "token" it returns "tk-9"; for {"token":5} it
     * returns null.
     */
    private static String jsonField(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Builds the intent JPush delivers for a custom message: action MESSAGE_RECEIVED, a message
     * text, and the extras JSON the receiver reads for type, title, body and content.
     */
    private static Intent push(String extras) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", "m");
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        return intent;
    }

    @Test
    public void j06_pushShowsNotificationAndTapOpensItsPage() throws Exception {
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        com.qualetix.staffs.main.component.jpush.JPushReceiver receiver = new com.qualetix.staffs.main.component.jpush.JPushReceiver();
        // contentType "1" is a system notice. It is shown under id 102 and raises BadgeMessage
        // from 0 to 1.
        receiver.onReceive(app, push("{\"contentType\":\"1\",\"title\":\"系统通知\",\"body\":\"B1\"}"));
        android.app.Notification sys = shadowOf(nm).getNotification(102);
        assertEquals("系统通知", sys.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals(1, SpHelper.getInstance().getInt("BadgeMessage"));

        // a chat push from the contact being chatted with is not shown; from another one it is
        BaseStorage.getAppPrefs().put("imContactid", "p1");
        receiver.onReceive(app, push("{\"contentType\":\"2\",\"title\":\"T\",\"body\":\"B\",\"content\":\"{\\\"senderAccId\\\":\\\"p1\\\"}\"}"));
        assertNull(shadowOf(nm).getNotification(101));
        // A contentType "2" chat push from "p2", not the open contact, is shown under id 101 with
        // its title.
        receiver.onReceive(app, push("{\"contentType\":\"2\",\"title\":\"王五\",\"body\":\"B\",\"content\":\"{\\\"senderAccId\\\":\\\"p2\\\"}\"}"));
        assertEquals("王五", shadowOf(nm).getNotification(101).extras.getString(android.app.Notification.EXTRA_TITLE));

        // tapping while logged out opens login; logged in, the system message opens its list
        Intent tap = shadowOf(sys.contentIntent).getSavedIntent();
        new com.qualetix.staffs.main.component.notification.NotificationBroadcastReceiver().onReceive(app, tap);
        // There is no UserToken yet, so the tap leads to login.
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        BaseStorage.getAppPrefs().put("UserToken", "tk-9");
        new com.qualetix.staffs.main.component.notification.NotificationBroadcastReceiver().onReceive(app, tap);
        Intent opened = lastStarted();
        assertEquals("com.qualetix.staffs.core.business.ui.sysmsg.SysMsgListActivity", opened.getComponent().getClassName());
        assertEquals("系统消息", opened.getStringExtra("title"));

        // a notification JPush shows itself opens the app from its launcher, with the push's extras
        receiver.onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}"));
        Intent launched = lastStarted();
        assertEquals(NurseSplashActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("{}", launched.getStringExtra("cn.jpush.android.EXTRA"));
    }

    @Test
    public void j07_newerVersionShowsTheUpgradeDialog() {
        // forcedUpgrade 1 gives a dialog without a close button, hence tv_close is GONE below.
        ApiStandIn.seed("getAppParam", "{\"code\":0,\"message\":\"ok\",\"data\":{\"versionCode\":2,\"versionName\":\"1.1\","
                + "\"content\":\"修复若干问题\",\"apkUrl\":\"http://127.0.0.1/app.apk\",\"forcedUpgrade\":1}}");
        LoginActivity login = openLogin();
        View decor = login.getWindow().getDecorView();
        await(() -> withText(decor, "修复若干问题") != null);
        assertNotNull(withText(decor, "修复若干问题"));
        assertEquals(View.GONE, decor.findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_close).getVisibility());

        // Settings → 检查更新 asks again; the newer APK is downloaded and reaches the installer as a content URI
        String host = ApiStandIn.start();
        ApiStandIn.seed("app.apk", "APK");
        ApiStandIn.seed("getAppParam", "{\"code\":0,\"data\":{\"versionCode\":2,\"content\":\"新增设置\",\"apkUrl\":\"" + host + "/app.apk\",\"forcedUpgrade\":0}}");
        SettingActivity settings = open(SettingActivity.class, null);
        View shown = settings.getWindow().getDecorView();
        settings.findViewById(com.qualetix.staffs.mine.R.id.ti_check_update).performClick();
        await(() -> withText(shown, "新增设置") != null);
        // Allows the package installer to be asked, so the download can end in an install intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shown.findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_update).performClick();
        // The one-element array lets the lambda store the intent it polls for.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals("content://com.qualetix.staffs.main.updateFileProvider/update/update.apk", install[0].getData().toString());
        // Two checks in all: one when the login screen opened, one from 检查更新 in settings.
        assertEquals(2, ApiStandIn.calls().stream().filter(c -> c.path.equals("getAppParam")).count());
    }

    @Test
    public void j09_reportPageCompletesLoginForTheNewAccount() throws Exception {
        // Route with url and title extras; the title "报到" is checked below as shown text.
        ARouter.getInstance().build("/StaffsMain/ReportedsActivity").withString("url", "http://127.0.0.1/report")
                .withString("title", "报到").navigation();
        com.qualetix.staffs.main.ui.web.ReportedsActivity page =
                open(com.qualetix.staffs.main.ui.web.ReportedsActivity.class, nextStarted());
        assertNotNull(withText(page.getWindow().getDecorView(), "报到"));
        // the page reports the finished registration through the JS bridge
        Object bridge = shadowOf((android.webkit.WebView) page.mWebView.getView()).getJavascriptInterface("AndroidBridge");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // Lets the reflective call through even when the bridge's class is not public.
        send.setAccessible(true);
        // "\"data\":" is 7 characters long. Cutting from just after it to before the final brace
        // leaves the login answer's data object alone. That object is the payload, with callback
        // id "cb1".
        send.invoke(bridge, "notifyLoginCompletionInformation", LOGIN.substring(LOGIN.indexOf("\"data\":") + 7, LOGIN.length() - 1), "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        // The same token and IM account as the password login in j02 are stored; then the main
        // screen starts and the web page finishes.
        assertEquals("tk-9", BaseStorage.getAppPrefs().getString("UserToken"));
        assertEquals("n13912345678", SpHelper.getInstance("account").getString("im_account"));
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
