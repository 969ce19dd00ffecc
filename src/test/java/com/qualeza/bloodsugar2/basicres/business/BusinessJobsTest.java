/*
 * Opens app screens by their ARouter paths against ApiStandIn, which is seeded with one JSON reply
 * per endpoint name. Each test checks what the screen shows and what it sent, read back through
 * lastCall's query or body. open() turns a path into the intent it starts and builds that
 * activity. list() reaches a screen's BaseQuickAdapter. await() waits on conditions whose data
 * arrives after setup. setUp and tearDown reset ApiStandIn and clear SpHelper, so seeds and stored
 * role or token values do not carry over between tests.
 */
package com.qualeza.bloodsugar2.basicres.business;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/** basicres business jobs (J79 tags, J80 exercise plan), each from its route with the API stand-in seeded. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

    @Before
    public void setUp() throws Exception {
        // Reset comes before start, and tearDown resets again, so each test sees only the replies
        // it seeds.
        ApiStandIn.reset();
        ApiStandIn.start();
        SpHelper.getInstance().clear();
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
        SpHelper.getInstance().clear();
    }

    /** Navigates the route and starts the screen it opened. */
    private static Activity open(String path, String... extras) {
        // Extras are read as key/value pairs, e.g. ("patientId", "p9") gives one withString; an
        // unpaired trailing key is skipped because the loop needs i + 1 < length.
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            card.withString(extras[i], extras[i + 1]);
        }
        card.navigation(RuntimeEnvironment.getApplication());
        // Navigation only records the intent under Robolectric; the class named in its component
        // is then built with that intent, and a missing class fails the test as an AssertionError.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static BaseQuickAdapter<?, ?> list(Activity a, int id) {
        // Casts directly, so the view must be a RecyclerView with a BaseQuickAdapter, or a
        // ClassCastException is thrown.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /** J79: the tag list shows the staff's tags; adding patients to a tag sends the ticked ones. */
    @Test
    public void tagsListedAndPatientsAdded() {
        ApiStandIn.seed("getTagList", "{\"code\":0,\"data\":[{\"id\":\"t1\",\"name\":\"高危\",\"patientCount\":2,\"type\":\"2\"}]}");
        Activity tags = open("/tag/TagListActivity", "x", "");
        await(() -> list(tags, R.id.recv).getData().size() == 1);
        assertEquals("高危", ((com.qualeza.bloodsugar2.basicres.bean.tag.TagBean) list(tags, R.id.recv).getData().get(0)).getName());

        ApiStandIn.seed("getFilteredTagPatientList", "{\"code\":0,\"data\":[{\"patientId\":\"p1\",\"name\":\"张三\"},"
                + "{\"patientId\":\"p2\",\"name\":\"李四\"},{\"patientId\":\"p3\",\"name\":\"王五\"}]}");
        ApiStandIn.seed("assignTagToPatients", "{\"code\":0,\"data\":{}}");
        Activity add = open("/tag/TagAddPatientActivity", "tagId", "t1");
        BaseQuickAdapter<?, ?> patients = list(add, R.id.recv);
        await(() -> patients.getData().size() == 3);
        // Taps rows 0 and 2 through the adapter's own listener with a null view, leaving row 1, so
        // the request must name p1 and p3 but not p2.
        patients.getOnItemClickListener().onItemClick(patients, null, 0);
        patients.getOnItemClickListener().onItemClick(patients, null, 2);
        add.findViewById(R.id.tv_action).performClick();
        // Waiting for the screen to finish ensures the assign request has been recorded before
        // lastCall reads it.
        await(add::isFinishing);
        ApiStandIn.Call call = ApiStandIn.lastCall("assignTagToPatients");
        assertTrue(call.toString(), call.toString().contains("t1") && call.toString().contains("p1")
                && call.toString().contains("p3") && !call.toString().contains("p2"));
    }

    /** J80: the exercise plan shows its schemes and who updated it; history lists earlier plans. */
    @Test
    public void exercisePlanAndHistory() {
        ApiStandIn.seed("requestExercisePlan", "{\"code\":0,\"data\":{\"updateStaffName\":\"李护士\",\"updatedTime\":\"2024-03-01\","
                + "\"isCreate\":0,\"plans\":[{\"intensityDesc\":\"中等\",\"durationDesc\":\"30分钟\",\"frequencyDesc\":\"每周5次\",\"fitSports\":[\"快走\"]}]}}");
        Activity plan = open("/BaseCore/ExercisePlanDetailActivity", "patientId", "p9");
        await(() -> list(plan, R.id.recv).getData().size() == 1);
        // The route's patientId extra reaches the request as a query parameter.
        assertEquals("p9", ApiStandIn.lastCall("requestExercisePlan").query.get("patientId"));
        // The creator line joins the seeded updatedTime and updateStaffName into one text.
        assertEquals("2024-03-01  李护士 更新", ((TextView) plan.findViewById(R.id.tv_creator)).getText().toString());

        ApiStandIn.seed("requestExercisePlanList", "{\"code\":0,\"data\":[{\"id\":\"h1\",\"updatedTime\":\"2024-01-01\",\"updateStaffName\":\"王\",\"isCreate\":1}]}");
        Activity history = open("/BaseCore/ExercisePlanHistoryListActivity", "patientId", "p9");
        await(() -> list(history, R.id.recv).getData().size() == 1);
        assertEquals("p9", ApiStandIn.lastCall("requestExercisePlanList").query.get("patientId"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list's row at position, laid out. */
    private static android.view.View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recv);
        // Unspecified measure specs plus a fixed 1080x4000 layout make the RecyclerView create
        // view holders; without a layout, findViewHolderForAdapterPosition returns null and
        // itemView throws.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J81: the patient's visits; one opens for editing; reports are picked on the selection screen; saving sends the edit; a refresh shows it. */
    @Test
    public void j81_visitEditedWithReportsAndSaved() {
        ApiStandIn.seed("getReviewStatistics", "{\"code\":0,\"data\":{\"bookFurtherConsultationCount\":\"2\"}}");
        ApiStandIn.seed("getSubsequentVisitList", "{\"code\":0,\"data\":{\"content\":[{\"id\":\"v7\",\"remarkStatus\":\"0\",\"updateUserName\":\"李\"},"
                + "{\"id\":\"v8\",\"remarkStatus\":\"0\",\"updateUserName\":\"赵\"}]}}");
        ApiStandIn.seed("getSubsequentVisitDetail", "{\"code\":0,\"data\":{\"doctorName\":\"王医生\",\"checkList\":[\"血糖\",\"血脂\"],"
                + "\"recordTypes\":[{\"id\":\"r1\",\"name\":\"血常规\"}],\"remark\":\"\"}}");
        ApiStandIn.seed("getReportSelectList", "{\"code\":0,\"data\":[{\"id\":\"r1\",\"name\":\"血常规\"},{\"id\":\"r2\",\"name\":\"尿常规\"}]}");
        ApiStandIn.seed("subsequentVisitSave", "{\"code\":0,\"data\":\"ok\"}");
        Activity visits = open("/StaffsMission/SubsequentVisitDataActivity", "patientId", "p3");
        // Waits for both seeded visits and for the header built from the statistics count "2",
        // which arrive from separate requests.
        await(() -> list(visits, R.id.recv).getData().size() == 2 && "2次".equals(text(visits, R.id.tv_subsequent_all_times_value)));
        assertEquals("p3", ApiStandIn.lastCall("getSubsequentVisitList").query.get("patientId"));
        // The first row's mark button starts the editor for visit v7, as the detail query then
        // shows.
        row(visits, 0).findViewById(R.id.tv_mark).performClick();
        Intent editIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui.SubsequentVisitEditActivity.class, editIntent).setup().get();
        await(() -> "王医生".equals(text(edit, R.id.tv_doctor)));
        assertEquals("v7", ApiStandIn.lastCall("getSubsequentVisitDetail").query.get("id"));
        // The check list is shown numbered, one entry per line, in reply order.
        assertEquals("1.血糖\n2.血脂", text(edit, R.id.tv_check_item));

        edit.findViewById(R.id.tv_report).performClick();
        // Report picking is started for a result and carries the ids already chosen, here r1 from
        // the visit's recordTypes.
        Intent select = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("r1"), select.getStringArrayListExtra("reportIdList"));
        Activity reports = Robolectric.buildActivity(com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui.ReportSelectListActivity.class, select).setup().get();
        BaseQuickAdapter<?, ?> rows = list(reports, R.id.recv);
        await(() -> rows.getData().size() == 2);
        // Tapping row 1 (r2) adds to the preselected r1; the title bar's right action then
        // confirms the choice and sets the result.
        rows.getOnItemClickListener().onItemClick(rows, null, 1);
        ((TitleBar) reports.findViewById(R.id.titlebar)).mContainerRight.performClick();
        // The two activities were built by hand, so the picker's result intent is handed to the
        // editor explicitly.
        shadowOf(edit).receiveResult(select, Activity.RESULT_OK, shadowOf(reports).getResultIntent());
        assertEquals("1.血常规\n2.尿常规", text(edit, R.id.tv_report));

        ((TextView) edit.findViewById(R.id.et_remark)).setText("下周复查");
        edit.findViewById(R.id.tv_save).performClick();
        await(edit::isFinishing);
        String body = ApiStandIn.lastCall("subsequentVisitSave").body;
        // The saved body must carry the visit id, the typed remark and both report ids.
        assertTrue(body, body.contains("\"v7\"") && body.contains("下周复查") && body.contains("\"r1\"") && body.contains("\"r2\""));

        // back on the list, a pull-to-refresh replaces the rows with the edited ones
        ApiStandIn.seed("getSubsequentVisitList", "{\"code\":0,\"data\":{\"content\":[{\"id\":\"v7\",\"remarkStatus\":\"1\",\"updateUserName\":\"王护士\"},"
                + "{\"id\":\"v8\",\"remarkStatus\":\"0\",\"updateUserName\":\"赵\"}]}}");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) visits.findViewById(R.id.srl)).autoRefresh();
        // The row only changes once the reseeded list reply arrives, so this waits for the new
        // editor name on row 0.
        await(() -> "编辑：王护士".equals(((TextView) row(visits, 0).findViewById(R.id.tv_edit_man)).getText().toString()));
        assertEquals(2, list(visits, R.id.recv).getData().size());
        // A refresh asks for pageNum 1 and replaces the rows, leaving 2 rather than 4.
        assertEquals("1", ApiStandIn.lastCall("getSubsequentVisitList").query.get("pageNum"));
    }

    /** J82: the patient's treatment reports are listed in the routed fragment; a stage review opens its web page. */
    @Test
    public void j82_treatmentReportsListedAndOpened() {
        ApiStandIn.seed("getTreatmentReportList", "{\"code\":0,\"data\":{\"content\":[{\"summaryId\":\"s5\",\"type\":1,\"createTime\":\"2024-02-02\"}]}}");
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // With no context, navigation on a fragment route returns the fragment instance; it is
        // hosted in a bare AppCompatActivity.
        androidx.fragment.app.Fragment reports = (androidx.fragment.app.Fragment) ARouter.getInstance()
                .build("/BaseCore/TreatmentReportListFragment").withString("patientId", "p3").navigation();
        // commitNow attaches the fragment at once, so its RecyclerView can be found on the host.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reports).commitNow();
        BaseQuickAdapter<?, ?> rows = list(host, R.id.recv);
        await(() -> rows.getData().size() == 1);
        assertEquals("p3", ApiStandIn.lastCall("getTreatmentReportList").query.get("patientId"));
        rows.getOnItemClickListener().onItemClick(rows, null, 0);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("阶段效果回顾", web.getStringExtra("title"));
        // Opening the type 1 row must start a web page whose url holds both the review section and
        // the row's summaryId s5.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("courseReviewSection") && web.getStringExtra("url").contains("s5"));
    }

    /** J84: the web page from its route answers appSign with role and token, retitles itself, and opens a patient. */
    @Test
    public void j84_webPageBridge() throws Exception {
        // The bridge's appSign answer reads the role and token stored here; role 5 must come back
        // as "doctor".
        SpHelper.getInstance().putInt("appRole", 5);
        SpHelper.getInstance().putString("UserToken", "tok9");
        Activity web = open("/BasicCore/WVCommonActivity", "url", "http://h5.local/faq", "title", "常见问题");
        // The reply to the page goes out as evaluated JavaScript, which the WebView shadow keeps
        // as the last script.
        android.webkit.WebView inner = pageCalls(web, "appSign", "{}");
        String answer = shadowOf(inner).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("doctor") && answer.contains("tok9"));
        pageCalls(web, "appPageTitleSet", "{\"title\":\"帮助中心\"}");
        assertTrue(String.valueOf(((TextView) web.findViewById(R.id.tv_title)).getText()).contains("帮助中心"));

        pageCalls(web, "openApp", "{\"page\":\"PatientDetail\",\"patientId\":\"p8\"}");
        Intent patient = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("p8", patient.getStringExtra("patientId"));

        // a page on another host, followed from this one, gets no token
        SpHelper.getInstance().putString("UserToken", "tok10");
        inner.loadUrl("http://elsewhere.example/page");
        pageCalls(web, "appSign", "{}");
        assertFalse(shadowOf(inner).getLastEvaluatedJavascript().contains("tok10"));
    }

    /** J84: a shared link without a title still opens its page. */
    @Test
    public void j84_linkWithoutATitleOpens() {
        Activity web = open("/BasicCore/WVCommonActivity", "url", "http://h5.local/link");
        // Only the url extra is given; startsWith allows the loaded URL to carry more after the
        // given link.
        String loaded = shadowOf(find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://h5.local/link"));
    }

    /** J84: the service page's phone button dials its number once the call permission is granted. */
    @Test
    public void j84_phoneButtonDialsItsNumberAfterTheGrant() {
        Activity web = open("/BasicCore/WVCommonActivity", "url", "http://h5.local/activate", "title", "服务激活");
        web.findViewById(R.id.iv_save_and_telephone_number).performClick();
        // Robolectric does not run the permission dialog, so the grant is set and
        // onRequestPermissionsResult is called by hand with the screen's own request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        web.onRequestPermissionsResult(com.qualeza.bloodsugar2.lib_x5web.ui.WVX5JsBridgeActivity.REQUEST_CALL_PERMISSION,
                new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the screen itself; the test never passes it.
        assertEquals("tel:10000000000", dial.getDataString());
    }

    /** J84: a page's file input offers the camera, which writes the photo through the app's provider; the photo goes back to the page. */
    @Test
    public void j84_pagePhotoIsTakenIntoTheAppsProvider() throws Exception {
        Activity web = open("/BasicCore/WVCommonActivity", "url", "http://h5.local/upload", "title", "上传");
        android.webkit.WebView inner = find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        android.net.Uri[][] answer = new android.net.Uri[1][];
        // Calls the page's file chooser directly with a callback that keeps the returned uris; the
        // chooser params are null.
        shadowOf(inner).getWebChromeClient().onShowFileChooser(inner, uris -> answer[0] = uris, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        // The chooser's first initial intent is the camera capture intent.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // The camera needs the write-grant flag to save into the content uri.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // Writes a few bytes through the provider, as a camera app would, before the result
        // arrives.
        try (java.io.OutputStream out = web.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result carries no data intent, so the uri handed back to the page must be the
        // EXTRA_OUTPUT one.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(photo, answer[0][0]);
    }

    /** The video browser from its route plays the given video; back leaves. */
    @Test
    public void videoBrowserPlaysThePath() {
        Activity player = open("/BaseCore/VideoBrowserActivity", "videoPath", "file:///sdcard/v.mp4");
        android.widget.VideoView video = find(player.getWindow().getDecorView(), android.widget.VideoView.class);
        assertEquals("file:///sdcard/v.mp4", shadowOf(video).getVideoURIString());
    }

    /** The page calls a bridge handler the way its script does (AndroidBridge.send); returns the browser view. */
    private static android.webkit.WebView pageCalls(Activity page, String handler, String data) {
        android.webkit.WebView inner = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // The bridge object is fetched under the name the page script uses, and send is called by
        // reflection because its type is not visible here; "cb1" is the callback id.
        Object bridge = shadowOf(inner).getJavascriptInterface("AndroidBridge");
        try {
            Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
            send.setAccessible(true);
            send.invoke(bridge, handler, data, "cb1");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Idles so handler work posted to the main looper runs before the caller reads the answer.
        shadowOf(Looper.getMainLooper()).idle();
        return inner;
    }

    /**
     * Depth-first search that checks v itself first and returns the first match; it returns null
     * when none is found, which callers then dereference.
     */
    private static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
