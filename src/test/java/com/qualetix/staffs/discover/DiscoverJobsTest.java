/*
 * Robolectric tests that drive the discover screens the way a user would. Each test seeds JSON
 * answers into ApiStandIn, keyed by API method name. It then opens a screen through its ARouter
 * route or builds the activity directly. It waits on the main looper until the list or state it
 * expects appears, and checks the shown texts and the calls ApiStandIn recorded. The shared
 * helpers handle the awkward parts: waiting for screens started off the main thread, laying out a
 * RecyclerView so its rows exist, and calling the page's JS bridge by reflection.
 */
package com.qualetix.staffs.discover;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.core.TestStaffsApp.awaitRetryAfterEmptyRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.stub.server.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The discover jobs (J39-J48), each from its route with the API stand-in seeded. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        ApiStandIn.start();
        // Runs after the test's Application exists, so ARouter's stored context points at this
        // test's app rather than an earlier one.
        useThisTestsApp();
    }

    /** ARouter keeps the Application of the first test that inited it; routes without a context start from it. */
    public static void useThisTestsApp() throws Exception {
        // mContext is a non-public static field, so it needs getDeclaredField and setAccessible,
        // and set takes null as its target.
        java.lang.reflect.Field app = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        app.setAccessible(true);
        // Routes navigated without a context, such as the fragment route in the Discover tab test,
        // resolve through this context.
        app.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Pending responses are delivered and their main-thread work runs while this test's app
        // still exists, before ApiStandIn is reset.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    /** Navigates the route and starts the activity it asked for. */
    public static AppCompatActivity open(Postcard postcard) {
        // Starting from the application context puts the started intent in the application's
        // shadow, which is where startNext looks for it.
        postcard.navigation(RuntimeEnvironment.getApplication());
        return startNext();
    }

    @SuppressWarnings("unchecked")
    public static AppCompatActivity startNext() {
        // the route's interceptors run off the main thread: wait for the start
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is kept inside the
        // lambda when it is found; the one-element array lets the lambda write to it.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertNotNull("no screen was started", intent);
        try {
            // The activity class is loaded from the intent's component, so any routed screen can
            // be built; the cast is unchecked, hence the suppression.
            Class<? extends AppCompatActivity> type = (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
            // Building with the started intent hands the route's extras to the activity, and setup
            // runs it through to resumed and visible.
            AppCompatActivity a = Robolectric.buildActivity(type, intent).setup().get();
            // Runs what the screen posted to the main thread while it was created and resumed.
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            // A screen class that can't be loaded fails the test instead of being declared by
            // every caller.
            throw new AssertionError(e);
        }
    }

    /** The page calls a native handler through the JS bridge, as its script does. */
    public static android.webkit.WebView pageSends(Activity page, String handler, String data) throws Exception {
        // The layout holds a Tencent X5 WebView; getView gives the platform WebView, whose shadow
        // records JS interfaces, loaded URLs and evaluated scripts.
        View web = page.findViewById(com.qualeza.bloodsugar2.lib_x5web.R.id.webview);
        android.webkit.WebView browser = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web).getView();
        // The shadow keeps each object passed to addJavascriptInterface under its name, here the
        // name the page's script calls.
        Object bridge = shadowOf(browser).getJavascriptInterface("AndroidBridge");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // getMethod only finds public methods; setAccessible is still needed when the bridge's own
        // class isn't public.
        send.setAccessible(true);
        // The third argument is a callback id; no test here checks it.
        send.invoke(bridge, handler, data, "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    /** The intent of the screen the app started last (routes may start off the main thread). */
    public static Intent started() {
        // peek leaves the intent queued so the wait doesn't consume it; the get below takes it, so
        // the next call waits for a newer start.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent nextStarted(Activity from) {
        // Reads starts made from that activity, with no waiting, so it only fits starts that
        // happen synchronously during a click.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The texts of the rows the list shows, after a layout. */
    public static String rowText(View root, int listId, int row, int textId) {
        RecyclerView list = root.findViewById(listId);
        // Robolectric gives a RecyclerView no child views until a measure and layout pass; a 1000
        // by 4000 exact size makes the first rows real children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // getChildAt counts laid-out children, not adapter positions, so row only works while that
        // row fits in the 4000 pixels; textId must be a TextView.
        return ((TextView) list.getChildAt(row).findViewById(textId)).getText().toString();
    }

    public static boolean listHas(View root, int listId, int count) {
        RecyclerView list = root.findViewById(listId);
        // The adapter can still be null before the screen sets it; at least count rows is enough,
        // so extra rows don't fail the wait.
        return list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
    }

    @Test
    public void j48_sharedFolderThenFilePickedForChat() {
        // A fileCount of 2 is what produces the row text 2个文件 checked below.
        ApiStandIn.seed("getSharedFolderList", "{\"code\":0,\"data\":[{\"id\":\"f1\",\"name\":\"宣教资料\",\"fileCount\":2}]}");
        ApiStandIn.seed("getSharedFileList", "{\"code\":0,\"data\":[{\"id\":\"d1\",\"name\":\"饮食指南.pdf\",\"url\":\"http://files.example/d1.pdf\",\"createdTime\":\"2024-05-01\"}]}");
        // isSend true puts the screens in picking mode, in which a tapped file is returned as a
        // result instead of opened.
        AppCompatActivity folders = open(ARouter.getInstance().build("/Discover/SharedFolderListActivity").withBoolean("isSend", true));
        View root = folders.getWindow().getDecorView();
        await(() -> listHas(root, R.id.recv, 1));
        assertEquals("2个文件", rowText(root, R.id.recv, 0, R.id.tv_count));

        ((RecyclerView) root.findViewById(R.id.recv)).getChildAt(0).performClick();
        // The folder click starts the file list from the folders activity itself, so its shadow
        // already holds the intent.
        Intent files = nextStarted(folders);
        assertEquals("f1", files.getStringExtra("folderId"));
        // Built directly because nextStarted has already consumed the intent that startNext would
        // wait for.
        AppCompatActivity fileList = Robolectric.buildActivity(com.qualetix.staffs.discover.ui.document.file.SharedFileListActivity.class, files).setup().get();
        View fileRoot = fileList.getWindow().getDecorView();
        await(() -> listHas(fileRoot, R.id.recv, 1));
        // The tapped folder's id f1 reaches the file list request as its folderId query parameter.
        assertEquals("f1", ApiStandIn.lastCall("getSharedFileList").query.get("folderId"));
        assertEquals("饮食指南.pdf", rowText(fileRoot, R.id.recv, 0, R.id.tv_name));
        // picked for a chat: the file's title and link go back to the caller
        ((RecyclerView) fileRoot.findViewById(R.id.recv)).getChildAt(0).performClick();
        // The shadow records the result passed to setResult; these lines check the code and both
        // extras.
        assertEquals(Activity.RESULT_OK, shadowOf(fileList).getResultCode());
        assertEquals("http://files.example/d1.pdf", shadowOf(fileList).getResultIntent().getStringExtra("link"));
        assertEquals("饮食指南.pdf", shadowOf(fileList).getResultIntent().getStringExtra("urlTitle"));
    }

    /** J39: the main screen's Discover tab lists the tools; the patients, the task center, the statistics, the nurses' moments and a tool open from it. */
    @Test
    public void j39_discoverTabListsToolsAndOpensOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // navigation() with no context returns the fragment for a fragment route, built with the
        // context set in setUp.
        Fragment tab = (Fragment) ARouter.getInstance().build("/Discover/DiscoverPatientFragment").navigation();
        // commitNow adds the tab at once, so its list exists before the first tap.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.getWindow().getDecorView();
        // Rows 3 to 7 are fixed positions; tap checks each title first, so a reordered list fails
        // on the title rather than on the screen.
        assertTrue(shownIn(tap(host, root, 3, "我的患者")) instanceof com.qualetix.staffs.contact.ui.patient.PatientFragment);
        assertEquals("com.qualetix.staffs.mission.ui.MissionCenterActivity", tap(host, root, 4, "任务中心").getComponent().getClassName());
        assertTrue(shownIn(tap(host, root, 5, "统计")) instanceof com.qualetix.staffs.statistics.ui.main.MyStatisticsFragment);
        // getIntExtra falls back to 0 when type is missing, so a start without it fails against
        // the expected 1.
        assertEquals(1, tap(host, root, 6, "护士动态").getIntExtra("type", 0));
        assertEquals("com.qualetix.staffs.discover.ui.checkroom.CheckRoomActivity", tap(host, root, 7, "在线查房").getComponent().getClassName());
    }

    /** Taps the tool row that shows this name and gives the screen it started. */
    public static Intent tap(Activity host, View root, int row, String name) {
        // rowText also lays the list out, which is what makes getChildAt on the next line return
        // the row.
        assertEquals(name, rowText(root, R.id.recv, row, com.qualeza.bloodsugar2.basicres.R.id.tv_title));
        ((RecyclerView) root.findViewById(R.id.recv)).getChildAt(row).performClick();
        return nextStarted(host);
    }

    /** Starts the tool screen the intent names and gives the page it shows. */
    public static Fragment shownIn(Intent toolScreen) {
        // Always builds DiscoverToolActivity with the intent, whatever its component names; only
        // the patients and statistics rows are passed here.
        AppCompatActivity screen = Robolectric.buildActivity(com.qualetix.staffs.discover.ui.fragment.DiscoverToolActivity.class, toolScreen).setup().get();
        // The fragment transaction may be posted, so idling lets it run before the fragment is
        // looked up in android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Opens the route with the API seeded and waits until its list shows a row. */
    private static View openList(Postcard route) {
        AppCompatActivity screen = open(route);
        View root = screen.getWindow().getDecorView();
        // Waits for one row only; tests that need more rows wait again on the returned root.
        await(() -> listHas(root, R.id.recv, 1));
        return root;
    }

    @Test
    public void j40_articlesWithPicturesLikesAndAllLikers() {
        // The two articleImg entries become the two picture views checked below, likeCount 12
        // appears in the more-likes text, and readedCount 30 gives 阅读 30.
        ApiStandIn.seed("getArticleList", "{\"code\":0,\"data\":[{\"id\":\"a1\",\"type\":1,\"likeCount\":12,\"readedCount\":30,"
                + "\"article\":{\"title\":\"控糖饮食\",\"content\":\"少吃多餐\",\"articleImg\":[{\"url\":\"http://img.example/1.png\"},{\"url\":\"http://img.example/2.png\"}]},"
                + "\"likes\":[{\"staffId\":\"s1\",\"name\":\"李医生\"},{\"staffId\":\"s2\",\"name\":null}]}]}");
        ApiStandIn.seed("getArticleLikers", "{\"code\":0,\"data\":[{\"name\":\"李医生\"},{\"name\":\"赵护士\"}]}");
        // The staffId extra set on the route travels into the list request's query.
        AppCompatActivity articles = open(ARouter.getInstance().build("/Discover/ArticleListActivity").withString("staffId", "s9"));
        View root = articles.getWindow().getDecorView();
        await(() -> listHas(root, R.id.recv, 1));
        assertEquals("s9", ApiStandIn.lastCall("getArticleList").query.get("staffId"));
        assertEquals("《控糖饮食》", rowText(root, R.id.recv, 0, R.id.tv_article_title));
        assertEquals("阅读 30", rowText(root, R.id.recv, 0, R.id.tv_read_count));
        View row = ((RecyclerView) root.findViewById(R.id.recv)).getChildAt(0);
        assertEquals(2, ((android.view.ViewGroup) row.findViewById(R.id.ngv)).getChildCount());
        TextView more = row.findViewById(R.id.tv_more_likes);
        assertEquals("等12人觉得很赞，查看更多", more.getText().toString());

        more.performClick();
        // The likers screen starts through a route off the main thread, so startNext waits for it.
        AppCompatActivity likers = startNext();
        View likerRoot = likers.getWindow().getDecorView();
        await(() -> listHas(likerRoot, R.id.recv, 2));
        // The tapped article's id a1 is sent as momentId.
        assertEquals("a1", ApiStandIn.lastCall("getArticleLikers").query.get("momentId"));
        // Row 1 is the second liker returned by getArticleLikers.
        assertEquals("赵护士", rowText(likerRoot, R.id.recv, 1, R.id.tv_name));
    }

    @Test
    public void j41_doctorMissionsOfAPackage() {
        ApiStandIn.seed("getDoctorMissionList", "{\"code\":0,\"data\":[{\"id\":\"m1\",\"patientName\":\"张三\",\"ownerDoctorName\":\"李医生\",\"strFollowUpProcess\":\"第2次随访\"}]}");
        AppCompatActivity hub = open(ARouter.getInstance().build("/Discover/DoctorMissionActivity"));
        View hubRoot = hub.getWindow().getDecorView();
        // Called only to lay the hub's list out, so that row 0 exists to be clicked.
        rowText(hubRoot, R.id.recv, 0, com.qualeza.bloodsugar2.basicres.R.id.tv_title);
        ((RecyclerView) hubRoot.findViewById(R.id.recv)).getChildAt(0).performClick();
        AppCompatActivity missions = startNext();
        View root = missions.getWindow().getDecorView();
        await(() -> listHas(root, R.id.recv, 1));
        assertEquals("医生：李医生", rowText(root, R.id.recv, 0, R.id.tv_doctor_name));
        assertEquals("第2次随访", rowText(root, R.id.recv, 0, R.id.tv_status));

        // Refreshes with an empty answer, then retries from the no-data page with one row (m2);
        // the list must end with exactly one row.
        awaitRetryAfterEmptyRefresh(((com.qualetix.staffs.discover.ui.doctormission.ui.DoctorMissionListActivity) missions)::refreshList,
                root.findViewById(R.id.loading_page), root.findViewById(R.id.recv), "getDoctorMissionList",
                "[{\"id\":\"m2\",\"patientName\":\"李四\",\"ownerDoctorName\":\"李医生\"}]", 1);
    }

    /** Taps the view of that id in the list's row and runs what it posts. */
    private static void tapInRow(View root, int row, int id) {
        // Lays the list out so the row exists; the view with that id must be a TextView.
        rowText(root, R.id.recv, row, id);
        ((RecyclerView) root.findViewById(R.id.recv)).getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J42: 提醒患者 sends the reminder; 查看 on a filled form marks it checked and opens it; 发给医生 sends it and the row says so. */
    @Test
    public void j42_bsEvaluationsToFill() {
        ApiStandIn.seed("getBsEvaluationCount", "{\"code\":0,\"data\":{}}");
        // Row 0 is unfilled; row 1 is filled, not yet sent and not yet checked, which the remind,
        // check and send steps below depend on.
        ApiStandIn.seed("getBsEvaluationList", "{\"code\":0,\"data\":[{\"patientId\":\"p1\",\"name\":\"王五\",\"isFilled\":0},"
                + "{\"patientId\":\"p2\",\"name\":\"赵六\",\"isFilled\":1,\"isSended\":\"0\",\"isNurseChecked\":\"0\"}]}");
        for (String call : new String[]{"sendPatientRemind", "setNurseChecked", "sendToDoctor"}) {
            ApiStandIn.seed(call, "{\"code\":0,\"data\":\"ok\"}");
        }
        View root = openList(ARouter.getInstance().build("/Discover/BsEvaluationListActivity"));
        // openList waits for one row; both rows are needed here.
        await(() -> listHas(root, R.id.recv, 2));
        assertEquals("王五", rowText(root, R.id.recv, 0, R.id.tv_name));
        assertEquals("狀态：未填写", rowText(root, R.id.recv, 0, R.id.tv_status));
        // each tab asks for its own list; the unfilled one with isFilled=0
        com.qualetix.staffs.core.TestStaffsApp.awaitCall("getBsEvaluationList", c -> "0".equals(c.query.get("isFilled")));

        tapInRow(root, 0, R.id.tv_remind_patient);
        // The confirm button is found under the screen's own decor view, and it sends the action.
        root.findViewById(R.id.tv_confirm).performClick();
        // The row text changes only after the request is answered, so the check waits.
        await(() -> "已提醒".equals(rowText(root, R.id.recv, 0, R.id.tv_remind_patient)));
        assertEquals("{\"patientId\":\"p1\"}", ApiStandIn.lastCall("sendPatientRemind").body);
        tapInRow(root, 1, R.id.tv_check);
        // The form opens through a start the test must wait for; optType 2 comes from checking a
        // filled form.
        assertEquals(2, started().getIntExtra("optType", 0));
        // The rowText call lays the list out again before each check; the red dot disappears once
        // the row is marked checked.
        await(() -> rowText(root, R.id.recv, 1, R.id.tv_name) != null && ((RecyclerView) root.findViewById(R.id.recv)).getChildAt(1)
                .findViewById(R.id.tv_red_dot).getVisibility() == View.GONE);
        assertEquals("{\"patientId\":\"p2\"}", ApiStandIn.lastCall("setNurseChecked").body);
        // Exactly one reminder call shows that checking the form did not send another reminder.
        assertEquals(1, ApiStandIn.calls().stream().filter(c -> c.path.equals("sendPatientRemind")).count());
        tapInRow(root, 1, R.id.tv_send_to_doctor);
        root.findViewById(R.id.tv_confirm).performClick();
        await(() -> "已发医生".equals(rowText(root, R.id.recv, 1, R.id.tv_send_to_doctor)));
        assertEquals("{\"patientId\":\"p2\"}", ApiStandIn.lastCall("sendToDoctor").body);
    }

    @Test
    public void j43_questionnaireHistory() {
        ApiStandIn.seed("getQuestionnaireHistoryList", "{\"code\":0,\"data\":[{\"id\":\"q1\",\"title\":\"睡眠问卷\",\"startTime\":\"2024-05-01\",\"submitCount\":3,\"patientCount\":10,\"status\":\"1\"}]}");
        View root = openList(ARouter.getInstance().build("/Discover/QuestionnaireHistoryListActivity"));
        assertEquals("睡眠问卷", rowText(root, R.id.recv, 0, R.id.tv_questionnaire_name));
        // submitCount 3 and patientCount 10 are shown as 3/10; status 1 gives the button text 停用.
        assertEquals("3/10", rowText(root, R.id.recv, 0, R.id.tv_fill_schedule));
        assertEquals("停用", rowText(root, R.id.recv, 0, R.id.tv_operate_button));
    }

    /** J44: the ward rounds to do; a VIP-renewal round submitted on its page reloads the renewal list and its counts. */
    @Test
    public void j44_wardRoundsToDo() throws Exception {
        ApiStandIn.seed("countMission", "{\"code\":0,\"data\":{}}");
        ApiStandIn.seed("listMission", "{\"code\":0,\"data\":[{\"roundsTaskId\":\"r1\",\"patientId\":\"p1\",\"displayName\":\"陈六\",\"age\":\"61\"}]}");
        View root = openList(ARouter.getInstance().build("/Discover/CheckRoomActivity"));
        assertEquals("陈六", rowText(root, R.id.recv, 0, R.id.tv_name));
        // The age 61 is shown with the suffix 岁.
        assertEquals("61岁", rowText(root, R.id.recv, 0, R.id.tv_age));
        // leaving the page drops its tab fragments without a crash
        Robolectric.buildActivity(com.qualetix.staffs.discover.ui.checkroom.CheckRoomActivity.class).setup().pause().stop().destroy();

        ApiStandIn.seed("countVipRenewByPatient", "{\"code\":0,\"data\":{\"notHandled\":\"2\",\"handled\":\"0\"}}");
        ApiStandIn.seed("listVipRenewByPatient", "{\"code\":0,\"data\":[{\"roundsTaskId\":\"t1\",\"patientId\":\"p1\",\"displayName\":\"陈六\"},"
                + "{\"roundsTaskId\":\"t2\",\"patientId\":\"p2\",\"displayName\":\"林七\"}]}");
        View renew = openList(ARouter.getInstance().build("/Discover/CheckRoomVipRenewActivity"));
        await(() -> listHas(renew, R.id.recv, 2));
        // Row 1 is round t2, so the page it opens must carry t2.
        tapInRow(renew, 1, R.id.tv_goto_handle);
        AppCompatActivity round = startNext();
        assertTrue(round.getIntent().getStringExtra("url").contains("roundsTaskId=t2"));
        // Seeded again before the submit, so the reload it triggers gets one row and a pending
        // count of 1, shown as 待处理(1).
        ApiStandIn.seed("countVipRenewByPatient", "{\"code\":0,\"data\":{\"notHandled\":\"1\",\"handled\":\"1\"}}");
        ApiStandIn.seed("listVipRenewByPatient", "{\"code\":0,\"data\":[{\"roundsTaskId\":\"t1\",\"patientId\":\"p1\",\"displayName\":\"陈六\"}]}");
        pageSends(round, "submitSuccess", "{}");
        await(() -> ((RecyclerView) renew.findViewById(R.id.recv)).getAdapter().getItemCount() == 1
                && "待处理(1)".contentEquals(((TextView) renew.findViewById(R.id.tv_un_handle)).getText()));
        assertEquals("陈六", rowText(renew, R.id.recv, 0, R.id.tv_name));
        // An empty lastId means the reload asked for the first page again rather than a page after
        // the last row.
        assertEquals("", ApiStandIn.lastCall("listVipRenewByPatient").query.get("lastId"));
    }

    @Test
    public void j45_rwciPatients() {
        ApiStandIn.seed("rwciCount", "{\"code\":0,\"data\":{}}");
        // This list's data is paged, with totalPages and content, unlike the plain arrays used by
        // the other lists.
        ApiStandIn.seed("getRwciList", "{\"code\":0,\"data\":{\"totalPages\":1,\"content\":[{\"displayName\":\"周七\",\"age\":\"50\",\"doctorStaffName\":\"李医生\"}]}}");
        View root = openList(ARouter.getInstance().build("/Discover/RwciActivity"));
        assertEquals("周七", rowText(root, R.id.recv, 0, R.id.tv_name));
        assertEquals("所属医生：李医生", rowText(root, R.id.recv, 0, R.id.tv_doctor));
        // leaving the page drops its two tab fragments without a crash
        Robolectric.buildActivity(com.qualetix.staffs.discover.ui.rwci.RwciActivity.class).setup().pause().stop().destroy();
    }

    @Test
    public void j46_ordersListed() {
        ApiStandIn.seed("getOrderList", "{\"code\":0,\"data\":[{\"orderId\":\"o1\",\"orderNo\":\"N1\",\"patientName\":\"张三\",\"productName\":\"远程干预\",\"staffName\":\"李医生\",\"orderStatusStr\":\"待支付\"}]}");
        View root = openList(ARouter.getInstance().build("/Discover/OrderListActivity"));
        assertEquals("远程干预", rowText(root, R.id.recv, 0, R.id.tv_product));
        assertEquals("待支付", rowText(root, R.id.recv, 0, R.id.tv_product_state));

        // a filter that matches no order empties the list
        ApiStandIn.seed("getOrderList", "{\"code\":0,\"data\":[]}");
        // findFragment finds the fragment that owns the list view, which is the one that has the
        // filter dialog.
        com.qualetix.staffs.discover.ui.order.BaseOrderListFragment orders = androidx.fragment.app.FragmentManager.findFragment(root.findViewById(R.id.recv));
        orders.showFilterDialog(root.findViewById(R.id.titlebar));
        root.findViewById(R.id.btn_filter).performClick();
        // The adapter is a BaseQuickAdapter, whose getData gives the rows; the wait ends once the
        // empty answer has replaced them.
        await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.recv)).getAdapter()).getData().isEmpty());
    }

    /** J46: back from WeChat's pay page the order's state is asked; unpaid (the stand-in's default) opens no success page. */
    @Test
    public void j46_weChatPayLeftUnpaid() throws Exception {
        ARouter.getInstance().build("/Discover/WeChatPayActivity").withString("url", "http://h5.example/modules/cds.html#/pay")
                .withString("title", "").withString("orderNo", "N7").withString("type", "memberMarketplace")
                .navigation(RuntimeEnvironment.getApplication());
        // The controller is kept so the test can pause and resume the pay screen, as when the user
        // returns from WeChat.
        org.robolectric.android.controller.ActivityController<?> pay = Robolectric.buildActivity(
                com.qualetix.staffs.discover.ui.myapp.remoteintervention.WeChatPayActivity.class, started()).setup();
        // mwebUrl and redirect_url are joined: …mweb?prepay=1 plus &redirect_url=back gives the
        // URL expected on the next line.
        pageSends((Activity) pay.get(), "sendWeChatUrl", "{\"mwebUrl\":\"https://wx.example/mweb?prepay=1\",\"redirect_url\":\"&redirect_url=back\"}");
        assertEquals("https://wx.example/mweb?prepay=1&redirect_url=back", started().getStringExtra("url"));
        // back from WeChat's page, nothing paid
        pay.pause().resume();
        await(() -> ApiStandIn.lastCall("getMemberMarketplaceState") != null);
        assertEquals("N7", ApiStandIn.lastCall("getMemberMarketplaceState").query.get("orderNo"));
        ApiStandIn.seed("getMemberMarketplaceState", "{\"code\":0,\"data\":{\"success\":\"0\",\"message\":\"订单未支付\"}}");
        // The second resume gets the seeded success 0 and shows its message as a toast.
        pay.pause().resume();
        await(() -> org.robolectric.shadows.ShadowToast.showedToast("订单未支付"));
        assertTrue("订单未支付", org.robolectric.shadows.ShadowToast.showedToast("订单未支付"));
        // started() above consumed the WeChat intent, so any intent left here would be a success
        // page.
        assertEquals("no success page", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** J47: the record page's shop link opens the member mall; its camera request opens the scan screen, whose code goes back to the page. */
    @Test
    public void j47_recordBloodSugarPage() throws Exception {
        AppCompatActivity page = open(ARouter.getInstance().build("/Discover/RecordBloodSugarActivity")
                .withString("url", "http://h5.example/modules/cds.html#/recordBloodSugar?patientId=p1").withString("title", "记录血糖"));
        // After openApp, the browser's last URL must still be the record page, so the WebView was
        // not sent elsewhere.
        android.webkit.WebView browser = pageSends(page, "openApp", "{}");
        assertTrue(shadowOf(browser).getLastLoadedUrl(), shadowOf(browser).getLastLoadedUrl().contains("#/recordBloodSugar?patientId=p1"));
        Intent mall = started();
        assertEquals("com.qualetix.staffs.mine.ui.membermarketplace.MemberMarketplaceActivity", mall.getComponent().getClassName());
        // The mall is opened on the same H5 module, on its bonusShopList route.
        assertTrue(mall.getStringExtra("url").endsWith("/modules/cds.html#/bonusShopList"));
        // the page asks for the camera: the scan screen answers with the code it read, and the page gets it
        pageSends(page, "notifyTheAppToOpenTheCamera", "{}");
        // The scan screen is started for a result, so it is read from the page's pending results,
        // not from plain starts.
        await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.qualetix.staffs.bs.ui.scan.MyDataScanActivity", scan.intent.getComponent().getClassName());
        // receiveResult delivers RESULT_OK and the read code BG-778 to the page's result handling.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("onScanQRCodeSuccess", "BG-778"));
        // The code reaches the page through evaluated JavaScript that calls
        // callTheCameraToScanTheCode.
        assertTrue(shadowOf(browser).getLastEvaluatedJavascript().contains("callTheCameraToScanTheCode")
                && shadowOf(browser).getLastEvaluatedJavascript().contains("BG-778"));
    }
}
