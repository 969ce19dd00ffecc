/*
 * Opens each mission task list by its route against seeded ApiStandIn answers, waits for the
 * seeded rows to show, and acts on one row: opening a follow-up page, filtering, sending a report
 * or evaluating a summary. Started pages are read with nextStarted and checked by class name and
 * extras rather than run. Lists that reload on an EventBus RefreshEvent are checked either by
 * posting the event directly or by recording what a page posts with RefreshListener. waitShows
 * keeps laying out the page until a text appears, since rows bind only after answers arrive.
 */
package com.qualetix.staffs.mission;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.mission.MissionPages.layout;
import static com.qualetix.staffs.mission.MissionPages.nextStarted;
import static com.qualetix.staffs.mission.MissionPages.open;
import static com.qualetix.staffs.mission.MissionPages.shows;
import static com.qualetix.staffs.mission.MissionPages.tapInRow;
import static com.qualetix.staffs.mission.MissionPages.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mission task lists: each opens from its route, shows the seeded tasks and acts on one. */
@RunWith(RobolectricTestRunner.class)
public class MissionListsTest {

    @Before
    public void setUp() {
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    /** What the pages post for other lists to reload. */
    public static class RefreshListener {
        /**
         * Types are kept in posting order; duplicates stay, so the final check can require exactly
         * one event.
         */
        final java.util.List<String> types = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.qualeza.bloodsugar2.common.app.AppEvent.RefreshEvent e) {
            types.add(e.type);
        }
    }

    private static void waitShows(Activity page, String text) {
        // Layout is repeated on every poll so rows bound after an answer come into view.
        await(text, () -> { layout(page); return shows(page, text); });
    }

    /** J32: new patients online; completing one opens the patient's record form. */
    @Test
    public void newPatientOnlineOpensTheRecordForm() {
        // The counts become the tab titles; the unhandled title is waited for first.
        ApiStandIn.seed("getNewPatientOnlineCount", "{\"code\":0,\"data\":{\"noDoneCount\":2,\"doneCount\":5}}");
        ApiStandIn.seed("getNewPatientOnlineList", "{\"code\":0,\"data\":[{\"id\":\"n1\",\"patientId\":\"p9\",\"name\":\"李四\","
                + "\"doctorName\":\"张医生\",\"status\":\"0\",\"createTime\":\"2024-05-02 10:00:00\"}]}");
        Activity page = open("/StaffsMission/NewPatientOnlineActivity");
        waitShows(page, "未处理(2)");
        // both tabs' lists get the same answer: wait for the unhandled one (tab 0), whose rows are tapped
        android.view.View unhandled = ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments().get(0).requireView();
        // Looking only in tab 0's view keeps the other tab's copy of the row from satisfying the
        // wait.
        await("李四", () -> { layout(page); return shows(unhandled, "李四"); });
        tapInRow(page, "李四", R.id.tv_handle);
        Intent form = nextStarted();
        assertEquals("com.qualetix.staffs.mission.ui.newpatientonline.WVNewPatientOnlineActivity", form.getComponent().getClassName());
        // The form's url carries the row's patientId; the message prints the url on failure.
        assertTrue(form.getStringExtra("url"), form.getStringExtra("url").contains("patientId=p9"));
        // The title is the row's name followed by 的资料.
        assertEquals("李四的资料", form.getStringExtra("title"));
    }

    /** J33: subsequent-visit tasks, filtered by visit state. */
    @Test
    public void subsequentVisitsListAndFilterByVisitState() {
        // An empty count object still lets the page load its list.
        ApiStandIn.seed("getSubsequentVisitCount", "{\"code\":0,\"data\":{}}");
        ApiStandIn.seed("getSubsequentVisitList", "{\"code\":0,\"data\":{\"content\":[{\"patientId\":\"p3\",\"name\":\"赵六\","
                + "\"doctorName\":\"钱医生\",\"furtherConsultationTime\":\"2024-06-01\",\"fcStatus\":\"1\",\"fcStatusDesc\":\"复诊完成\"}]}}");
        Activity page = open("/StaffsMission/SubsequentVisitActivity");
        waitShows(page, "赵六");
        // The visit time shows with its 复诊时间： label.
        waitShows(page, "复诊时间：2024-06-01");

        // the reviewed tab's filter: visit state 已复诊 asks for fcStatus 1
        page.findViewById(R.id.tv_marked).performClick();
        ((TitleBar) page.findViewById(R.id.titlebar)).mContainerRight.performClick();
        MissionPages.idle();
        // The filter's first item opens the visit state choices, where 已复诊 is picked.
        page.getWindow().getDecorView().findViewById(R.id.tv_select_item_1).performClick();
        MissionPages.idle();
        tapText(page, "已复诊");
        page.getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
        // Earlier list calls are passed over until one carries fcStatus 1.
        ApiStandIn.Call filtered = com.qualetix.staffs.core.TestStaffsApp.awaitCall("getSubsequentVisitList", c -> "1".equals(c.query.get("fcStatus")));
        // The reviewed tab sends remarkStatus 1 and leaves reviewStatus empty.
        assertEquals("1", filtered.query.get("remarkStatus"));
        assertEquals("", filtered.query.get("reviewStatus"));
    }

    /** J34: quarterly blood-sugar reports; an unsent report is sent after confirming. */
    @Test
    public void quarterlyReportIsSentAfterConfirming() {
        ApiStandIn.seed("getQuarterlyBsReportCount", "{\"code\":0,\"data\":{}}");
        ApiStandIn.seed("getQuarterlyBsReportList", "{\"code\":0,\"data\":[{\"reportId\":\"r7\",\"patientId\":\"p7\",\"name\":\"孙七\","
                + "\"quarter\":\"2024Q1\",\"isCompletedData\":\"1\",\"isSended\":\"0\",\"packageTypeId\":\"11\",\"createTime\":\"2024-04-01 09:00:00\"}]}");
        ApiStandIn.seed("sendQuarterlyBsReport", "{\"code\":0,\"data\":\"ok\"}");
        Activity page = open("/StaffsMission/QuarterlyBsReportActivity");
        waitShows(page, "季度：2024Q1");
        // The second operate button on the unsent report opens a confirm dialog rather than
        // sending.
        tapInRow(page, "孙七", R.id.tv_operate_btn_two);
        page.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        await("the report to be sent", () -> ApiStandIn.lastCall("sendQuarterlyBsReport") != null);
        // The regex keeps only the id value of the body: the row's reportId must be what is sent
        // as id.
        assertEquals("r7", ApiStandIn.lastCall("sendQuarterlyBsReport").body.replaceAll(".*\"id\":\"([^\"]*)\".*", "$1"));
    }

    /** J34: a patient's reports; once the report page has saved one, the list shows its new state. */
    @Test
    public void patientReportsReloadOnceAReportIsSaved() {
        ApiStandIn.seed("getBsReportListForPatient", "{\"code\":0,\"data\":[{\"reportId\":\"r8\",\"quarter\":\"2024Q2\",\"statusDisplay\":\"未完善\"}]}");
        Activity page = open("/StaffsMission/BsReportActivity");
        waitShows(page, "未完善");
        // The new answer is seeded before the event so the reload gets the changed state.
        ApiStandIn.seed("getBsReportListForPatient", "{\"code\":0,\"data\":[{\"reportId\":\"r8\",\"quarter\":\"2024Q2\",\"statusDisplay\":\"未发送\"}]}");
        // what WVBsReportActivity posts when its page saves the report
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.qualeza.bloodsugar2.common.app.AppEvent.RefreshEvent("bsReportForPatient"));
        // The new status showing proves the list reloaded on that event type.
        waitShows(page, "未发送");
    }

    /** J37: nurse services; a patient's stage tasks open their detail list. */
    @Test
    public void nurseServiceOpensTheStageTasks() {
        ApiStandIn.seed("getNurseServiceList", "{\"code\":0,\"data\":{\"content\":[{\"scheduleMainTaskId\":\"s5\",\"patientId\":\"p5\","
                + "\"displayName\":\"周八\",\"stageTaskDesc\":\"第一阶段\",\"isStageTaskFinished\":0}]}}");
        Activity page = open("/StaffsMission/NurseServiceListActivity");
        waitShows(page, "周八");
        // The stage button is the row's way to the detail list.
        tapInRow(page, "周八", R.id.tv_stage_btn);
        Intent detail = nextStarted();
        assertEquals("com.qualetix.staffs.mission.ui.nurseservice.detail.NurseServiceDetailListActivity", detail.getComponent().getClassName());
        // The row's scheduleMainTaskId goes out as id.
        assertEquals("s5", detail.getStringExtra("id"));
        // The default 0 would mean taskType was not sent.
        assertEquals(1, detail.getIntExtra("taskType", 0));
    }

    /** J38: remote sugar control; a pending task opens the nurse's plan page for that patient. */
    @Test
    public void remoteSugarControlOpensThePlanPage() {
        ApiStandIn.seed("getDailyFoodCount", "{\"code\":0,\"data\":{}}");
        ApiStandIn.seed("getRemoteSugarControlList", "{\"code\":0,\"data\":{\"content\":[{\"taskId\":\"t4\",\"patientId\":\"p4\","
                + "\"displayName\":\"吴九\",\"age\":\"60\",\"status\":1,\"startedTime\":\"2024-03-01\"}]}}");
        Activity page = open("/StaffsMission/RemoteSugarControlSegmentControllerActivity");
        waitShows(page, "吴九");
        // The list request carries packageType 41.
        assertEquals("41", ApiStandIn.lastCall("getRemoteSugarControlList").query.get("packageType"));
        tapInRow(page, "吴九", R.id.tv_goto_handle);
        Intent plan = nextStarted();
        assertEquals("com.qualetix.staffs.mission.ui.remotesugarcontrol.WVRemoteSugarControlNurseActivity", plan.getComponent().getClassName());
        // The plan page gets the row's patientId.
        assertEquals("p4", plan.getStringExtra("patientId"));

        // the plan sent, the tip page's back tells the lists to reload: the completed tab asks again
        long completed = completedListCalls();
        Activity tip = open("/StaffsMission/AbsTipActivity");
        // The tip page's back button sends the reload the lists listen for.
        tip.findViewById(R.id.iv_title_left).performClick();
        await("the completed list to reload", () -> completedListCalls() > completed);
    }

    private static long completedListCalls() {
        // Counts list requests whose status query is "3".
        return ApiStandIn.calls().stream().filter(c -> c.path.equals("getRemoteSugarControlList") && "3".equals(c.query.get("status"))).count();
    }

    /** J37: a stage summary waiting for the nurse is evaluated; the service list is told to refresh. */
    @Test
    public void stageSummaryIsEvaluated() {
        ApiStandIn.seed("getStageMissionSummary", "{\"code\":0,\"data\":{\"summaryTask\":[{\"taskId\":\"k1\",\"stageDesc\":\"第二阶段\"}],"
                + "\"masteryDegrees\":[{\"name\":\"饮食控制\",\"degreeDesc\":\"掌握\"}]}}");
        ApiStandIn.seed("evaluateStageMissionSummary", "{\"code\":0,\"data\":\"ok\"}");
        // The app is set up before ARouter navigates, so the started page can be taken from the
        // queue.
        MissionPages.useThisTestsApp();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/StaffsMission/SummaryDetailUnEvaluateActivity")
                .withString("summaryTaskId", "k1").navigation();
        Activity page = MissionPages.start(nextStarted());
        waitShows(page, "饮食控制：掌握");
        // Registered after the page has loaded, so only events from submitting are recorded.
        RefreshListener listener = new RefreshListener();
        org.greenrobot.eventbus.EventBus.getDefault().register(listener);
        ((android.widget.EditText) page.findViewById(R.id.et_nurse_summary)).setText("血糖平稳，继续保持");
        // Submit opens a confirm dialog; the call goes out only after tv_confirm is pressed.
        page.findViewById(R.id.tv_submit).performClick();
        MissionPages.idle();
        page.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        // The page closes only after the evaluation has been handled, so waiting on isFinishing
        // also waits for the call.
        await("the evaluation to be sent and the page to close", page::isFinishing);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(listener);
        String body = ApiStandIn.lastCall("evaluateStageMissionSummary").body;
        // The body must carry the route's summaryTaskId and the typed summary.
        assertTrue(body, body.contains("\"summaryTaskId\":\"k1\"") && body.contains("血糖平稳，继续保持"));
        // Exactly one event, of type ServiceRemindDetail, is what tells the service list to
        // refresh.
        assertEquals(java.util.Collections.singletonList("ServiceRemindDetail"), listener.types);
    }
}
