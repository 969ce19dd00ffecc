/*
 * Robolectric tests cover the Mine screens. Each test seeds named API responses into ApiStandIn
 * and starts a screen, either directly or through an ARouter route. It then types into fields and
 * clicks, and checks toasts, dialogs, started Intents and the request bodies ApiStandIn recorded.
 * ApiStandIn is reset and started before each test and reset again after it, so seeded responses
 * and recorded calls belong to one test. Asynchronous answers are awaited with
 * TestStaffsApp.await, while toasts and posted tasks are flushed by idling the main looper.
 */
package com.qualetix.staffs.mine;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.mine.ui.ChangePasswordActivity;
import com.qualetix.staffs.mine.ui.ForgetPointPasswordActivity;
import com.qualetix.staffs.mine.ui.SettingActivity;
import com.qualetix.staffs.mine.ui.intro.UserIntroActivity;
import com.qualetix.staffs.mine.ui.main.MineFragment;
import com.qualetix.staffs.mine.dialog.PointCheckPasswordLayout;
import com.qualetix.staffs.mine.dialog.PointSetPasswordLayout;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.common.widget.SwitchButton;
import com.qualeza.uibusiness.mine.ui.qrcode.UserQrcodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The Mine module's jobs (J49-J55), each from its screen with the API stand-in seeded. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Before
    public void setUp() {
        // Resetting before starting means each test seeds its own responses from an empty state.
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // ButterKnife's click debounce is static and re-enabled by a posted task: run it
        shadowOf(Looper.getMainLooper()).idle();
        ApiStandIn.reset();
    }

    /**
     * setup() takes the activity to the resumed state; callers pass null when the screen needs no
     * extras.
     */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idles the main looper first so that a toast posted by the preceding click is shown before
     * ShadowToast is asked whether that exact text appeared.
     */
    private static boolean toast(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.showedToast(text);
    }

    /** Navigates the route as the app does and starts the screen it asked for. */
    private Activity open(Postcard route) {
        // The application is the navigation context; DiscoverJobsTest.started() then returns the
        // Intent this navigation started.
        route.navigation(RuntimeEnvironment.getApplication());
        Intent next = com.qualetix.staffs.discover.DiscoverJobsTest.started();
        try {
            // asSubclass rejects a named class that is not an Activity, and a class that cannot be
            // loaded fails the test as an AssertionError.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gson fills only the fields present in the JSON; the rest keep their defaults.
     */
    private static UserBean user(String json) {
        return new Gson().fromJson(json, UserBean.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** J49: the Mine tab shows the signed-in nurse and, for grade 3, the module tiles. */
    @Test
    public void mineTabShowsUserAndModules() {
        // The user is saved before the fragment is added, so the first draw already has this user
        // with gradeId 3.
        UserSession.saveUser(user("{\"name\":\"王护士\",\"mobile\":\"13900000001\",\"gradeId\":3,\"isPayPatientDesc\":\"VIP会员\",\"expiredTime\":\"2027-01-01\"}"));
        ApiStandIn.seed("getRenewalInfo", "{\"code\":0,\"data\":{\"type\":1,\"sellingRemark\":\"续费优惠\",\"expiredRemark\":\"已过期\"}}");
        ApiStandIn.seed("getUserInfo", "{\"code\":0,\"data\":{\"name\":\"王护士长\",\"mobile\":\"13900000001\",\"gradeId\":3,\"isPayPatientDesc\":\"VIP会员\"}}");
        FragmentActivity host = start(FragmentActivity.class, null);
        MineFragment fragment = (MineFragment) ARouter.getInstance().build("/GroupMine/MineFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        // With gradeId 3 the second module list is visible and its adapter is expected to hold
        // four tiles.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_mine_list_two).getVisibility());
        RecyclerView tiles = root.findViewById(R.id.rv_mine_list_two);
        assertEquals(4, tiles.getAdapter().getItemCount());
        // the remarks arrive, the user is fetched again and the tab redraws with the new name
        await(() -> "王护士长".contentEquals(((TextView) root.findViewById(R.id.tv_name)).getText()));
        // The expected expiry comes from the saved user, since the seeded getUserInfo response
        // carries no expiredTime.
        assertEquals("到期时间：2027-01-01", ((TextView) root.findViewById(R.id.tv_role_time)).getText().toString());
    }

    /** J50: the settings are titled and each row names what it opens; switching personalised recommendation off asks first. */
    @Test
    public void settingsAskBeforeTurningRecommendationOff() throws Exception {
        // The account is stored before SettingActivity is created, so it is in place when the
        // screen sets itself up.
        SpHelper.getInstance().put("user_account", "a12345678901");
        SettingActivity a = start(SettingActivity.class, null);
        assertEquals("设置", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // rows and labels are parallel arrays compared index by index, so both must keep the same
        // order and length.
        int[] rows = {R.id.ti_change_pwd, R.id.ti_about_version, R.id.ti_frequently_asked_questions, R.id.ti_check_update, R.id.ti_personalized_recommendations};
        String[] labels = {"测量提醒", "服务条款", "常见问题", "检查更新", "个性化推荐"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(labels[i], ((TextView) a.findViewById(rows[i]).findViewById(R.id.tv_label)).getText().toString());
        }
        com.qualetix.staffs.discover.DiscoverJobsTest.useThisTestsApp();
        a.findViewById(R.id.ti_about_version).performClick();
        assertEquals("服务条款", com.qualetix.staffs.discover.DiscoverJobsTest.started().getStringExtra("title"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ti_personalized_recommendations).getVisibility());
        ((SwitchButton) a.findViewById(R.id.switch_black_list_bt)).setChecked(false);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_no);
        assertEquals("关闭后将不展示个性化推荐，确认关闭吗？", message.getText().toString());
    }

    /** J51: a valid change sends old and new password and asks to log in again; the rules first. */
    @Test
    public void changeLoginPassword() {
        ApiStandIn.seed("updateProfile", "{\"code\":0,\"data\":{}}");
        ChangePasswordActivity a = start(ChangePasswordActivity.class, null);
        // Each of the first three clicks breaks one rule: an old password of five characters fails
        // the length check, "new123" and "new124" differ, and a one-character new password fails
        // its length check. Only the fourth click reaches updateProfile.
        type(a, R.id.edt_old_pwd, "12345");
        a.findViewById(R.id.tv_change_pwd).performClick();
        assertTrue("旧密码输入的长度不对", toast("旧密码输入的长度不对"));
        type(a, R.id.edt_old_pwd, "old123");
        type(a, R.id.edt_new_pwd, "new123");
        type(a, R.id.edt_new_pwd_again, "new124");
        a.findViewById(R.id.tv_change_pwd).performClick();
        assertTrue("两次输入的新密码不一致", toast("两次输入的新密码不一致"));
        type(a, R.id.edt_new_pwd, "n");
        type(a, R.id.edt_new_pwd_again, "n");
        a.findViewById(R.id.tv_change_pwd).performClick();
        assertTrue("新密码输入的长度不对", toast("新密码输入的长度不对"));
        type(a, R.id.edt_new_pwd, "new12345678");
        type(a, R.id.edt_new_pwd_again, "new12345678");
        a.findViewById(R.id.tv_change_pwd).performClick();
        // the loading dialog comes first: wait for the answer's dialog
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // The recorded body must contain both the old and the new password.
        ApiStandIn.Call sent = ApiStandIn.lastCall("updateProfile");
        assertTrue(sent.body.contains("old123") && sent.body.contains("new12345678"));
    }

    /** J52: the masked mobile shows, a code is sent, and code + password twice resets and closes. */
    @Test
    public void resetPointsPasswordBySms() {
        // Three endpoints are seeded before the screen starts: the masked mobile, the code request
        // and the reset itself.
        ApiStandIn.seed("getMessage", "{\"code\":0,\"data\":\"138****0000\"}");
        ApiStandIn.seed("getState", "{\"code\":0,\"data\":{}}");
        ApiStandIn.seed("updateAccount", "{\"code\":0,\"data\":{}}");
        ForgetPointPasswordActivity a = start(ForgetPointPasswordActivity.class, null);
        TextView mobile = a.findViewById(R.id.tv_mask_mobile);
        await(() -> "手机号：138****0000".contentEquals(mobile.getText()));
        a.findViewById(R.id.tv_send_sms_code).performClick();
        // The send-code click is confirmed through the recorded getState call.
        await(() -> ApiStandIn.lastCall("getState") != null);
        // Confirm is refused three times: a four-digit code fails its length check, a
        // five-character second password against a six-character first fails its length check, and
        // equal-length but different passwords do not match. Only the fourth attempt is accepted.
        type(a, R.id.edt_sms_code, "1234");
        a.findViewById(R.id.tv_confirm).performClick();
        assertTrue("您输入的验证码长度不正确", toast("您输入的验证码长度不正确"));
        type(a, R.id.edt_sms_code, "12345");
        type(a, R.id.edt_first_pwd, "123456");
        type(a, R.id.edt_second_pwd, "12345");
        a.findViewById(R.id.tv_confirm).performClick();
        assertTrue("您输入的新密码长度不正确", toast("您输入的新密码长度不正确"));
        type(a, R.id.edt_second_pwd, "654321");
        a.findViewById(R.id.tv_confirm).performClick();
        assertTrue("两次输入的密码不匹配", toast("两次输入的密码不匹配"));
        type(a, R.id.edt_second_pwd, "123456");
        a.findViewById(R.id.tv_confirm).performClick();
        // A successful reset finishes the activity, which await polls for.
        await(a::isFinishing);
        ApiStandIn.Call sent = ApiStandIn.lastCall("updateAccount");
        assertTrue(sent.body.contains("123456") && sent.body.contains("12345"));
    }

    /** J55: a staff member's QR codes and introduction. */
    @Test
    public void qrCodeAndIntroduction() {
        UserBean doctor = user("{\"name\":\"李医生\",\"hospitalName\":\"市一院\",\"hospitalDepartmentName\":\"内分泌科\","
                + "\"jobTitleName\":\"主任医师\",\"introduce\":\"擅长糖尿病\",\"qrCodeList\":[\"https://bind.example/s/42\"]}");
        Intent qr = new Intent().putExtra("UserInfo", doctor);
        UserQrcodeActivity q = start(UserQrcodeActivity.class, qr);
        LinearLayout codes = q.findViewById(R.id.ll_qrcodes);
        // One URL in qrCodeList yields one ImageView child, and that child already holds a
        // drawable.
        assertEquals(1, codes.getChildCount());
        assertNotNull(((ImageView) codes.getChildAt(0)).getDrawable());
        // The QR screen joins hospital and department with two spaces. The intro screen below
        // joins them with none and ends with two spaces after the job title, trailing spaces
        // included.
        assertEquals("市一院  内分泌科", ((TextView) q.findViewById(R.id.tv_hospital_info)).getText().toString());

        UserIntroActivity intro = start(UserIntroActivity.class, new Intent().putExtra("UserInfo", doctor));
        assertEquals("市一院内分泌科  主任医师  ", ((TextView) intro.findViewById(R.id.tv_hospital_info)).getText().toString());
        assertEquals("擅长糖尿病", ((TextView) intro.findViewById(R.id.tv_introduce)).getText().toString());
    }

    /** J53: a first submit loads the user, refuses a bad number and sends type and number, then closes. */
    @Test
    public void submitIdCard() {
        // An empty identityNumber is expected to give the first-submit state, so the test waits
        // for the user call and the "提交" label before typing.
        ApiStandIn.seed("getUserInfo", "{\"code\":0,\"data\":{\"name\":\"王护士\",\"identityNumber\":\"\"}}");
        ApiStandIn.seed("submitRequest", "{\"code\":0,\"data\":\"ok\"}");
        Activity a = open(ARouter.getInstance().build("/GroupMine/IdCardActivity").withString("type", "2"));
        await(() -> ApiStandIn.lastCall("getUserInfo") != null && "提交".contentEquals(((TextView) a.findViewById(R.id.tv_id_card_submit)).getText()));
        // This number differs from the accepted one only in its last character, the check digit,
        // and no submitRequest call may be recorded for it.
        type(a, R.id.et_id_card, "110105194912310021");
        a.findViewById(R.id.tv_id_card_submit).performClick();
        assertEquals("a wrong check digit is not sent", null, ApiStandIn.lastCall("submitRequest"));
        type(a, R.id.et_id_card, "11010519491231002X");
        a.findViewById(R.id.tv_id_card_submit).performClick();
        await(a::isFinishing);
        ApiStandIn.Call sent = ApiStandIn.lastCall("submitRequest");
        // The body is also the failure message, so a failed assertion shows what was actually
        // sent.
        assertTrue(sent.body, sent.body.contains("\"identityType\":\"1\"") && sent.body.contains("\"identityNumber\":\"11010519491231002X\""));
    }

    /** J53 view mode: the stored number shows read-only, and "修改" opens the modify mode with it. */
    @Test
    public void idCardViewModeOffersChange() {
        // A stored number with identityType "3" is expected to show its type label and a disabled
        // field.
        ApiStandIn.seed("getUserInfo", "{\"code\":0,\"data\":{\"name\":\"王护士\",\"identityNumber\":\"E1234567\",\"identityType\":\"3\"}}");
        Activity a = open(ARouter.getInstance().build("/GroupMine/IdCardActivity").withString("type", "1"));
        EditText number = a.findViewById(R.id.et_id_card);
        await(() -> "E1234567".contentEquals(number.getText()));
        assertEquals("护照", ((TextView) a.findViewById(R.id.tv_id_type)).getText().toString());
        assertTrue(!number.isEnabled());
        // In view mode the button opens modify mode; the started Intent carries type "3", the
        // number and identityType as the int 3.
        a.findViewById(R.id.tv_id_card_submit).performClick();
        Intent modify = com.qualetix.staffs.discover.DiscoverJobsTest.started();
        assertEquals("3", modify.getStringExtra("type"));
        assertEquals("E1234567", modify.getStringExtra("idCard"));
        assertEquals(3, modify.getIntExtra("identityType", 0));
    }

    /** J54: the points password is set only when both entries are full and equal; the check fires when full. */
    @Test
    public void pointsPasswordSetAndCheck() {
        // The layouts are set as the host's content, so their fields are found through
        // host.findViewById.
        FragmentActivity host = start(FragmentActivity.class, null);
        // One-element arrays let the listener lambdas record what they receive.
        String[] set = new String[1];
        PointSetPasswordLayout setLayout = new PointSetPasswordLayout(host).setListener(p -> set[0] = p);
        host.setContentView(setLayout);
        // Five digits fail the first-entry check. "1234567" is cut to six digits, so "123457" does
        // not match it while "123456" does and is passed to the listener.
        type(host, R.id.edt_first_pwd, "12345");
        host.findViewById(R.id.tv_confirm).performClick();
        assertTrue("第一个密码输入长度不正确", toast("第一个密码输入长度不正确"));
        type(host, R.id.edt_first_pwd, "1234567");
        type(host, R.id.edt_second_pwd, "123457");
        host.findViewById(R.id.tv_confirm).performClick();
        assertTrue("两次输入的密码不匹配", toast("两次输入的密码不匹配"));
        type(host, R.id.edt_second_pwd, "123456");
        host.findViewById(R.id.tv_confirm).performClick();
        assertEquals("the boxes take six digits", "123456", set[0]);

        String[] checked = new String[1];
        boolean[] forgot = new boolean[1];
        host.setContentView(new PointCheckPasswordLayout(host).setListener(new PointCheckPasswordLayout.PasswordListener() {
            @Override
            public void onPasswordComplete(String value) {
                checked[0] = value;
            }

            @Override
            public void onForgetPassword() {
                forgot[0] = true;
            }
        }));
        // The check layout reports only once the sixth digit is in: five digits leave checked[0]
        // null.
        type(host, R.id.edt_first_pwd, "65432");
        assertEquals(null, checked[0]);
        type(host, R.id.edt_first_pwd, "654321");
        assertEquals("654321", checked[0]);
        // Runs the posted task that re-enables clicks after the earlier confirm click, as the
        // debounce note in tearDown describes.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.tv_forget_password).performClick();
        assertTrue(forgot[0]);
    }

    /** J56: the marketplace page shows the call buttons; its pay request opens WeChat pay with the order. */
    @Test
    public void memberMarketplaceOpensPayment() throws Exception {
        // The route carries the page address and title as string extras.
        Activity a = open(ARouter.getInstance().build("/GroupMine/MemberMarketplaceActivity")
                .withString("url", "http://h5.example/modules/cds.html#/memberMarketplace").withString("title", "会员商城"));
        assertEquals(View.VISIBLE, a.findViewById(com.qualeza.bloodsugar2.lib_x5web.R.id.iv_save_and_telephone_number).getVisibility());
        // An openApp message naming the orderPay page and order N7 is expected to start the pay
        // activity. That activity gets the order number and the type memberMarketplace.
        com.qualetix.staffs.discover.DiscoverJobsTest.pageSends(a, "openApp", "{\"page\":\"orderPay\",\"orderNo\":\"N7\"}");
        Intent pay = com.qualetix.staffs.discover.DiscoverJobsTest.started();
        assertEquals("com.qualetix.staffs.discover.ui.myapp.remoteintervention.WeChatPayActivity", pay.getComponent().getClassName());
        assertEquals("N7", pay.getStringExtra("orderNo"));
        assertEquals("memberMarketplace", pay.getStringExtra("type"));
    }
}
