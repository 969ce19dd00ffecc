/*
 * Exercises the statistics screens under Robolectric. Hub tests act as a user of a business role
 * id by saving a UserBean. They then add the Discover fragment to a bare host activity, tap its 统计
 * entry to reach the hub, tap hub rows and start the screen each one opens. Other tests open a
 * statistics screen by route with ApiStandIn seeded, wait for the answers to be bound and check
 * the texts shown and the query parameters recorded. setUp restarts ApiStandIn; tearDown resets it
 * and drops UserInfo so one test's role does not carry into the next.
 */
package com.qualetix.staffs.statistics;

import static com.qualetix.staffs.bs.BsJobsTest.moment;
import static com.qualetix.staffs.bs.BsJobsTest.row;
import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.discover.DiscoverJobsTest.listHas;
import static com.qualetix.staffs.discover.DiscoverJobsTest.open;
import static com.qualetix.staffs.discover.DiscoverJobsTest.rowText;
import static com.qualetix.staffs.discover.DiscoverJobsTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.discover.DiscoverJobsTest;
import com.qualetix.staffs.stub.server.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The statistics jobs (J63-J66) from their routes with the API stand-in seeded, and the chart widgets' percentage rules; the user's own records and their messages (J27, J29) from the hub. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    @Before
    public void setUp() throws Exception {
        // Reset before start clears seeds and recorded calls from an earlier test.
        ApiStandIn.reset();
        ApiStandIn.start();
        // Done per test because each test runs with a fresh Application.
        DiscoverJobsTest.useThisTestsApp();
    }

    @After
    public void tearDown() {
        // This runs before ApiStandIn is reset and the saved user is removed.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
        // UserInfo is where actAs stored the role.
        com.qualeza.bloodsugar2.common.util.SpHelper.getInstance().remove("UserInfo");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Discover → 统计 for a user of that role: the hub's view. */
    private static View hub(int roleId) {
        // The role must be saved before the hub is built and tapped.
        actAs(roleId);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Navigating to a fragment route returns the fragment instance, which is then added to the
        // host by hand.
        Fragment discover = (Fragment) ARouter.getInstance().build("/Discover/DiscoverPatientFragment").navigation();
        // commitNow attaches the fragment at once, so its views exist for the tap below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        return DiscoverJobsTest.shownIn(DiscoverJobsTest.tap(host, host.getWindow().getDecorView(), 5, "统计")).getView();
    }

    private static void actAs(int roleId) {
        // Only the business role id is set; every other field of this user stays at its default.
        com.qualetix.staffs.core.bean.UserBean me = new com.qualetix.staffs.core.bean.UserBean();
        me.setBusinessRoleId(roleId);
        com.qualetix.staffs.core.util.UserSession.saveUser(me);
    }

    /** Taps the hub's row of that name and starts the screen it opened. */
    private static AppCompatActivity tap(View hub, int row, String name) {
        // The row's title is checked first, so a reordered hub fails on the name instead of
        // opening some other screen.
        assertEquals(name, rowText(hub, R.id.recv, row, com.qualeza.bloodsugar2.basicres.R.id.tv_title));
        ((RecyclerView) hub.findViewById(R.id.recv)).getChildAt(row).performClick();
        return startNext();
    }

    /** J63: the hub opens the screens the user's role picks: both systems' tab screens and list for a community nurse, the check list for a community leader, the plain ones for a doctor. */
    @Test
    public void j63_statisticsHubOpensTheScreensOfTheUsersRole() {
        // The first role the doc comment lists; row 4 is skipped here and used by myRecords.
        View hub = hub(14);
        AppCompatActivity bs = tap(hub, 0, "血糖统计");
        assertEquals(com.qualetix.staffs.statistics.ui.bloodsugar.BsStatisticsTabActivity.class, bs.getClass());
        // The role is forwarded to the screen as the roleId extra.
        assertEquals(14, bs.getIntent().getIntExtra("roleId", -1));
        assertEquals(com.qualetix.staffs.statistics.ui.patient.PatientStatisticsTabActivity.class, tap(hub, 1, "患者统计").getClass());
        assertEquals(com.qualetix.staffs.statistics.ui.member.DoctorStatisticsTabActivity.class, tap(hub, 2, "医生统计").getClass());
        assertEquals(com.qualetix.staffs.statistics.ui.review.ReviewStatisticsActivity.class, tap(hub, 3, "复诊统计").getClass());
        assertEquals(com.qualetix.staffs.bs.ui.tab.BsSystemListActivity.class, tap(hub, 5, "血糖流水").getClass());
        // The same hub is reused after the role changes and now opens another screen, so the
        // choice is made at tap time from the saved role.
        actAs(13);
        assertEquals(com.qualetix.staffs.bs.ui.tab.BsCheckListActivity.class, tap(hub, 5, "血糖流水").getClass());
        actAs(5);
        assertEquals(com.qualetix.staffs.statistics.ui.member.DoctorStatisticsActivity.class, tap(hub, 2, "医生统计").getClass());
        AppCompatActivity records = tap(hub, 5, "血糖流水");
        assertEquals(com.qualetix.staffs.bs.ui.single.BsSingleListActivity.class, records.getClass());
        // The role is passed to the records list as optRoleId.
        assertEquals(5, records.getIntent().getIntExtra("optRoleId", -1));
    }

    /** The hub's 血糖记录: the remote monitoring centre over the user's own records. */
    private static com.qualetix.staffs.bs.ui.tab.BsStandardListFragment myRecords() {
        // One moment is seeded for the all-records request and none for the other list.
        ApiStandIn.seed("getAllBsMomentList", "{\"code\":0,\"data\":[" + moment("0", "[]") + "]}");
        ApiStandIn.seed("getBsMomentList", "{\"code\":0,\"data\":[]}");
        // Role 2 here, and row 4 is 血糖记录.
        AppCompatActivity page = tap(hub(2), 4, "血糖记录");
        // The first fragment of the opened page is the records screen.
        return (com.qualetix.staffs.bs.ui.tab.BsStandardListFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    /** J27: Discover → 统计 → 血糖记录 shows my seeded records, asked for no other staff member. */
    @Test
    public void j27_myRecordsFromTheStatisticsHub() {
        // The list sits in that screen's own first child fragment.
        RecyclerView list = myRecords().getFragments().get(0).getRecv();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(list, 0), R.id.tv_nick_name));
        assertEquals("11.2", text(row(list, 0), R.id.tv_bs_value));
        // An empty staffId is sent, meaning no other staff member was asked for.
        assertEquals("", ApiStandIn.lastCall("getAllBsMomentList").query.get("staffId"));
    }

    /** J29: the records' messages entry opens the replies; a reply opens its record. */
    @Test
    public void j29_messagesFromMyRecordsOpenTheRecord() {
        ApiStandIn.seed("getUnreadCommentsNum", "{\"code\":0,\"data\":{\"unreadComment\":\"1\",\"unreadReportComment\":\"0\"}}");
        ApiStandIn.seed("replyCommentList", "{\"code\":0,\"data\":[{\"commentId\":\"c1\",\"nickname\":\"李四\",\"content\":\"收到\",\"measureId\":\"ms7\",\"momentId\":\"m1\"}]}");
        ApiStandIn.seed("getBsMomentDetail", "{\"code\":0,\"data\":" + moment("0", "[]") + "}");
        ((com.qualeza.bloodsugar2.basicres.widget.TitleBar) myRecords().getView().findViewById(R.id.titlebar)).mContainerLeft.performClick();
        AppCompatActivity messages = startNext();
        RecyclerView replies = messages.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recv);
        await(() -> replies.getAdapter().getItemCount() == 1);
        View reply = row(replies, 0);
        assertEquals("收到", text(reply, R.id.tv_comment));
        reply.performClick();
        RecyclerView record = startNext().findViewById(R.id.recv);
        // The adapter is checked for null first because the record page may not have set it yet.
        await(() -> record.getAdapter() != null && record.getAdapter().getItemCount() == 1);
        assertEquals("11.2", text(row(record, 0), R.id.tv_bs_value));
        // The record is asked by the reply's measureId.
        assertEquals("ms7", ApiStandIn.lastCall("getBsMomentDetail").query.get("measureId"));
    }

    @Test
    public void j64_bloodSugarRatesAndRecords() {
        // Counts arrive as strings and rates as numbers. lowMeasuementRate 12.345 gives "(12.3%)"
        // and a bar of 12. The good rate is left out to show the 0 fallback.
        ApiStandIn.seed("queryBsStatistics", "{\"code\":0,\"data\":{\"bloodSugarTest\":{\"testedMeasuementCount\":\"40\",\"testedPatientCount\":\"9\",\"alarmingMeasuementCount\":\"2\",\"normalMeasuementCount\":\"30\",\"highMeasuementCount\":\"3\",\"lowMeasuementCount\":\"5\",\"lowMeasuementRate\":12.345},"
                + "\"bloodSugarStandardRate\":{\"badCount\":\"3\",\"badPercentRate\":37.5}}}");
        ApiStandIn.seed("queryBsRecordStatistics", "{\"code\":0,\"data\":{\"pageNum\":1,\"totalPages\":3,\"content\":[{\"nickname\":\"小张\",\"patientName\":\"张三\",\"age\":\"45\",\"sugarValue\":7.8}]}}");
        // The staffId and roleId extras choose whose figures are asked.
        AppCompatActivity screen = open(ARouter.getInstance().build("/GroupStatistics/BsStatisticsActivity").withString("staffId", "d1").withInt("roleId", 3));
        View root = screen.getWindow().getDecorView();
        // the rates and the records come from two requests, answered in either order
        await(() -> listHas(root, R.id.recv, 3) && "5".equals(text(root.findViewById(R.id.paper_item_lower_num), R.id.tv_amount)));
        // The page indicator is built from pageNum 1 and totalPages 3.
        assertEquals("第1/3页", text(root, R.id.tv_page_indicate));
        // the staff member the page was opened for is the one asked about
        assertEquals("d1", ApiStandIn.lastCall("queryBsStatistics").query.get("staffId"));
        assertEquals("d1", ApiStandIn.lastCall("queryBsRecordStatistics").query.get("staffId"));

        // line bars: the count as given, the rate with one decimal in brackets, the bar in whole units
        View low = root.findViewById(R.id.paper_item_lower_num);
        assertEquals("5", text(low, R.id.tv_amount));
        assertEquals("(12.3%)", text(low, R.id.tv_percent));
        assertEquals(12, ((ProgressBar) low.findViewById(R.id.progress_bar)).getProgress());
        // a count-only bar hides its percentage
        assertEquals(View.INVISIBLE, root.findViewById(R.id.paper_item_measure_num).findViewById(R.id.tv_percent).getVisibility());
        // rings: percent as a number with "%", the count with "人"; a rate the response lacks shows 0
        View bad = root.findViewById(R.id.layout_standard_rate).findViewById(R.id.pcbs_bad);
        assertEquals("37.5%", text(bad, R.id.tv_percent));
        assertEquals("3人", text(bad, R.id.tv_amount));
        View good = root.findViewById(R.id.layout_standard_rate).findViewById(R.id.pcbs_good);
        assertEquals("0.0%", text(good, R.id.tv_percent));
    }

    @Test
    public void j65_patientStatisticsAskForTheObservationGroup() {
        ApiStandIn.seed("queryPatientGroupStatistics", "{\"code\":0,\"data\":{}}");
        ApiStandIn.seed("queryPatientDiabetesStatistics", "{\"code\":0,\"data\":{}}");
        // Only the parameters sent are checked, not the figures shown.
        open(ARouter.getInstance().build("/GroupStatistics/PatientStatisticsActivity").withString("staffId", "n7").withInt("roleId", 2));
        await(() -> ApiStandIn.lastCall("queryPatientGroupStatistics") != null && ApiStandIn.lastCall("queryPatientDiabetesStatistics") != null);
        // The group is sent as "2" on the diabetes request.
        assertEquals("2", ApiStandIn.lastCall("queryPatientDiabetesStatistics").query.get("group"));
        assertEquals("n7", ApiStandIn.lastCall("queryPatientGroupStatistics").query.get("staffId"));
    }

    @Test
    public void j66_reviewCountsAndRate() {
        // Each count is shown with " 次" appended; furtherConsultationRate 37.5 becomes "37.5%" on
        // the ring.
        ApiStandIn.seed("getReviewStatistics", "{\"code\":0,\"data\":{\"bookFurtherConsultationCount\":8,\"alreadyFurtherConsultationCount\":3,"
                + "\"notFurtherConsultationCount\":5,\"notRemarkCount\":1,\"furtherConsultationRate\":37.5}}");
        AppCompatActivity screen = open(ARouter.getInstance().build("/GroupStatistics/ReviewStatisticsActivity"));
        View root = screen.getWindow().getDecorView();
        // Waiting on the first text means the answer has been bound before the other texts are
        // read.
        await(() -> "8 次".equals(text(root, R.id.tv_book_count)));
        assertEquals("3 次", text(root, R.id.tv_finished_count));
        assertEquals("5 次", text(root, R.id.tv_unfinished_count));
        assertEquals("37.5%", text(root.findViewById(R.id.pcbs), R.id.tv_percent));
    }
}
