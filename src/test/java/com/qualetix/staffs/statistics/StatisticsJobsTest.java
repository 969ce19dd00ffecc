package com.qualetix.staffs.statistics;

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

/** The statistics jobs (J63-J66) from their routes with the API stand-in seeded, and the chart widgets' percentage rules. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        ApiStandIn.start();
        DiscoverJobsTest.useThisTestsApp();
    }

    @After
    public void tearDown() {
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j63_statisticsTabOpensReviewStatistics() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/GroupStatistics/MyStatisticsFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.getWindow().getDecorView();
        assertEquals("复诊统计", rowText(root, R.id.recv, 3, com.qualeza.bloodsugar2.basicres.R.id.tv_title));
        ((RecyclerView) root.findViewById(R.id.recv)).getChildAt(3).performClick();
        assertEquals("com.qualetix.staffs.statistics.ui.review.ReviewStatisticsActivity",
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j64_bloodSugarRatesAndRecords() {
        ApiStandIn.seed("queryBsStatistics", "{\"code\":0,\"data\":{\"bloodSugarTest\":{\"testedMeasuementCount\":\"40\",\"testedPatientCount\":\"9\",\"alarmingMeasuementCount\":\"2\",\"normalMeasuementCount\":\"30\",\"highMeasuementCount\":\"3\",\"lowMeasuementCount\":\"5\",\"lowMeasuementRate\":12.345},"
                + "\"bloodSugarStandardRate\":{\"badCount\":\"3\",\"badPercentRate\":37.5}}}");
        ApiStandIn.seed("queryBsRecordStatistics", "{\"code\":0,\"data\":{\"pageNum\":1,\"totalPages\":3,\"content\":[{\"nickname\":\"小张\",\"patientName\":\"张三\",\"age\":\"45\",\"sugarValue\":7.8}]}}");
        AppCompatActivity screen = open(ARouter.getInstance().build("/GroupStatistics/BsStatisticsActivity").withString("staffId", "d1").withInt("roleId", 3));
        View root = screen.getWindow().getDecorView();
        // the rates and the records come from two requests, answered in either order
        await(() -> listHas(root, R.id.recv, 3) && "5".equals(text(root.findViewById(R.id.paper_item_lower_num), R.id.tv_amount)));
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
        open(ARouter.getInstance().build("/GroupStatistics/PatientStatisticsActivity").withString("staffId", "n7").withInt("roleId", 2));
        await(() -> ApiStandIn.lastCall("queryPatientGroupStatistics") != null && ApiStandIn.lastCall("queryPatientDiabetesStatistics") != null);
        assertEquals("2", ApiStandIn.lastCall("queryPatientDiabetesStatistics").query.get("group"));
        assertEquals("n7", ApiStandIn.lastCall("queryPatientGroupStatistics").query.get("staffId"));
    }

    @Test
    public void j66_reviewCountsAndRate() {
        ApiStandIn.seed("getReviewStatistics", "{\"code\":0,\"data\":{\"bookFurtherConsultationCount\":8,\"alreadyFurtherConsultationCount\":3,"
                + "\"notFurtherConsultationCount\":5,\"notRemarkCount\":1,\"furtherConsultationRate\":37.5}}");
        AppCompatActivity screen = open(ARouter.getInstance().build("/GroupStatistics/ReviewStatisticsActivity"));
        View root = screen.getWindow().getDecorView();
        await(() -> "8 次".equals(text(root, R.id.tv_book_count)));
        assertEquals("3 次", text(root, R.id.tv_finished_count));
        assertEquals("5 次", text(root, R.id.tv_unfinished_count));
        assertEquals("37.5%", text(root.findViewById(R.id.pcbs), R.id.tv_percent));
    }
}
