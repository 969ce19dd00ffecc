package com.qualetix.staffs.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.contact.callbacks.CgmUtils;
import com.qualetix.staffs.contact.cgm.CgmCallBack;
import com.qualetix.staffs.contact.ui.cgmpages.CountDownFragment;
import com.qualetix.staffs.contact.ui.cgmpages.PermissionAcquisitionActivity;
import com.qualetix.staffs.contact.ui.cgmpages.SensorBindInputActivity;
import com.qualetix.staffs.contact.ui.cgmpages.TransmitterPairingActivity;
import com.qualetix.staffs.contact.ui.cgmpages.UnboundCgmFragment;
import com.qualetix.staffs.contact.ui.cgmpages.WearingTutorialsActivity;
import com.qualetix.staffs.contact.ui.patient.CgmEntranceFragment;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.zenlator.cgmlib.CgmRig;
import com.zenlator.cgmlib.CgmSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25 (start CGM monitoring: permissions, tutorial, sensor code, pairing) and J26 (warm-up status). */
@RunWith(RobolectricTestRunner.class)
public class CgmPagesTest {
    private CgmRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new CgmRig("AB12CD", "C0:11:22:33:44:66");
        UserBean staff = new UserBean();
        staff.setId("staff-7");
        staff.setHasCgmPeriod("1");
        UserSession.saveUser(staff);
        // the CGM pages of route group StaffsContact (as its generated table has them)
        ARouter.getInstance().addRouteGroup(atlas -> {
            atlas.put("/StaffsContact/CgmEntranceFragment", RouteMeta.build(RouteType.FRAGMENT, CgmEntranceFragment.class, "/staffscontact/cgmentrancefragment", "StaffsContact", null, -1, Integer.MIN_VALUE));
            atlas.put("/StaffsContact/UnboundCgmFragment", RouteMeta.build(RouteType.FRAGMENT, UnboundCgmFragment.class, "/staffscontact/unboundcgmfragment", "StaffsContact", null, -1, Integer.MIN_VALUE));
            atlas.put("/StaffsContact/CountDownFragment", RouteMeta.build(RouteType.FRAGMENT, CountDownFragment.class, "/staffscontact/countdownfragment", "StaffsContact", null, -1, Integer.MIN_VALUE));
            atlas.put("/StaffsContact/PermissionAcquisitionActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionAcquisitionActivity.class, "/staffscontact/permissionacquisitionactivity", "StaffsContact", null, -1, Integer.MIN_VALUE));
            atlas.put("/StaffsContact/WearingTutorialsActivity", RouteMeta.build(RouteType.ACTIVITY, WearingTutorialsActivity.class, "/staffscontact/wearingtutorialsactivity", "StaffsContact", null, -1, Integer.MIN_VALUE));
            atlas.put("/StaffsContact/SensorBindInputActivity", RouteMeta.build(RouteType.ACTIVITY, SensorBindInputActivity.class, "/staffscontact/sensorbindinputactivity", "StaffsContact", null, -1, Integer.MIN_VALUE));
            atlas.put("/StaffsContact/TransmitterPairingActivity", RouteMeta.build(RouteType.ACTIVITY, TransmitterPairingActivity.class, "/staffscontact/transmitterpairingactivity", "StaffsContact", null, -1, Integer.MIN_VALUE));
        });
    }

    /** The CGM page as the patient page hosts it (route /StaffsContact/CgmEntranceFragment). */
    private AppCompatActivity hostCgmPage() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build("/StaffsContact/CgmEntranceFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        CgmRig.idle();
        return host;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void initSdk() throws Exception {
        rig.seedCloud();
        CgmRig.Result init = new CgmRig.Result();
        CgmUtils.INSTANCE.initCgmSdk(rig.app, CgmUtils.INSTANCE.getKey(), new CgmCallBack.InitCgmCallBack() {
            @Override public void onSuccess() { init.onSuccess(); }
            @Override public void onFailure(int error) { init.onCode(error); }
        });
        assertEquals("ok", init.await());
    }

    @Test
    public void j25_startCgmMonitoring() throws Exception {
        initSdk();
        ApiStandIn.seed("cgmCheckPeriod", "{\"code\":0,\"data\":{\"hasPeriod\":\"1\"}}");
        ApiStandIn.seed("bindCgmTransmitters", "{\"code\":0,\"data\":\"ok\"}");
        rig.transmitter.insertSensor();
        AppCompatActivity host = hostCgmPage();

        View start = host.findViewById(R.id.bt_cgm_start);
        assertTrue("no transmitter bound: the unbound page shows", start.isShown());
        start.performClick();
        PermissionAcquisitionActivity permissions = next(host, PermissionAcquisitionActivity.class);
        permissions.findViewById(R.id.bt_cgm_permission_next).performClick();
        WearingTutorialsActivity tutorial = next(permissions, WearingTutorialsActivity.class);
        tutorial.findViewById(R.id.bt_cgm_tutorial_next).performClick();
        SensorBindInputActivity input = next(tutorial, SensorBindInputActivity.class);
        ((EditText) input.findViewById(R.id.et_cgm_transmitter_sn)).setText("ab12c");
        input.findViewById(R.id.bt_cgm_bind_next).performClick();
        assertEquals("a 5-character code goes nowhere", null, shadowOf(input).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.et_cgm_transmitter_sn)).setText("ab12cd");
        input.findViewById(R.id.bt_cgm_bind_next).performClick();
        TransmitterPairingActivity pairing = next(input, TransmitterPairingActivity.class);
        assertEquals("SN: AB12CD", ((TextView) pairing.findViewById(R.id.tv_cgm_pairing_sn)).getText().toString());

        pairing.findViewById(R.id.pairing_button).performClick();
        View choice = pairing.findViewById(R.id.ll_cgm_sensor_choice);
        CgmRig.until(() -> {
            rig.advertise();
            return choice.getVisibility() == View.VISIBLE;
        });
        assertTrue(rig.transmitter.isPaired());
        assertEquals("AB12CD", ApiStandIn.lastCall("cgmCheckPeriod").query.get("deviceSn"));

        pairing.findViewById(R.id.bt_cgm_new_sensor).performClick();
        CgmRig.until(() -> ApiStandIn.lastCall("bindCgmTransmitters") != null);
        String sent = ApiStandIn.lastCall("bindCgmTransmitters").body;
        assertTrue(sent, sent.contains("AB12CD") && sent.contains("staff-7"));
        assertEquals("preheat", CgmEntranceFragment.Companion.getPage());
        assertTrue(pairing.isFinishing());
    }

    @Test
    public void j26_warmUpCountdown() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        rig.transmitter.startSensor(now - 10 * 60);
        rig.transmitter.warmUp(50);
        rig.initAndPair("staff-7");
        rig.advertise();
        assertEquals(5, CgmSdk.getInstance().getSensorConfig().state);

        AppCompatActivity host = hostCgmPage();
        TextView minutes = host.findViewById(R.id.tv_minute);
        assertTrue("warming up: the countdown shows", minutes.isShown());
        assertFalse(host.findViewById(R.id.bt_cgm_start).isShown());
        assertEquals("00", ((TextView) host.findViewById(R.id.tv_hour)).getText().toString());
        String left = minutes.getText().toString();
        assertTrue("50 minutes of warm-up left: " + left, left.equals("50") || left.equals("49"));
        assertNotNull(CgmSdk.getInstance().getSensorStatus());
    }
}
