/*
 * Exercises contact screens in Robolectric against ApiStandIn: the patients tab, bound and focused
 * patient lists, control targets, doctor detail, patient profile and remarks. Each test seeds JSON
 * replies by API name and builds the screen from an intent or a fragment transaction. It then uses
 * await until asynchronous replies fill the views, and checks the views along with the query or
 * body of the last recorded call. setUp resets and starts ApiStandIn, and tearDown ends running
 * calls before resetting it, so seeds and recorded calls start empty in each test. The helpers
 * text, opened and startedBy read a shown value and capture the screen a tap started.
 */
package com.qualetix.staffs.contact;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.core.TestStaffsApp.awaitRetryAfterEmptyRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.staffs.contact.ui.doctor.DoctorDetailActivity;
import com.qualetix.staffs.contact.ui.patient.PatientFragment;
import com.qualetix.staffs.contact.ui.patient.list.PatientListActivity;
import com.qualetix.staffs.contact.ui.patient.list.PatientListInStaffActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.BsControlDetailActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.PatientInfoActivity;
import com.qualetix.staffs.contact.ui.patient.remark.RemarkPatientActivity;
import com.qualetix.staffs.core.bean.contact.patient.PatientInfoBean;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The contact jobs from their screens, against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    @Before
    public void setUp() {
        // Reset comes before start, so replies seeded by an earlier test class are gone before
        // this test seeds its own.
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // Running calls are ended before the reset, so a late reply cannot land in the next test's
        // recorded calls.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    /**
     * A TextItem keeps its value in its right-hand edit field, so that is read. Any other view is
     * cast to TextView, which throws for other types and fails on null when the id is not on the
     * page.
     */
    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextItem ? ((TextItem) v).getEdtRight().getText().toString() : ((TextView) v).getText().toString();
    }

    /** J10: the Patients page shows the counts and the patients sorted by initial, with a footer count; its header opens the lists. */
    @Test
    public void patientsTabShowsCountsAndSortedContacts() {
        // Count replies: today 3, mark 2, buyVip 9. Only today's count is awaited and buyVip is
        // asserted; mark is seeded but not checked.
        ApiStandIn.seed("getPatientCount", "{\"code\":0,\"data\":{\"todayVipStart\":\"3\",\"mark\":\"2\",\"buyVip\":\"9\"}}");
        // The first patient has only a nickname; the second has a displayName plus nickname, and
        // the assertions below expect it sorted first.
        ApiStandIn.seed("getPatientList", "{\"code\":0,\"data\":["
                + "{\"patientId\":\"p1\",\"nickname\":\"张三\",\"displayTime\":\"2024-01-02\"},"
                + "{\"patientId\":\"p2\",\"displayName\":\"Alice\",\"nickname\":\"al\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PatientFragment tab = new PatientFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        RecyclerView list = tab.getView().findViewById(R.id.rvContacts);
        // the counts and the list come from two requests, answered in either order
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && "3".equals(((TextView) tab.getView().getRootView().findViewById(R.id.tv_today_in_count)).getText().toString()));

        assertEquals("9", ((TextView) tab.getView().getRootView().findViewById(R.id.tv_vip_count)).getText().toString());
        // RecyclerView binds no holders until measured and laid out; 1080×5000 is tall enough for
        // all four rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        // Sent second yet shown first, with displayName followed by nickname in parentheses:
        // "Alice" and "al" give "Alice(al)".
        assertEquals("Alice(al)", ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(3);
        // The footer counts the two patients, not the four rows.
        assertEquals("2位联系人", ((TextView) ((android.view.ViewGroup) footer.itemView).getChildAt(0)).getText().toString());

        // the header's entries open their lists
        View header = tab.getView().getRootView();
        // Each entry is tapped and the class of the screen it started is compared.
        assertEquals(com.qualetix.staffs.contact.ui.patient.list.StagingPatientsListActivity.class.getName(), opened(header.findViewById(R.id.ll_staging_patients)));
        assertEquals(com.qualeza.bloodsugar2.basicres.business.tag.ui.TagListActivity.class.getName(), opened(header.findViewById(R.id.ll_tags_all)));
        // Seeded before the tap because the group list asks for its data as soon as it is set up.
        ApiStandIn.seed("getGroupChatList", "{\"code\":0,\"data\":{\"content\":[{\"teamName\":\"糖友群\",\"teamIcon\":\"\",\"createdTime\":\"2024-05-01\"}]}}");
        Intent groups = startedBy(header.findViewById(R.id.ll_group_chat));
        assertEquals(com.qualeza.bloodsugar2.basicres.business.groupchat.ui.GroupChatListActivity.class.getName(), groups.getComponent().getClassName());
        // The group list is built from the captured intent, so it runs as the tap launched it.
        RecyclerView groupList = Robolectric.buildActivity(com.qualeza.bloodsugar2.basicres.business.groupchat.ui.GroupChatListActivity.class, groups)
                .setup().get().findViewById(R.id.recv);
        await(() -> groupList.getAdapter().getItemCount() == 1);
        // Laid out so child 0 exists once the single group row has arrived.
        groupList.measure(0, 0);
        groupList.layout(0, 0, 1080, 2000);
        assertEquals("糖友群", ((TextView) groupList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Taps the entry and gives the class of the screen it started. */
    private static String opened(View entry) {
        // Fails on null if startedBy somehow returns no intent; startedBy itself waits until one
        // appears.
        return startedBy(entry).getComponent().getClassName();
    }

    /** Taps the entry and gives the screen it started (routes may start off the main thread). */
    private static Intent startedBy(View entry) {
        entry.performClick();
        // A one-slot array lets the lambda store the intent, since a captured local must be
        // effectively final. Each poll consumes one queued intent from the application's shadow.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** J11: a doctor's bound patients of today, asked for by doctor and day. */
    @Test
    public void staffPatientListAsksForTheDoctorsBoundPatients() {
        // One bound patient is seeded; the extras below carry the doctor, the today flag and the
        // title.
        ApiStandIn.seed("getBindPatientList", "{\"code\":0,\"data\":[{\"id\":\"p5\",\"nickname\":\"王五\",\"scanTime\":\"2024-03-01\",\"order\":\"o5\"}]}");
        Intent intent = new Intent().putExtra("loadApiType", 1).putExtra("doctorStaffId", "d9")
                .putExtra("isOnlyToday", "1").putExtra("title", "今日绑定患者");
        // The component is set with the main package name so the activity resolves under that
        // package.
        PatientListInStaffActivity page = Robolectric.buildActivity(PatientListInStaffActivity.class,
                intent.setClassName("com.qualetix.staffs.main", PatientListInStaffActivity.class.getName())).setup().get();

        RecyclerView list = page.findViewById(R.id.recv_all_patient);
        // Waits for the single seeded row before reading the request, so the recorded call is the
        // one this page made.
        await(() -> list.getAdapter().getItemCount() == 1);
        ApiStandIn.Call sent = ApiStandIn.lastCall("getBindPatientList");
        // The query mirrors the extras: doctorStaffId "d9" and isOnlyToday "1".
        assertEquals("d9", sent.query.get("doctorStaffId"));
        assertEquals("1", sent.query.get("isOnlyToday"));

        // Hands TestStaffsApp the page's refresh, its loading view and list, the API name, a
        // one-row data array and the expected count 1.
        awaitRetryAfterEmptyRefresh(page::refreshList, page.findViewById(R.id.loading_page), list,
                "getBindPatientList", "[{\"id\":\"p6\",\"nickname\":\"赵六\",\"order\":\"o6\"}]", 1);
    }

    /** J10: a list the Patients page opens asks each next page after its last patient; a pull shows it afresh. */
    @Test
    public void focusedPatientsPageOnFromTheLastOne() {
        // The first page has one patient with order "o1"; paging keys on the last row's order.
        ApiStandIn.seed("getFocusOnPatientList", "{\"code\":0,\"data\":[{\"patientId\":\"p1\",\"nickname\":\"张三\",\"order\":\"o1\"}]}");
        Intent intent = new Intent().putExtra("loadApiType", 1).putExtra("title", "重点关注患者")
                .setClassName("com.qualetix.staffs.main", PatientListActivity.class.getName());
        PatientListActivity page = Robolectric.buildActivity(PatientListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recv_all_patient);
        await(() -> list.getAdapter().getItemCount() == 1);

        ApiStandIn.seed("getFocusOnPatientList", "{\"code\":0,\"data\":[{\"patientId\":\"p2\",\"nickname\":\"李四\",\"order\":\"o2\"}]}");
        // Load-more sends the last row's order, "o1", and appends: 1 row becomes 2.
        page.loadMore();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("o1", ApiStandIn.lastCall("getFocusOnPatientList").query.get("order"));

        ApiStandIn.seed("getFocusOnPatientList", "{\"code\":0,\"data\":[{\"patientId\":\"p3\",\"nickname\":\"王五\",\"order\":\"o3\"}]}");
        // A refresh sends an empty order and replaces the rows: 2 rows become the 1 newly seeded
        // row.
        page.refreshList();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("", ApiStandIn.lastCall("getFocusOnPatientList").query.get("order"));
        // After the refresh, the next page is keyed on the new last row, "o3", not on anything
        // from before it.
        page.loadMore();
        await(() -> "o3".equals(ApiStandIn.lastCall("getFocusOnPatientList").query.get("order")));
    }

    /** J14: the control targets fill their period rows as ranges, and TIR shows as a percentage. */
    @Test
    public void controlTargetsAndTirAreShown() {
        // timeType 1 is expected in ti_empty_stomach and timeType 7 in ti_sleep_before. The limits
        // show with one decimal, so 7 becomes "7.0" and 5 becomes "5.0", and tir "72" shows as
        // "72%".
        ApiStandIn.seed("getBsControlAndTir", "{\"code\":0,\"data\":{\"tir\":\"72\",\"controlTargets\":["
                + "{\"timeType\":1,\"lowerLimit\":4.4,\"upperLimit\":7},{\"timeType\":7,\"lowerLimit\":5,\"upperLimit\":10}]}}");
        Intent intent = new Intent().setClassName("com.qualetix.staffs.main", BsControlDetailActivity.class.getName())
                .putExtra("patientId", "p1").putExtra("patientName", "张三");
        BsControlDetailActivity page = Robolectric.buildActivity(BsControlDetailActivity.class, intent).setup().get();

        // TIR is awaited because the reply is asynchronous; the range rows come from the same
        // reply.
        await(() -> text(page, R.id.ti_tir).equals("72%"));
        assertEquals("4.4~7.0 mmol/L", text(page, R.id.ti_empty_stomach));
        assertEquals("5.0~10.0 mmol/L", text(page, R.id.ti_sleep_before));
        assertEquals("p1", ApiStandIn.lastCall("getBsControlAndTir").query.get("patientId"));
    }

    /** J22: a doctor's detail and today's counters; switching to 全部 asks for all-time counts. */
    @Test
    public void doctorDetailShowsTheDoctorAndTheirCounters() {
        // The detail and statistics come from two requests; both are awaited before the queries
        // are checked.
        ApiStandIn.seed("getDoctorDetail", "{\"code\":0,\"data\":{\"name\":\"李医生\",\"hospitalName\":\"一院\",\"jobTitleName\":\"主任\",\"imAccId\":\"ABC\"}}");
        ApiStandIn.seed("getDoctorStatistics", "{\"code\":0,\"data\":{\"comfirmCount\":\"4\",\"bindCount\":\"5\",\"scanCount\":\"6\"}}");
        Intent intent = new Intent().setClassName("com.qualetix.staffs.main", DoctorDetailActivity.class.getName())
                .putExtra("doctorId", "d7");
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();

        await(() -> text(page, R.id.tv_doctor_name).equals("李医生") && text(page, R.id.tv_doctor_bind_count).equals("5"));
        assertEquals("d7", ApiStandIn.lastCall("getDoctorDetail").query.get("doctorId"));
        // The page first asks for today's counters with isOnlyToday "1".
        assertEquals("1", ApiStandIn.lastCall("getDoctorStatistics").query.get("isOnlyToday"));
        page.findViewById(R.id.tv_doctor_all).performClick();
        // The tap on 全部 resends the statistics request with isOnlyToday "0"; the await holds until
        // that newer call is the last one recorded.
        await(() -> "0".equals(ApiStandIn.lastCall("getDoctorStatistics").query.get("isOnlyToday")));
    }

    /** J12: a patient's profile shows the patient and marks unhandled BS reports; no chat opens by itself. */
    @Test
    public void patientProfileShowsThePatient() {
        ApiStandIn.seed("getPatientInfo", "{\"code\":0,\"data\":{\"id\":\"p1\",\"nickname\":\"小张\",\"displayName\":\"张三\","
                + "\"gender\":1,\"age\":\"35\",\"schemaName\":\"方案A\",\"mobile\":\"13800000000\",\"imAccId\":\"acc1\"}}");
        // Two unhandled reports should make the BS report row's red dot visible.
        ApiStandIn.seed("getBsReportUnCompleteCount", "{\"code\":0,\"data\":{\"unHandledCount\":2}}");
        Intent intent = new Intent().setClassName("com.qualetix.staffs.main", PatientInfoActivity.class.getName())
                .putExtra("patientId", "p1");
        PatientInfoActivity page = Robolectric.buildActivity(PatientInfoActivity.class, intent).setup().get();

        // Waits for both the name, which is displayName rather than nickname, and the red dot,
        // since they come from two replies.
        await(() -> page.findViewById(R.id.tv_name) != null && text(page, R.id.tv_name).equals("张三")
                && ((TextItem) page.findViewById(R.id.ti_bs_report)).getRedDot().getVisibility() == View.VISIBLE);
        // The age is shown with 岁 appended: "35" becomes "35岁".
        assertEquals("35岁", text(page, R.id.tv_age));
        assertEquals("方案A", text(page, R.id.tv_schema_name));
        assertEquals("p1", ApiStandIn.lastCall("getPatientInfo").query.get("patientId"));
        // No getSessionState call was recorded, so opening the profile did not ask for a chat
        // session.
        assertEquals(null, ApiStandIn.lastCall("getSessionState"));
    }

    /** J13: the remark page loads the remark, and saving sends the typed name and returns it. */
    @Test
    public void remarkIsSavedAndReturned() {
        // The saved remark fills the name field; the upload reply has no data, only a success
        // code.
        ApiStandIn.seed("fetchRemarkInfo", "{\"code\":0,\"data\":{\"name\":\"老张\",\"description\":\"糖友\"}}");
        ApiStandIn.seed("uploadRemark", "{\"code\":0}");
        // The patient travels to the remark page as a PatientInfoBean extra; its id is what the
        // upload sends as patientId.
        PatientInfoBean patient = new PatientInfoBean();
        patient.setId("p1");
        patient.setNickname("小张");
        Intent intent = new Intent().setClassName("com.qualetix.staffs.main", RemarkPatientActivity.class.getName())
                .putExtra("patientInfo", patient);
        RemarkPatientActivity page = Robolectric.buildActivity(RemarkPatientActivity.class, intent).setup().get();

        await(() -> text(page, R.id.edt_remark_name).equals("老张"));
        ((TextView) page.findViewById(R.id.edt_remark_name)).setText("张大爷");
        ((TitleBar) page.findViewById(R.id.titlebar)).mContainerRight.performClick();

        // Finishing is awaited because the page closes only after the upload reply.
        await(page::isFinishing);
        assertTrue(ApiStandIn.lastCall("uploadRemark").body.contains("\"name\":\"张大爷\""));
        assertTrue(ApiStandIn.lastCall("uploadRemark").body.contains("\"patientId\":\"p1\""));
        // The typed name comes back to the caller as the "remark_name" result extra.
        assertEquals("张大爷", shadowOf(page).getResultIntent().getStringExtra("remark_name"));
    }

    /** J13: a remark's picture opens the viewer on that picture. */
    @Test
    public void remarkPictureOpensTheViewerOnItself() {
        // Two image URLs are seeded; the images layout ends up with three children, which the
        // await below counts.
        ApiStandIn.seed("fetchRemarkInfo", "{\"code\":0,\"data\":{\"name\":\"老张\",\"imgUrls\":[\"http://img.example/a.png\",\"http://img.example/b.png\"]}}");
        PatientInfoBean patient = new PatientInfoBean();
        patient.setId("p1");
        Intent intent = new Intent().setClassName("com.qualetix.staffs.main", RemarkPatientActivity.class.getName())
                .putExtra("patientInfo", patient);
        RemarkPatientActivity page = Robolectric.buildActivity(RemarkPatientActivity.class, intent).setup().get();
        android.view.ViewGroup pictures = page.findViewById(R.id.ll_remark_images);
        // Waits for the layout to fill from the remark reply before tapping its first child.
        await(() -> pictures.getChildCount() == 3);
        pictures.getChildAt(0).performClick();
        // The viewer is started for a result with index 0, the position of the tapped picture.
        assertEquals(0, shadowOf(page).getNextStartedActivityForResult().intent.getIntExtra("index", -1));
    }
}
