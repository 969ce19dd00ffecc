/*
 * Drives the blood-sugar screens end to end under Robolectric. Each test seeds canned JSON replies
 * into ApiStandIn by endpoint name, navigates an ARouter route, and turns the intent that
 * navigation started into a running activity with open(started()). It then polls with await until
 * lists fill, and checks row text and the query or body that ApiStandIn recorded. setUp resets and
 * starts ApiStandIn before each test. tearDown finishes outstanding calls before clearing
 * ApiStandIn and stored preferences, so neither replies nor a saved user carry into the next test.
 */
package com.qualetix.staffs.bs;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.bs.ui.single.BsSingleListFragment;
import com.qualetix.staffs.bs.ui.tab.BsStandardListFragment;
import com.qualetix.staffs.stub.server.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** J27-J29 from their routes, against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BsJobsTest {

    /**
     * Reply for endpoints whose outcome the screens read only as success: code 0, no data.
     */
    private static final String OK = "{\"code\":0,\"data\":null}";

    @Before
    public void setUp() {
        // Reset comes before start so seeds and recorded calls from an earlier test are gone
        // before any request is answered.
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // Outstanding calls are finished first so no reply lands after the reset below.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
        com.netease.nimlib.standin.NimStandIn.reset();
        com.qualetix.staffs.core.BaseStorage.getAppPrefs().clear();
        com.qualetix.staffs.core.BaseStorage.getUserPrefs().clear();
        com.qualeza.bloodsugar2.common.util.SpHelper.getInstance().remove("UserInfo");
    }

    /** Follows the route as the app does and starts the page it opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent next) throws Exception {
        // A null intent means the route or click started nothing; this fails with a readable
        // message instead of a NullPointerException on getComponent.
        assertNotNull("no page was started", next);
        // The activity class is taken from the intent's explicit component name, so the test needs
        // no compile-time reference to it. The cast trusts the caller's T.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible. Idling the main
        // looper then runs posted work such as fragment commits and list updates.
        T page = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static Intent started() {
        // Pops the next queued started-activity intent, so each call returns a different one, and
        // null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row at position of list, laid out so its views can be read and tapped. */
    public static View row(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 1080 wide and at most 5000 tall so view
        // holders exist. A position not bound within that space yields null, and itemView then
        // throws. Calling it again after data changes rebinds the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds one feed moment with fixed ids m1, p1 and ms1. isCheck is spliced in as a JSON
     * string, but likers goes in raw, so callers pass a JSON array such as "[]". nthTest 2 feeds
     * the measurement-count label checked later.
     */
    public static String moment(String isCheck, String likers) {
        return "{\"momentId\":\"m1\",\"patientId\":\"p1\",\"sortTimestamp\":\"1700\",\"detail\":{\"measureId\":\"ms1\","
                + "\"patientId\":\"p1\",\"displayName\":\"张三\",\"sugarValue\":\"11.2\",\"resultType\":3,\"timeType\":1,"
                + "\"nthTest\":2,\"isAllowLike\":1,\"isAllowCheck\":\"1\",\"isCheck\":\"" + isCheck + "\",\"likeList\":" + likers + "}}";
    }

    /** J27: the feed shows a patient's record; liking and checking it reload the row with the new state; its calorie block opens the diary. */
    @Test
    public void j27_feedRowIsLikedAndChecked() throws Exception {
        // Both list endpoints are seeded so every tab's first load is answered, not only the one
        // under test.
        ApiStandIn.seed("getAllBsMomentList", "{\"code\":0,\"data\":[" + moment("0", "[]") + "]}");
        ApiStandIn.seed("getBsMomentList", "{\"code\":0,\"data\":[]}");
        ApiStandIn.seed("likeBs", OK);
        ApiStandIn.seed("checkBs", OK);
        ARouter.getInstance().build("/GroupBs/BsStandardListActivity").navigation();
        FragmentActivity page = open(started());
        // The page's first fragment is the tab host; its first tab holds the list checked here.
        BsStandardListFragment tabs = (BsStandardListFragment) page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = tabs.getFragments().get(0).getRecv();
        await("the record", () -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("张三", text(row, R.id.tv_nick_name));
        assertEquals("11.2", text(row, R.id.tv_bs_value));
        assertEquals("第2次测量", text(row, R.id.tv_measure_times));
        // With isCheck "0" and isAllowCheck "1", the check button must be visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_check).getVisibility());

        // Seeded before the click because the liked row is reloaded from getBsMomentDetail. This
        // reply carries one liker, whose name the row must then show.
        ApiStandIn.seed("getBsMomentDetail", "{\"code\":0,\"data\":" + moment("0", "[{\"userName\":\"护士甲\"}]") + "}");
        row.findViewById(R.id.iv_like_or_not).performClick();
        // row is fetched again inside the condition because the reloaded row may be bound to a
        // different view.
        await("the liked row", () -> text(row(list, 0), R.id.tv_likers).equals("护士甲"));
        // A like posts only the measure id as its body.
        assertEquals("{\"measureId\":\"ms1\"}", ApiStandIn.lastCall("likeBs").body);

        // The checked reply also gains a calDiary, spliced in after nthTest, so the calorie block
        // clicked below exists in the row.
        ApiStandIn.seed("getBsMomentDetail", "{\"code\":0,\"data\":" + moment("1", "[{\"userName\":\"护士甲\"}]").replace("\"nthTest\":2",
                "\"nthTest\":2,\"calDiary\":{\"eatTime\":\"08:00\",\"totalCalorie\":\"350\",\"diaryItems\":[{}]}") + "}");
        // The row is fetched fresh rather than reusing row, since the like reload may have rebound
        // it.
        row(list, 0).findViewById(R.id.tv_check).performClick();
        await("the checked mark", () -> row(list, 0).findViewById(R.id.iv_state).getVisibility() == View.VISIBLE);
        // A checked row hides its check button as well as showing the state mark.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_check).getVisibility());
        assertEquals("{\"measureId\":\"ms1\"}", ApiStandIn.lastCall("checkBs").body);

        // the calorie block opens the patient's calorie diary (the nurse's page variant), a screen the app declares
        com.qualetix.staffs.core.bean.UserBean nurse = new com.qualetix.staffs.core.bean.UserBean();
        // A user with business role 2 is saved before the click, so the click runs with that
        // session user.
        nurse.setBusinessRoleId(2);
        com.qualetix.staffs.core.util.UserSession.saveUser(nurse);
        row(list, 0).findViewById(R.id.cl_calorie).performClick();
        Intent calorie = started();
        assertEquals("卡路里日记", calorie.getStringExtra("title"));
        assertTrue(calorie.getStringExtra("url"), calorie.getStringExtra("url").contains("#/calorie?patientId=p1"));
        // resolveActivity proves the started intent matches an activity the manifest declares, not
        // just that some intent was built.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(calorie, 0));
    }

    /** J28: an unhandled warning is checked, then the history (from the title bar) lists handled warnings. */
    @Test
    public void j28_warningIsCheckedAndHistoryOpens() throws Exception {
        // The value is changed to 15.6 so the row assertion proves the data came from this reply.
        ApiStandIn.seed("getBsMomentList", "{\"code\":0,\"data\":[" + moment("0", "[]").replace("11.2", "15.6") + "]}");
        ApiStandIn.seed("checkBs", OK);
        ApiStandIn.seed("getBsMomentDetail", "{\"code\":0,\"data\":" + moment("1", "[]") + "}");
        ARouter.getInstance().build("/GroupBs/BsWarningNotHandleListActivity").withString("staffId", "s1").navigation();
        FragmentActivity page = open(started());
        RecyclerView list = page.findViewById(R.id.recv);
        await("the warning", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("15.6", text(row(list, 0), R.id.tv_bs_value));
        // The warning list's request must carry the warning flag, the unhandled status and the
        // staff id passed as a route extra.
        java.util.Map<String, String> asked = ApiStandIn.lastCall("getBsMomentList").query;
        assertEquals("1", asked.get("isWarning"));
        assertEquals("0", asked.get("handleStatus"));
        assertEquals("s1", asked.get("staffId"));
        row(list, 0).findViewById(R.id.tv_check).performClick();
        await("the checked mark", () -> row(list, 0).findViewById(R.id.iv_state).getVisibility() == View.VISIBLE);

        // Seeded before the title-bar tap so the history page's first load is answered.
        ApiStandIn.seed("bsWarningMeasureListCommon", "{\"code\":0,\"data\":[{\"measureId\":\"w2\",\"measureTimestamp\":\"17\","
                + "\"nickname\":\"李四\",\"sugarValue\":\"2.9\",\"resultType\":1}]}");
        ((com.qualeza.bloodsugar2.basicres.widget.TitleBar) page.findViewById(R.id.titlebar)).mContainerRight.performClick();
        FragmentActivity history = open(started());
        RecyclerView handled = history.findViewById(R.id.recv);
        await("the handled warnings", () -> handled.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(row(handled, 0), R.id.tv_nick_name));
        assertEquals("2.9", text(row(handled, 0), R.id.tv_bs_value));
        assertEquals("s1", ApiStandIn.lastCall("bsWarningMeasureListCommon").query.get("staffId"));
        // History sends handleFlag 9 along with the staff id carried over from the warning page.
        assertEquals("9", ApiStandIn.lastCall("bsWarningMeasureListCommon").query.get("handleFlag"));
    }

    /** J29: replies to the staff's comments, with the unread count on the tab; a reply opens its record. */
    @Test
    public void j29_replyMessagesOpenTheirRecord() throws Exception {
        // The unreadComment count of 2 must show in the first tab's title.
        ApiStandIn.seed("getUnreadCommentsNum", "{\"code\":0,\"data\":{\"unreadComment\":\"2\",\"unreadReportComment\":\"0\"}}");
        ApiStandIn.seed("replyCommentList", "{\"code\":0,\"data\":[{\"commentId\":\"c1\",\"nickname\":\"张三\",\"content\":\"谢谢护士\","
                + "\"commentTime\":\"10:20\",\"measureId\":\"ms1\",\"momentId\":\"m1\"}]}");
        ApiStandIn.seed("getBsMomentDetail", "{\"code\":0,\"data\":" + moment("0", "[]") + "}");
        ARouter.getInstance().build("/GroupBs/BsMessageListActivity").navigation();
        FragmentActivity page = open(started());
        com.google.android.material.tabs.TabLayout tabs = page.findViewById(R.id.tab);
        // contentEquals compares the tab's CharSequence text, which need not be a String.
        await("the unread count", () -> "血糖记录(2)".contentEquals(tabs.getTabAt(0).getText()));
        // The reply list lives in the first fragment's view, not in the activity's own layout.
        RecyclerView list = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recv);
        await("the replies", () -> list.getAdapter().getItemCount() == 1);
        View reply = row(list, 0);
        assertEquals("谢谢护士", text(reply, R.id.tv_comment));

        // Tapping a reply must start the record page, whose request carries the reply's measureId.
        reply.performClick();
        FragmentActivity detail = open(started());
        RecyclerView record = detail.findViewById(R.id.recv);
        // The adapter may not be attached yet when the page opens, so it is null-checked before
        // counting.
        await("the record", () -> record.getAdapter() != null && record.getAdapter().getItemCount() == 1);
        assertEquals("11.2", text(row(record, 0), R.id.tv_bs_value));
        assertEquals("ms1", ApiStandIn.lastCall("getBsMomentDetail").query.get("measureId"));
    }

    /** The main screen's blood-sugar tab shows the patients' health data page (the bs tab route). */
    @Test
    public void mainScreenBloodSugarTabShowsTheHealthDataPage() throws Exception {
        com.qualetix.staffs.core.BaseStorage.getAppPrefs().put("UserToken", "tk-9");
        ARouter.getInstance().build("/StaffsMain/MainActivity").navigation();
        FragmentActivity main = open(started());
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.home_bs);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("BloodSugar");
        // String.valueOf(tab) makes a failure show null or the wrong fragment instead of a bare
        // false.
        assertTrue(String.valueOf(tab), tab instanceof com.qualetix.staffs.bs.ui.healthdata.WVPatientDataFragment);
        assertTrue(tab.isVisible());
        String url = ((com.qualetix.staffs.bs.ui.healthdata.WVPatientDataFragment) tab).webView.getUrl();
        // Only the URL's ending is checked, so the host and base path may vary.
        assertTrue(url, url.endsWith("/modules/cds.html#/myData?showTopTabs=1"));
    }

    /** A VIP filter from the quick menu reloads that tab with the member type and retitles the page. */
    @Test
    public void vipFilterReloadsTheTabAndRetitlesThePage() throws Exception {
        ApiStandIn.seed("getAllBsMomentList", "{\"code\":0,\"data\":[]}");
        ApiStandIn.seed("getBsMomentList", "{\"code\":0,\"data\":[" + moment("0", "[]") + "]}");
        ARouter.getInstance().build("/GroupBs/BsStandardListActivity").navigation();
        FragmentActivity page = open(started());
        BsStandardListFragment tabs = (BsStandardListFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Index 1 is the standard tab, which loads from getBsMomentList. The all-records endpoint
        // is seeded empty here, so only this tab has a row.
        BsSingleListFragment standard = tabs.getFragments().get(1);
        await("the standard tab", () -> standard.getRecv() != null && standard.getRecv().getAdapter().getItemCount() == 1);
        // Reseeded empty before the filter, so the reload's reply differs from the first load.
        ApiStandIn.seed("getBsMomentList", "{\"code\":0,\"data\":[]}");
        // The label argument becomes the title prefix checked below; the member type goes into the
        // reload's query.
        standard.setParam("41", "VIP会员");
        // the other tabs' first requests may still arrive after the reload
        ApiStandIn.Call reload = com.qualetix.staffs.core.TestStaffsApp.awaitCall("getBsMomentList", c -> "41".equals(c.query.get("patientMemberType")));
        // The reload keeps the standard tab's isNormal of 1 alongside the new filter.
        assertEquals("1", reload.query.get("isNormal"));
        TextView title = tabs.getView().findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_title);
        assertEquals("VIP会员-血糖远程监测中心", title.getText().toString());
    }

    /** The message list opened for unread replies asks for the unread ones only. */
    @Test
    public void unreadMessagesComeFromTheUnreadList() throws Exception {
        // isDeleted "1" must make the row show the deleted-comment text instead of the comment's
        // content.
        ApiStandIn.seed("unreadReplyCommentList", "{\"code\":0,\"data\":[{\"commentId\":\"c9\",\"nickname\":\"王五\",\"content\":\"收到\",\"isDeleted\":\"1\"}]}");
        // isUnread true selects the unread endpoint; no other reply-list endpoint is seeded.
        ARouter.getInstance().build("/GroupBs/BsMessageListActivity").withBoolean("isUnread", true).navigation();
        FragmentActivity page = open(started());
        RecyclerView list = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recv);
        await("the unread replies", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("该评论已删除", text(row(list, 0), R.id.tv_comment));
        assertNotNull(ApiStandIn.lastCall("unreadReplyCommentList"));
    }
}
