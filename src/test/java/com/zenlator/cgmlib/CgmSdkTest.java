/*
 * Each test builds a fresh CgmRig with the same serial and MAC and drives CgmSdk through one job:
 * authorisation, pairing, a new sensor and firmware update, calibration, or live data. Each then
 * checks three things: the codes the SDK's callbacks report, the state of the transmitter, and the
 * calls ApiStandIn recorded. Codes come back as strings through CgmRig.Result, so "ok" means
 * success and any other value is the reported code.
 */
package com.zenlator.cgmlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qualetix.staffs.stub.server.ApiStandIn;
import com.zenlator.cgmlib.database.CgmDatabase;
import com.zenlator.cgmlib.listener.ResultCallback;
import com.zenlator.cgmlib.model.CgmState;
import com.zenlator.cgmlib.model.StatsReport;
import com.zenlator.cgmlib.util.FileUtil2;
import com.zenlator.cgmlib.util.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The CGM SDK's jobs (J85–J89) against the stand-in transmitter and the cloud on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CgmSdkTest {
    private static final String SN = "AB12CD";
    private static final String MAC = "C0:11:22:33:44:55";

    @Test
    public void j85_authoriseAndInitialise() throws Exception {
        CgmRig rig = new CgmRig(SN, MAC);
        CgmRig.Result early = new CgmRig.Result();
        CgmSdk.getInstance().onGlucose(6f, new Date(), early);
        // The value is read without await, so before init the SDK answers at once, with code 13.
        assertEquals("13", early.value);

        // the cloud refuses the key: the SDK is not ready
        CgmRig.Result refused = new CgmRig.Result();
        CgmSdk.getInstance().init(rig.app, "cgm-key-4", refused);
        assertEquals("10002", refused.await());
        // The key is sent as the query parameter "secret" of the authorization call.
        assertEquals("cgm-key-4", ApiStandIn.lastCall("authorization").query.get("secret"));

        // behind the check: the stored token starts it offline, and goes with its cloud calls
        rig.seedCloud();
        CgmRig.Result init = rig.authorised(() -> {
            CgmRig.Result r = new CgmRig.Result();
            CgmSdk.getInstance().init(rig.app, "cgm-key-3", r);
            return r;
        });
        assertEquals("ok", init.await());
        // The header is read only after the seeded version 1.1.0 has been stored, which shows that
        // getOtaVersion has been answered.
        CgmRig.until(() -> "1.1.0".equals(SharedPrefsUtils.getValue(rig.app, "SP_VERSION_REMOTE", "")));
        assertEquals("sdk-token-1", ApiStandIn.lastCall("getOtaVersion").headers.get("sdk-token"));

        // online the token is checked again: refused, it is dropped
        CgmRig.Result again = new CgmRig.Result();
        CgmSdk.getInstance().init(rig.app, "cgm-key-3", again);
        assertEquals("10002", again.await());
        assertEquals("", SharedPrefsUtils.getValue(rig.app, "SP_TOKEN", ""));
    }

    @Test
    public void j86_pairUnpairAndForget() throws Exception {
        CgmRig rig = new CgmRig(SN, MAC);
        rig.initAndPair("patient-42");

        assertEquals(SN, CgmSdk.getInstance().getSensorStatus().serialNumber);
        assertTrue(rig.transmitter.isPaired());
        assertNotNull(CgmDatabase.getInstance().loadTransmitter().token);
        assertEquals("ab12cd", ApiStandIn.lastCall("verificationAuthority").query.get("deviceSn"));

        CgmRig.Result again = new CgmRig.Result();
        CgmSdk.getInstance().request("patient-42", SN, again);
        // Requesting the same serial again while it is paired gives code 10.
        assertEquals("10", again.await());

        CgmRig.Result unpair = new CgmRig.Result();
        // Setting a new callback here starts an unpair. The result is checked both on the
        // transmitter and in the database.
        CgmSdk.getInstance().setCallback(unpair);
        assertEquals("ok", unpair.await());
        assertFalse(rig.transmitter.isPaired());
        assertNull(CgmDatabase.getInstance().loadTransmitter());
    }

    @Test
    public void j87_newSensorThenWarmUp() throws Exception {
        CgmRig rig = new CgmRig(SN, MAC);
        rig.initAndPair("patient-42");
        List<CgmState> states = new ArrayList<>();
        // Every parsed advertisement is appended here, so the last entry is the newest state.
        CgmSdk.getInstance().addAdListener(states::add);

        rig.transmitter.insertSensor();
        rig.advertise();
        // After a sensor is inserted, the configuration state reads 4. Once confirmed and
        // advertised again, it reads 5, with 60 warm-up left.
        assertEquals(4, CgmSdk.getInstance().getSensorConfig().state);

        CgmRig.Result confirm = new CgmRig.Result();
        CgmSdk.getInstance().onStatus(true, new Date(), confirm);
        assertEquals("ok", confirm.await());
        rig.advertise();
        CgmState warming = states.get(states.size() - 1);
        assertEquals(5, warming.state);
        assertEquals(60, warming.warmUpRemainTime);
    }

    @Test
    public void j87_firmwareUpdateRunsToTheTransmitter() throws Exception {
        CgmRig rig = new CgmRig(SN, MAC);
        rig.initAndPair("patient-42");
        ApiStandIn.seed("saveOtaUpdateRecord", "{\"code\":200}");
        // Both versions must be stored before the update starts: remote 1.1.0 and local 0.1.0,
        // which is older, as CgmRulesTest shows.
        CgmRig.until(() -> "1.1.0".equals(SharedPrefsUtils.getValue(rig.app, "SP_VERSION_REMOTE", ""))
                && "0.1.0".equals(SharedPrefsUtils.getValue(rig.app, "SP_VERSION", "")));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(FileUtil2.getFilePath(rig.app, "G7_T01.zip")))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{\"version\":\"1.1.1.0\"}".getBytes("UTF-8"));
        }
        rig.transmitter.insertSensor();
        rig.advertise();

        List<String> steps = new ArrayList<>();
        CgmSdk.getInstance().startOtaOrNewSensor(true, new Date(), true, new ResultCallback() {
            @Override public void onResult(int code, boolean success) { steps.add(code + ":" + success); }
            @Override public void onSuccess() { steps.add("ok"); }
            @Override public void onCode(int code) { steps.add("code " + code); }
        });
        // The SDK hands the update over as a started service Intent. runDfu plays it into the
        // transmitter.
        Intent dfu = shadowOf(rig.app).getNextStartedService();
        assertTrue(rig.transmitter.runDfu(rig.app, dfu));
        CgmRig.idle();
        assertTrue(steps.toString(), steps.contains("2:true"));
        // The looper clock is advanced 13 seconds so that delayed posts run. Waiting for "code 18"
        // as well ends the wait on failure, and the assertion below then shows the steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        CgmRig.until(() -> steps.contains("ok") || steps.contains("code 18"));

        assertEquals("[1:false, 1:false, 1:false, 1:false, 1:false, 1:false, 1:false, 2:true, 3:true, 4:true, ok]",
                steps.toString());
        assertEquals("1.1.1.0", rig.transmitter.edition);
        CgmRig.until(() -> ApiStandIn.lastCall("saveOtaUpdateRecord") != null);
        assertTrue(ApiStandIn.lastCall("saveOtaUpdateRecord").body.contains("OTA1:成功"));
    }

    @Test
    public void j88_calibrateWithFingerStick() throws Exception {
        CgmRig rig = new CgmRig(SN, MAC);
        long now = System.currentTimeMillis() / 1000;
        // A sensor started one hour ago is refused for calibration with code 6.
        rig.transmitter.startSensor(now - 3600);
        rig.initAndPair("patient-42");
        CgmRig.Result tooEarly = new CgmRig.Result();
        CgmSdk.getInstance().onGlucose(6.5f, new Date(), tooEarly);
        assertEquals("6", tooEarly.await());

        // The restart seven hours ago adds 12 readings, every 300 s from hour one. After the
        // advertisement, both sensor starts are listed.
        long start = now - 7 * 3600;
        rig.transmitter.startSensor(start);
        for (int i = 0; i < 12; i++) {
            rig.transmitter.reading(start + 3600 + i * 300, 6f + i * 0.1f);
        }
        rig.advertise();
        CgmRig.until(() -> CgmSdk.getInstance().getSensorList().size() == 2);
        CgmRig.Result outOfRange = new CgmRig.Result();
        CgmSdk.getInstance().onGlucose(30f, new Date(), outOfRange);
        // 30 is refused with code 0. The accepted 6.5 leaves event type 14 on the transmitter.
        assertEquals("0", outOfRange.await());
        CgmRig.Result calibrated = new CgmRig.Result();
        CgmSdk.getInstance().onGlucose(6.5f, new Date(), calibrated);
        assertEquals("ok", calibrated.await());
        assertEquals(14, rig.transmitter.lastEventType());
    }

    @Test
    public void j89_liveGlucoseHistoryStatisticsUpload() throws Exception {
        CgmRig rig = new CgmRig(SN, MAC);
        // The day begins 24 h 10 min ago, and the sensor an hour before that. 288 readings at 300
        // s cover 24 h.
        long day = System.currentTimeMillis() / 1000 - 24 * 3600 - 600;
        rig.transmitter.startSensor(day - 3600);
        for (int i = 0; i < 288; i++) {
            rig.transmitter.reading(day + i * 300, i < 24 ? 3.0f : i < 48 ? 12.0f : 6.0f);
        }
        rig.initAndPair("patient-42");
        ApiStandIn.seed("saveCgmRecordData", "{\"code\":200}");
        List<CgmState> states = new ArrayList<>();
        CgmSdk.getInstance().addAdListener(states::add);

        rig.advertise();
        Date from = new Date(day * 1000);
        Date to = new Date((day + 24 * 3600) * 1000);
        CgmRig.until(() -> CgmSdk.getInstance().getHistory(SN, from, to).recentRecords.size() == 288
                && CgmDatabase.getInstance().getPendingRecords().size() == 289);
        assertEquals(6.0f, states.get(states.size() - 1).glucose, 0.01f);

        StatsReport report = CgmSdk.getInstance().buildReport(from, to, 3.9f, 10f);
        // Range 3.9 to 10: the 240 readings at 6.0 give 83.33% in range, and the 24 at 3.0 give
        // 8.33% below. The 24 at 12.0 are above the range.
        assertEquals(240 * 100.0 / 288, report.timeInRange, 0.01);
        assertEquals(24 * 100.0 / 288, report.timeBelowRange, 0.01);
        assertTrue(report.lbgi > 0);

        // The broadcast starts the upload. The wait ends when no pending records remain, and the
        // body carries the serial in upper case.
        rig.app.sendBroadcast(new Intent("local_action"));
        CgmRig.until(() -> CgmDatabase.getInstance().getPendingRecords().isEmpty());
        String body = ApiStandIn.lastCall("saveCgmRecordData").body;
        assertTrue(body.contains("\"deviceSn\":\"" + SN + "\""));
    }
}
