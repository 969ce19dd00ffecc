/*
 * Drives the CGM start-monitoring pages and the warm-up view in Robolectric. Each test opens the
 * main screen from its ARouter route, picks the Discover tab and taps the CGM row. It then walks
 * from page to page by taking each intent a page started and building that activity from it. A
 * fresh CgmRig, set up in setUp, supplies the application, a simulated transmitter and the cloud
 * replies. setUp also saves a staff user and a token, and tearDown ends running calls before
 * clearing the prefs. The refused-licence test opens the main screen without seeding the rig's
 * cloud or using its authorised wrapper.
 */
package com.qualetix.staffs.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualetix.staffs.bs.ui.scan.MyDataScanActivity;
import com.qualetix.staffs.contact.callbacks.CgmUtils;
import com.qualetix.staffs.contact.ui.cgmpages.PermissionAcquisitionActivity;
import com.qualetix.staffs.contact.ui.cgmpages.SensorBindInputActivity;
import com.qualetix.staffs.contact.ui.cgmpages.TransmitterPairingActivity;
import com.qualetix.staffs.contact.ui.cgmpages.WearingTutorialsActivity;
import com.qualetix.staffs.contact.ui.patient.CgmEntranceFragment;
import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.TestStaffsApp;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.discover.DiscoverJobsTest;
import com.qualetix.staffs.discover.ui.fragment.DiscoverToolActivity;
import com.qualetix.staffs.main.ui.main.MainActivity;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.zenlator.cgmlib.CgmRig;
import com.zenlator.cgmlib.CgmSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J25 (start CGM monitoring: permissions, tutorial, sensor code, pairing) and J26 (warm-up status), from
 * the main screen's Discover row behind the licence check; and the start with the check refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CgmPagesTest {
    /**
     * Rebuilt before every test with the sensor code "AB12CD"; j25 expects that exact code on the
     * pairing page, in the period check and in the bind request.
     */
    private CgmRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new CgmRig("AB12CD", "C0:11:22:33:44:66");
        DiscoverJobsTest.useThisTestsApp();
        shadowOf(rig.app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The staff id "staff-7" is checked later in j25's bind body and passed to pairing in j26
        // and the refused test, so the three must stay in step.
        UserBean staff = new UserBean();
        staff.setId("staff-7");
        staff.setHasCgmPeriod("1");
        UserSession.saveUser(staff);
        // The token sits under "UserToken" in the app prefs; tearDown clears those prefs, so each
        // test starts from this value again.
        BaseStorage.getAppPrefs().put("UserToken", "tk-9");
    }

    @After
    public void tearDown() {
        // Ends the calls a test left running first, then clears every app pref, the saved token
        // included, so neither leaks into the next test.
        TestStaffsApp.finishRunningCalls();
        BaseStorage.getAppPrefs().clear();
    }

    /** The main screen from its route; its start inits the CGM SDK. */
    private static MainActivity openMain() {
        // Under Robolectric, navigating the route only records the started intent; the activity is
        // then built from the intent DiscoverJobsTest.started() returns and taken through setup.
        ARouter.getInstance().build("/StaffsMain/MainActivity").navigation();
        Intent started = DiscoverJobsTest.started();
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    /** The CGM page from the main screen: its row on the Discover tab, opened in the tool screen. */
    private static AppCompatActivity openCgmPage(MainActivity main) {
        ((BottomNavigationView) main.findViewById(com.qualetix.staffs.main.R.id.bnv)).setSelectedItemId(com.qualetix.staffs.main.R.id.home_discover);
        // Idles between the tab switch and the lookup of the Discover fragment by its "Discover"
        // tag, whose view is read next.
        CgmRig.idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("Discover").getView();
        RecyclerView tools = tab.findViewById(com.qualetix.staffs.discover.R.id.recv);
        // The CGM entry is taken to be the last row of the tools list; the title check on the next
        // line fails if another row is appended after it.
        int row = tools.getAdapter().getItemCount() - 1;
        assertEquals("CGM监测", DiscoverJobsTest.rowText(tab, tools.getId(), row, com.qualeza.bloodsugar2.basicres.R.id.tv_title));
        // Uses the adapter position as a child index, which only matches while the rows are laid
        // out from the first one.
        tools.getChildAt(row).performClick();
        // The row starts DiscoverToolActivity, which hosts the CGM page; the idle after it lets
        // the page settle before the caller reads its views.
        AppCompatActivity page = next(main, DiscoverToolActivity.class);
        CgmRig.idle();
        return page;
    }

    /**
     * Consumes the next intent `from` started, asserts it names the expected class, and builds and
     * sets up that activity from the same intent so its extras arrive. If nothing was started,
     * getComponent throws on the null intent rather than failing the assertion.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void j25_startCgmMonitoring() throws Exception {
        // Cloud replies are seeded before the main screen opens, because its start inits the CGM
        // SDK.
        rig.seedCloud();
        MainActivity main = rig.authorised(CgmPagesTest::openMain);
        ApiStandIn.seed("cgmCheckPeriod", "{\"code\":0,\"data\":{\"hasPeriod\":\"1\"}}");
        ApiStandIn.seed("bindCgmTransmitters", "{\"code\":0,\"data\":\"ok\"}");
        // The simulated transmitter gets its sensor before the CGM page opens; no transmitter is
        // bound yet, so the unbound page with the start button shows.
        rig.transmitter.insertSensor();
        AppCompatActivity host = openCgmPage(main);

        View start = host.findViewById(R.id.bt_cgm_start);
        assertTrue("no transmitter bound: the unbound page shows", start.isShown());
        start.performClick();
        PermissionAcquisitionActivity permissions = next(host, PermissionAcquisitionActivity.class);
        permissions.findViewById(R.id.bt_cgm_permission_next).performClick();
        WearingTutorialsActivity tutorial = next(permissions, WearingTutorialsActivity.class);
        tutorial.findViewById(R.id.bt_cgm_tutorial_next).performClick();
        SensorBindInputActivity input = next(tutorial, SensorBindInputActivity.class);
        input.findViewById(R.id.bt_cgm_scan).performClick();
        MyDataScanActivity scan = next(input, MyDataScanActivity.class);
        // A 7-character scan is returned. Robolectric does not hand results back by itself, so the
        // next line feeds the scan page's result code and intent to the input page against the
        // request it started for a result.
        scan.onScanQRCodeSuccess("AB12CD9");
        shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivityForResult().intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        input.findViewById(R.id.bt_cgm_bind_next).performClick();
        // Next rejects the 7-character code: no activity is started.
        assertEquals("a scanned 7-character code goes nowhere", null, shadowOf(input).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.et_cgm_transmitter_sn)).setText("ab12c");
        // A 5-character code is rejected too, while the 6-character "ab12cd" below opens pairing,
        // and the pairing page shows it upper-cased as "SN: AB12CD".
        input.findViewById(R.id.bt_cgm_bind_next).performClick();
        assertEquals("a 5-character code goes nowhere", null, shadowOf(input).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.et_cgm_transmitter_sn)).setText("ab12cd");
        input.findViewById(R.id.bt_cgm_bind_next).performClick();
        TransmitterPairingActivity pairing = next(input, TransmitterPairingActivity.class);
        assertEquals("SN: AB12CD", ((TextView) pairing.findViewById(R.id.tv_cgm_pairing_sn)).getText().toString());

        pairing.findViewById(R.id.pairing_button).performClick();
        View choice = pairing.findViewById(R.id.ll_cgm_sensor_choice);
        // Pairing only moves on as advertisements arrive, so each round makes the rig advertise
        // again until the sensor-choice layout becomes visible.
        CgmRig.until(() -> {
            rig.advertise();
            return choice.getVisibility() == View.VISIBLE;
        });
        assertTrue(rig.transmitter.isPaired());
        // Once paired, the period check goes out with the sensor code as deviceSn.
        assertEquals("AB12CD", ApiStandIn.lastCall("cgmCheckPeriod").query.get("deviceSn"));

        // Choosing a new sensor sends the bind request with the code and the staff id. It switches
        // the entrance page to "preheat" and finishes pairing.
        pairing.findViewById(R.id.bt_cgm_new_sensor).performClick();
        CgmRig.until(() -> ApiStandIn.lastCall("bindCgmTransmitters") != null);
        String sent = ApiStandIn.lastCall("bindCgmTransmitters").body;
        assertTrue(sent, sent.contains("AB12CD") && sent.contains("staff-7"));
        assertEquals("preheat", CgmEntranceFragment.Companion.getPage());
        assertTrue(pairing.isFinishing());
    }

    @Test
    public void j26_warmUpCountdown() throws Exception {
        // Seconds since the epoch. The sensor started ten minutes ago (now minus 600 s) and is
        // given a 50-minute warm-up, which the countdown checks below.
        long now = System.currentTimeMillis() / 1000;
        rig.transmitter.startSensor(now - 10 * 60);
        rig.transmitter.warmUp(50);
        rig.seedCloud();
        MainActivity main = rig.authorised(CgmPagesTest::openMain);
        // Pairs the rig with the staff user and advertises once, so the SDK already reports state
        // 5 before the CGM page is opened.
        rig.pair("staff-7");
        rig.advertise();
        assertEquals(5, CgmSdk.getInstance().getSensorConfig().state);

        AppCompatActivity host = openCgmPage(main);
        TextView minutes = host.findViewById(R.id.tv_minute);
        assertTrue("warming up: the countdown shows", minutes.isShown());
        assertFalse(host.findViewById(R.id.bt_cgm_start).isShown());
        // Under an hour remains, so the hour field reads "00".
        assertEquals("00", ((TextView) host.findViewById(R.id.tv_hour)).getText().toString());
        String left = minutes.getText().toString();
        // Accepts 49 as well as 50 to leave room for a minute ticking over between the seeding
        // above and the page reading the clock.
        assertTrue("50 minutes of warm-up left: " + left, left.equals("50") || left.equals("49"));
        assertNotNull(CgmSdk.getInstance().getSensorStatus());
    }

    /** The cloud refuses the licence check: the main screen's start shows the refusal, and the SDK stays not ready. */
    @Test
    public void refusedLicenceCheckShowsAtTheStart() {
        // Opened without rig.seedCloud() or rig.authorised, so the licence check is refused and
        // the refusal toast is awaited.
        openMain();
        TestStaffsApp.await(() -> ShadowToast.showedToast("cgm初始化异常连接失败(8)"));
        // The authorization request carries CgmUtils' key as its "secret" query value.
        assertEquals(CgmUtils.INSTANCE.getKey(), ApiStandIn.lastCall("authorization").query.get("secret"));
        CgmRig.Result pair = new CgmRig.Result();
        // A pairing request made after the refusal is answered with "13" through the Result
        // holder.
        CgmSdk.getInstance().request("staff-7", "ab12cd", pair);
        assertEquals("13", pair.value);
    }
}
