/*
 * Runs the contact jobs that start from other screens, mainly the patient profile, through
 * Robolectric against ApiStandIn, with a nurse user, a token and app role 2 set up in setUp. Pages
 * are reached by ARouter routes or taps. Each started intent is pulled from the application's
 * shadow by next or nextOf and built with open. Web pages are checked through the URL their
 * WebView last loaded and driven by calling the "AndroidBridge" interface's send method as their
 * script would. The view-search and row helpers read native lists and views, and tearDown ends
 * running calls and removes the user, the token and the role again.
 */
package com.qualetix.staffs.contact;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.core.TestStaffsApp.awaitRetryAfterEmptyRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.contact.ui.consultation.consultationmy.ConsultationMyDoctorActivity;
import com.qualetix.staffs.contact.ui.consultation.reported.ReportedActivity;
import com.qualetix.staffs.contact.ui.doctor.DoctorListActivity;
import com.qualetix.staffs.contact.ui.doctor.DoctorScanCodeListActivity;
import com.qualetix.staffs.contact.ui.groupchat.GroupChatPatientListActivity;
import com.qualetix.staffs.contact.ui.groupchat.GroupChatStaffListActivity;
import com.qualetix.staffs.contact.ui.patient.imhistory.SessionHistoryListActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.PatientInfoActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.WVBsDataActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.WVFollowUpPlanDetailActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.WVFollowUpPlanListActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.WVMedicalRecordActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.WVMedicalRecordEditActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.medication.web.MedicationPlanWebActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.devicelist.BsDeviceListFragment;
import com.qualetix.staffs.contact.ui.patient.patientinfo.devicelist.DeviceListActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.nursingrecord.NursingRecordDetailActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.nursingrecord.NursingRecordListActivity;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.main.AppConfig;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basic.service.service.GroupChatService;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.lib_x5web.ui.WVX5JsBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The contact jobs J15–J21, J23, J24 from the screens that start them, against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactPagesTest {
    /**
     * Started activities are read from this application's shadow, so intents started from any
     * activity or from the router land in one queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Role 2 is saved both on the user and under "appRole"; one test raises "appRole" to 5 for
        // the doctor case.
        ApiStandIn.reset();
        ApiStandIn.start();
        UserBean nurse = new UserBean();
        nurse.setBusinessRoleId(2);
        UserSession.saveUser(nurse);
        // Signed page URLs are expected to carry this token as "token=tk-1".
        UserSession.saveToken("tk-1");
        SpHelper.getInstance().put("appRole", 2);
    }

    @After
    public void tearDown() {
        // The token is saved as null and the user and role prefs are removed, so the next test
        // starts without them.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
        UserSession.saveToken(null);
        SpHelper.getInstance().remove("UserInfo");
        SpHelper.getInstance().remove("appRole");
    }

    private Intent next() {
        // Idles the main looper first, so starts posted to it have happened before the queue is
        // read. Returns null once nothing more was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Drains started intents until one names cls and discards the others on the way. It throws
     * AssertionError when the queue runs dry, so a later call cannot see the skipped intents.
     */
    private Intent nextOf(Class<?> cls) {
        for (Intent i = next(); i != null; i = next()) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose text equals `text`; contentEquals compares
     * against the CharSequence, so styled text still matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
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
     * Measures and lays the list out at 1080×5000 before asking for a holder, since none exist
     * until layout. Rows beyond that height give null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The page's web view is cast to android.webkit.WebView so its shadow can give the last URL
     * loaded.
     */
    private static String loadedUrl(WVX5JsBridgeActivity page) {
        return shadowOf((android.webkit.WebView) page.mWebView.getView()).getLastLoadedUrl();
    }

    /** What the page's script sends through the JS bridge to a registered handler. */
    private static void js(WVX5JsBridgeActivity page, String handler, String data) throws Exception {
        // The interface class may not be public, so send is looked up on its runtime class and
        // made accessible. The callback id "cb1" is fixed.
        Object bridge = shadowOf((android.webkit.WebView) page.mWebView.getView()).getJavascriptInterface("AndroidBridge");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, "cb1");
        // Idles so the handler's work posted to the main thread runs before the caller checks what
        // it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a screen was started with this value among its extras (e.g. a chat with its account). */
    private boolean startedWith(String value) {
        // Drains every started intent and compares String.valueOf of each extra with `value`.
        // Intents without extras are treated as having none, and all drained intents are consumed
        // even when nothing matches.
        for (Intent i = next(); i != null; i = next()) {
            Bundle extras = i.getExtras();
            for (String key : extras == null ? java.util.Collections.<String>emptySet() : extras.keySet()) {
                if (value.equals(String.valueOf(extras.get(key)))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The profile of patient p1 (J12), the hub the patient pages start from. */
    private PatientInfoActivity openProfile() {
        // The profile is seeded with displayName "张三", which openProfile waits for and the
        // follow-up test expects in a plan title.
        ApiStandIn.seed("getPatientInfo", "{\"code\":0,\"data\":{\"id\":\"p1\",\"displayName\":\"张三\",\"imAccId\":\"acc1\"}}");
        Intent intent = new Intent().setClassName(app, PatientInfoActivity.class.getName()).putExtra("patientId", "p1");
        PatientInfoActivity page = open(PatientInfoActivity.class, intent);
        // The tv_name lookup is null-checked inside the wait so the condition stays false until
        // the view exists.
        await(() -> page.findViewById(R.id.tv_name) != null && "张三".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        // Drops what the profile started by itself, so a later nextOf only sees what the test's
        // own tap started.
        while (next() != null) {
            // drop what the profile started by itself
        }
        return page;
    }

    /** J10: all patients with the count of the class shown; a filter replaces the rows; a row opens that patient's profile. */
    @Test
    public void allPatientsListOpensAPatient() {
        ApiStandIn.seed("getPatientList", "{\"code\":0,\"data\":[{\"patientId\":\"p7\",\"nickname\":\"赵六\",\"order\":\"o7\"},"
                + "{\"patientId\":\"p8\",\"nickname\":\"钱七\",\"order\":\"o8\"}]}");
        // The category count "5" is expected in the page's text as "当前分类人数：5人".
        ApiStandIn.seed("getPatientCountByCategory", "{\"code\":0,\"data\":{\"sumCount\":\"5\"}}");
        ARouter.getInstance().build("/StaffsContact/AllPatientActivity").navigation();
        Activity page = open(com.qualetix.staffs.contact.ui.patient.list.AllPatientActivity.class,
                nextOf(com.qualetix.staffs.contact.ui.patient.list.AllPatientActivity.class));

        RecyclerView rv = page.findViewById(R.id.recv_all_patient);
        // Waits for both the two rows and the count label, since they come from separate requests.
        await(() -> rv.getAdapter().getItemCount() == 2
                && "当前分类人数：5人".contentEquals(((TextView) page.findViewById(R.id.tv_patient_count)).getText()));

        // Seeded before the filter is applied, so the filtered request gets the two new rows.
        ApiStandIn.seed("getPatientList", "{\"code\":0,\"data\":[{\"patientId\":\"p9\",\"nickname\":\"孙九\",\"order\":\"o9\"},"
                + "{\"patientId\":\"p5\",\"nickname\":\"孙五\",\"order\":\"o5\"}]}");
        ((TitleBar) page.findViewById(R.id.titlebar)).mContainerRight.performClick();
        // Idles so the filter panel opened from the title bar exists before its fields are looked
        // up from the window's decor view.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) page.getWindow().getDecorView().findViewById(R.id.edt_item1)).setText("孙");
        page.getWindow().getDecorView().findViewById(R.id.btn_filter).performClick();
        // Waits until the first row shows the first seeded name, which shows the rows were
        // replaced, not appended.
        await(() -> rv.getAdapter().getItemCount() == 2 && "孙九".contentEquals(((TextView) row(rv, 0).itemView.findViewById(R.id.tv_name)).getText()));
        // The filter text typed into edt_item1 goes out as the "keyword" query.
        assertEquals("孙", ApiStandIn.lastCall("getPatientList").query.get("keyword"));
        row(rv, 1).itemView.performClick();
        // The second row's tap opens the profile for that row's patientId, "p5".
        assertEquals("p5", nextOf(PatientInfoActivity.class).getStringExtra("patientId"));
    }

    /** J15: the profile's device row opens the meter tabs; the BS tab lists the meters and a refresh replaces them. */
    @Test
    public void devicePageListsThePatientsMeters() {
        ApiStandIn.seed("getPatientDeviceList", "{\"code\":0,\"data\":[{\"deviceSn\":\"BS-01\",\"createdTime\":\"2024-05-01\"}]}");
        // The BP meter reply is seeded empty; only the BS tab is checked.
        ApiStandIn.seed("getBpDeviceList", "{\"code\":0,\"data\":[]}");
        openProfile().findViewById(R.id.ti_bs_device).performClick();
        DeviceListActivity page = open(DeviceListActivity.class, nextOf(DeviceListActivity.class));

        // The BS tab is found among the page's fragments by type. If it is missing, bs stays null
        // and the next lookup throws.
        BsDeviceListFragment bs = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BsDeviceListFragment) {
                bs = (BsDeviceListFragment) f;
            }
        }
        RecyclerView list = bs.getView().findViewById(R.id.recv);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The SN row shows the device serial after the "SN码：" prefix.
        assertEquals("SN码：BS-01", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_device_sn)).getText().toString());
        assertEquals("p1", ApiStandIn.lastCall("getPatientDeviceList").query.get("patientId"));

        ApiStandIn.seed("getPatientDeviceList", "{\"code\":0,\"data\":[{\"deviceSn\":\"BS-02\"},{\"deviceSn\":\"BS-03\"}]}");
        // A refresh replaces the single row with the two newly seeded ones.
        bs.refreshList();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("SN码：BS-02", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_device_sn)).getText().toString());
    }

    /** J16: the medical record opens signed with the user's token; 修改 opens the nurse's record editor. */
    @Test
    public void medicalRecordOpensSignedAndLeadsToTheEditor() throws Exception {
        openProfile().findViewById(R.id.ti_case_history).performClick();
        WVMedicalRecordActivity page = open(WVMedicalRecordActivity.class, nextOf(WVMedicalRecordActivity.class));

        String url = loadedUrl(page);
        // The URL must start with the H5 base, the nurse module's medicalRecord path and
        // "patientId=p1&", and it must carry the saved token.
        assertTrue(url, url.startsWith(AppConfig.H5_BASE_URL + "/modules/idoctor_nurse.html#/medicalRecord?patientId=p1&"));
        assertTrue(url, url.contains("token=tk-1"));
        // This bridge event is sent before 修改 is tapped; the test then expects the editor to open.
        js(page, "didNotInPhotoMedicalRecord", "{}");
        page.findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_modify).performClick();
        Intent edit = nextOf(WVMedicalRecordEditActivity.class);
        // The editor URL must end with the medicalRecord_edit path for p1.
        assertTrue(edit.getStringExtra("url").endsWith("/modules/idoctor_nurse.html#/medicalRecord_edit?patientId=p1"));
    }

    /** J16: a doctor's 修改 on a record opens the same record editor. */
    @Test
    public void medicalRecordEditorOpensForADoctor() throws Exception {
        // Overrides setUp's role 2 with 5 before the profile opens; the editor URL expected is the
        // same as the nurse's.
        SpHelper.getInstance().put("appRole", 5);
        openProfile().findViewById(R.id.ti_case_history).performClick();
        WVMedicalRecordActivity page = open(WVMedicalRecordActivity.class, nextOf(WVMedicalRecordActivity.class));
        js(page, "didNotInPhotoMedicalRecord", "{}");
        page.findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_modify).performClick();
        Intent edit = nextOf(WVMedicalRecordEditActivity.class);
        assertTrue(edit.getStringExtra("url"), edit.getStringExtra("url").endsWith("/modules/idoctor_nurse.html#/medicalRecord_edit?patientId=p1"));
    }

    /** J17: the plans page opens signed; a plan tapped in the page opens its detail titled with the patient. */
    @Test
    public void followUpPlansOpenAPlanDetail() throws Exception {
        openProfile().findViewById(R.id.ti_doctor_advice).performClick();
        WVFollowUpPlanListActivity page = open(WVFollowUpPlanListActivity.class, nextOf(WVFollowUpPlanListActivity.class));

        String url = loadedUrl(page);
        // The plans page loads the followPlanDetail path for p1, signed with the token.
        assertTrue(url, url.contains("#/followPlanDetail?patientId=p1&") && url.contains("token=tk-1"));
        // Simulates the page asking to open a plan: the plan number "f1" must reach the detail
        // URL.
        js(page, "gotoCheckPlanDetail", "{\"sceneType\":\"11\",\"patientId\":\"p1\",\"sceneName\":\"s\",\"followupPlanNo\":\"f1\",\"reportId\":\"r1\"}");
        Intent detail = nextOf(WVFollowUpPlanDetailActivity.class);
        // The detail title starts with the patient's displayName from the profile followed by 的.
        assertTrue(detail.getStringExtra("title"), detail.getStringExtra("title").startsWith("张三的"));
        assertTrue(detail.getStringExtra("url").contains("followupPlanNo=f1"));
    }

    /** J18: the nursing records of a patient (load-more appends, a refresh replaces), and a record's detail. */
    @Test
    public void nursingRecordsListAndDetail() {
        // Two records are seeded; the second one's handleTime is the key the next page must send.
        ApiStandIn.seed("getNursingRecordList", "{\"code\":0,\"data\":[{\"id\":\"r1\",\"nurseStaffName\":\"王护士\",\"handleTime\":\"2024-05-01\"},"
                + "{\"id\":\"r2\",\"nurseStaffName\":\"李护士\",\"handleTime\":\"2024-04-01\"}]}");
        ApiStandIn.seed("getNursingRecord", "{\"code\":0,\"data\":{\"handlerStaffName\":\"王护士\",\"remark\":\"已电话随访\"}}");
        openProfile().findViewById(R.id.ti_nursing_record).performClick();
        NursingRecordListActivity list = open(NursingRecordListActivity.class, nextOf(NursingRecordListActivity.class));

        RecyclerView rv = list.findViewById(R.id.recv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("p1", ApiStandIn.lastCall("getNursingRecordList").query.get("patientId"));
        ApiStandIn.seed("getNursingRecordList", "{\"code\":0,\"data\":[{\"id\":\"r3\",\"nurseStaffName\":\"赵护士\",\"handleTime\":\"2024-03-01\"}]}");
        // Load-more sends the last row's handleTime as lastTime and appends: 2 rows become 3.
        list.loadMore();
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("2024-04-01", ApiStandIn.lastCall("getNursingRecordList").query.get("lastTime"));
        // The appended third row shows its nurse after the "处理人：" prefix.
        assertEquals("处理人：赵护士", ((TextView) row(rv, 2).itemView.findViewById(R.id.tv_handle_man)).getText().toString());
        ApiStandIn.seed("getNursingRecordList", "{\"code\":0,\"data\":[{\"id\":\"r1\",\"nurseStaffName\":\"王护士\",\"handleTime\":\"2024-05-01\"}]}");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.srl)).autoRefresh();
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("", ApiStandIn.lastCall("getNursingRecordList").query.get("lastTime"));
        View item = row(rv, 0).itemView;
        assertEquals("处理人：王护士", ((TextView) item.findViewById(R.id.tv_handle_man)).getText().toString());
        // Tapping the row opens the detail, which asks for the record by its id, "r1".
        item.performClick();
        NursingRecordDetailActivity detail = open(NursingRecordDetailActivity.class, nextOf(NursingRecordDetailActivity.class));
        await(() -> "已电话随访".contentEquals(((TextView) detail.findViewById(R.id.tv_remark_value)).getText()));
        assertEquals("r1", ApiStandIn.lastCall("getNursingRecord").query.get("recordId"));

        // Hands TestStaffsApp the list's refresh, its loading view and list, the API name, a
        // one-row array and the expected count 1.
        awaitRetryAfterEmptyRefresh(list::refreshList, list.findViewById(R.id.loading_page), rv, "getNursingRecordList",
                "[{\"id\":\"r4\",\"nurseStaffName\":\"孙护士\",\"handleTime\":\"2024-06-01\"}]", 1);
    }

    /** J83: the profile's medication memo opens for the patient; a page with no memo gives way to the empty view; 记录 lists earlier plans. */
    @Test
    public void medicationMemoOpensEmptyViewAndHistory() throws Exception {
        openProfile().findViewById(R.id.ti_medical_plan).performClick();
        MedicationPlanWebActivity page = open(MedicationPlanWebActivity.class, nextOf(MedicationPlanWebActivity.class));
        // Idles so the web view is created and has loaded before it is searched for in the window.
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("#/medicationMemorandum?patientId=p1"));

        // Sends the bridge event inline on the found web view, since this page's web view is not
        // reached through mWebView as in js().
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidBridge");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "didMedicalPlanEmpty", "{}", "cb1");
        // The empty-plan event makes the page show the 暂无用药方案 view.
        await(() -> withText(page.getWindow().getDecorView(), "暂无用药方案") != null);

        ((TitleBar) page.findViewById(com.qualeza.bloodsugar2.basicres.R.id.titlebar)).mContainerRight.performClick();
        // The title bar's right action opens the common web screen titled 用药方案记录, on the history
        // list for p1.
        Intent history = nextOf(com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity.class);
        assertEquals("用药方案记录", history.getStringExtra("title"));
        assertTrue(history.getStringExtra("url").contains("#/medicationHistoryList?patientId=p1"));
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when none is found.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** J19: the BS data row opens the patient's blood-sugar page, signed. */
    @Test
    public void bsDataPageOpensForThePatient() {
        openProfile().findViewById(R.id.ll_bs_data).performClick();
        WVBsDataActivity page = open(WVBsDataActivity.class, nextOf(WVBsDataActivity.class));

        String url = loadedUrl(page);
        // The blood-sugar page loads its path for p1 signed with the token, and its title text
        // 血糖数据 is found in the window.
        assertTrue(url, url.contains("#/myBloodSugatVip?patientId=p1&") && url.contains("token=tk-1"));
        assertNotNull(withText(page.getWindow().getDecorView(), "血糖数据"));
    }

    /** J20: the patient's chat sessions, asked for by patient. */
    @Test
    public void sessionHistoryListsThePatientsSessions() {
        // isStaffReply "1" is expected to show as 已回复.
        ApiStandIn.seed("fetchDoctorPatientSessions", "{\"code\":0,\"data\":[{\"id\":\"s1\",\"staffName\":\"李医生\",\"startTime\":\"2024-05-01 10:00\",\"isStaffReply\":\"1\"}]}");
        openProfile().findViewById(R.id.ti_msg_history).performClick();
        SessionHistoryListActivity page = open(SessionHistoryListActivity.class, nextOf(SessionHistoryListActivity.class));

        RecyclerView rv = page.findViewById(R.id.recv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        View item = row(rv, 0).itemView;
        // The doctor's name shows after the "医生：" prefix.
        assertEquals("医生：李医生", ((TextView) item.findViewById(R.id.tv_doctor)).getText().toString());
        assertEquals("已回复", ((TextView) item.findViewById(R.id.tv_isreply)).getText().toString());
        ApiStandIn.Call sent = ApiStandIn.lastCall("fetchDoctorPatientSessions");
        assertEquals("p1", sent.query.get("patientId"));
        // The query carries no patientName, or an empty one; getOrDefault treats both the same.
        assertEquals("", sent.query.getOrDefault("patientName", ""));
    }

    /** J21: as a nurse, all doctors with a contact count. */
    @Test
    public void doctorListShowsAllDoctors() {
        // The first doctor has isCmnt "0" and the second has no such field; the checks below read
        // only names and the separator.
        ApiStandIn.seed("getDoctorList", "{\"code\":0,\"data\":[{\"staffId\":\"d1\",\"name\":\"王医生\",\"isCmnt\":\"0\"},{\"staffId\":\"d2\",\"name\":\"李医生\"}]}");
        ARouter.getInstance().build("/StaffsContact/DoctorListActivity").navigation();
        DoctorListActivity page = open(DoctorListActivity.class, nextOf(DoctorListActivity.class));

        View decor = page.getWindow().getDecorView();
        // The footer count 2位联系人 is awaited before the header and names are checked.
        await(() -> withText(decor, "2位联系人") != null);
        assertNotNull(withText(decor, "所有医生"));
        assertNotNull(withText(decor, "李医生"));
        // the two doctors start different letters, so no separator runs between them
        assertEquals(View.INVISIBLE, row(page.findViewById(R.id.rvContacts), 0).itemView.findViewById(R.id.v_line).getVisibility());
    }

    /** J11: the doctors whose code the patient scanned, from the profile; a pull to refresh replaces the rows. */
    @Test
    public void scannedDoctorsRefreshInPlace() {
        // Two scanned doctors are seeded; the request must carry the profile's patient id.
        ApiStandIn.seed("getDoctorScanCodeList", "{\"code\":0,\"data\":[{\"doctorStaffId\":\"d1\",\"name\":\"王医生\"},{\"doctorStaffId\":\"d2\",\"name\":\"李医生\"}]}");
        openProfile().findViewById(R.id.ti_scan_code_doctor).performClick();
        DoctorScanCodeListActivity page = open(DoctorScanCodeListActivity.class, nextOf(DoctorScanCodeListActivity.class));
        RecyclerView list = page.findViewById(R.id.recv_all_patient);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("p1", ApiStandIn.lastCall("getDoctorScanCodeList").query.get("patientId"));

        ApiStandIn.seed("getDoctorScanCodeList", "{\"code\":0,\"data\":[{\"doctorStaffId\":\"d3\",\"name\":\"赵医生\"}]}");
        // A refresh replaces the two rows with one.
        page.refreshList();
        await(() -> list.getAdapter().getItemCount() == 1);

        // Hands TestStaffsApp the page's refresh, its loading view and list, the API name, a
        // one-row array and the expected count 1.
        awaitRetryAfterEmptyRefresh(page::refreshList, page.findViewById(R.id.loading_page), list,
                "getDoctorScanCodeList", "[{\"doctorStaffId\":\"d4\",\"name\":\"钱医生\"}]", 1);
    }

    /** J23: "consult" in my doctors' page asks for the session with that doctor and opens the chat. */
    @Test
    public void consultingADoctorOpensTheChat() throws Exception {
        // The session reply names the doctor's chat account "acc_d1", which the started chat must
        // carry among its extras.
        ApiStandIn.seed("getSessionState", "{\"code\":0,\"data\":{\"to\":{\"accId\":\"acc_d1\"}}}");
        ARouter.getInstance().build("/StaffsContact/ConsultationMyDoctorActivity").withString("url", AppConfig.H5_BASE_URL + "/modules/cds.html#/myDoctor")
                .withString("title", "我的医生").navigation();
        ConsultationMyDoctorActivity page = open(ConsultationMyDoctorActivity.class, nextOf(ConsultationMyDoctorActivity.class));
        // The page loads the myDoctor path with a query and the token.
        assertTrue(loadedUrl(page).contains("#/myDoctor?") && loadedUrl(page).contains("token=tk-1"));

        js(page, "consultDoctor", "{\"staffId\":\"d1\"}");
        // startedWith consumes the intents it checks, so the flag keeps a match once found while
        // the await polls again.
        boolean[] chat = new boolean[1];
        await(() -> chat[0] || (chat[0] = startedWith("acc_d1")));
        // The session is asked for by the staffId sent from the page, "d1".
        assertEquals("d1", ApiStandIn.lastCall("getSessionState").query.get("id"));
    }

    /** J23: once the reported page says it is back at its start, Back closes it. */
    @Test
    public void reportedPageClosesOnBackOnceAtItsStart() throws Exception {
        Intent intent = new Intent().setClassName(app, ReportedActivity.class.getName())
                .putExtra("url", AppConfig.H5_BASE_URL + "/modules/cds.html#/reported").putExtra("title", "报到");
        ReportedActivity page = open(ReportedActivity.class, intent);
        // The page reports it is back at its start; only then does Back finish the page instead of
        // stepping back inside it.
        js(page, "notificationToInitialPage", "{}");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    /** J24: a nurse creates a group: picks a patient, keeps the preselected doctor, and the new team's chat opens. */
    @Test
    public void groupChatIsCreatedWithPatientAndDoctor() {
        // The second patient already has a team account; the test picks the first one.
        ApiStandIn.seed("getGroupChatPatientList", "{\"code\":0,\"data\":{\"content\":[{\"id\":\"p1\",\"displayName\":\"张三\"},{\"id\":\"p2\",\"displayName\":\"李四\",\"teamAccId\":\"t0\"}]}}");
        // One doctor (role 5) and one nurse (role 2). The create body must list the doctor's
        // account and not the nurse's, though no row is tapped on the staff page.
        ApiStandIn.seed("getGroupChatStaffList", "{\"code\":0,\"data\":[{\"staffId\":\"d1\",\"staffAccId\":\"acc_d1\",\"roleId\":5,\"staffName\":\"李医生\"},{\"staffId\":\"n2\",\"staffAccId\":\"acc_n2\",\"roleId\":2,\"staffName\":\"王护士\"}]}");
        ApiStandIn.seed("groupChatCreate", "{\"code\":0,\"data\":\"team9\"}");
        // The group-create flow starts from the service behind this route, which opens the patient
        // picker.
        GroupChatService service = (GroupChatService) ARouter.getInstance().build("/GroupChat/GroupChatServiceImpl").navigation();
        service.groupChatCreate();
        GroupChatPatientListActivity patients = open(GroupChatPatientListActivity.class, nextOf(GroupChatPatientListActivity.class));

        RecyclerView rv = patients.findViewById(R.id.recv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        // Picks the first patient, then the title bar's right action opens the staff page with
        // that patient's id.
        row(rv, 0).itemView.performClick();
        ((TitleBar) patients.findViewById(R.id.titlebar)).mContainerRight.performClick();
        Intent staffIntent = nextOf(GroupChatStaffListActivity.class);
        assertEquals("p1", staffIntent.getStringExtra("patientId"));

        GroupChatStaffListActivity staff = open(GroupChatStaffListActivity.class, staffIntent);
        RecyclerView srv = staff.findViewById(R.id.recv);
        await(() -> srv.getAdapter().getItemCount() == 2);
        ((TitleBar) staff.findViewById(R.id.titlebar)).mContainerRight.performClick();
        // The staff page finishes once the create request has gone out.
        await(staff::isFinishing);
        String body = ApiStandIn.lastCall("groupChatCreate").body;
        assertTrue(body, body.contains("\"patientId\":\"p1\"") && body.contains("acc_d1") && !body.contains("acc_n2"));
        // The team id returned by the create call, "team9", is among the extras of a screen
        // started afterwards.
        assertTrue(startedWith("team9"));
    }

    /** J24: with no staff picked, creating a group sends nothing. */
    @Test
    public void groupChatNeedsAStaffMember() {
        // Only a nurse is listed, so no staff member is picked by default.
        ApiStandIn.seed("getGroupChatStaffList", "{\"code\":0,\"data\":[{\"staffId\":\"n2\",\"roleId\":2,\"staffName\":\"王护士\"}]}");
        Intent intent = new Intent().setClassName(app, GroupChatStaffListActivity.class.getName()).putExtra("patientId", "p1");
        GroupChatStaffListActivity staff = open(GroupChatStaffListActivity.class, intent);
        RecyclerView srv = staff.findViewById(R.id.recv);
        await(() -> srv.getAdapter().getItemCount() == 1);
        ((TitleBar) staff.findViewById(R.id.titlebar)).mContainerRight.performClick();
        // Idles so any request the tap might post would run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // No create request was recorded and the page stays open.
        assertNull(ApiStandIn.lastCall("groupChatCreate"));
        assertTrue(!staff.isFinishing());
    }
}
