/*
 * Drives the system-message screens under Robolectric, with ApiStandIn answering each API path
 * from seeded JSON and recording the requests. The first test opens the list by its router path
 * and checks the rows. It then opens an unread message's detail screen for a result and feeds that
 * result back so the row loses its unread dot. The second test opens an already-read detail, then
 * a category 1 list with a header of unread counts. There it marks one row read through a result,
 * runs read-all, and ends with TestStaffsApp's retry check after an empty refresh. Screens are
 * built by hand with open, and asynchronous work is waited on with await.
 */
package com.qualetix.staffs.core;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail2Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgDetail3Activity;
import com.qualetix.staffs.core.business.ui.sysmsg.SysMsgListActivity;
import com.qualetix.staffs.stub.server.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


/** J78 Read system messages: list from its route, a detail, and the unread/read rule. */
@RunWith(RobolectricTestRunner.class)
public class SysMsgTest {

    /** ARouter keeps the Application of its first init across tests: navigate from this test's one. */
    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // Lets outstanding requests finish, then clears ApiStandIn, so nothing started by these
        // screens reaches the next test.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    /**
     * Reads a label/value row: it finds the row by its id in the activity, then the row's
     * edt_right EditText from the shared basicres layout.
     */
    private static String right(Activity activity, int textItemId) {
        View item = activity.findViewById(textItemId);
        return ((EditText) item.findViewById(com.qualeza.bloodsugar2.basicres.R.id.edt_right)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so any requests
        // made in onCreate are already under way when the caller continues.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    @Test
    public void listShowsSeededMessagesAndOpeningOneMarksItRead() {
        // Row m101 is unread (isReaded 0) and carries a createdTime. Row 102 is read and has none,
        // so only the first row should show an unread marker.
        ApiStandIn.seed("getSysMsgList", "{\"code\":0,\"data\":["
                + "{\"id\":\"m101\",\"noticeType\":805,\"noticeTypeDesc\":\"下单成功\",\"remark\":\"订单已提交\",\"isReaded\":0,\"createdTime\":\"2024-03-05 08:30:00\"},"
                + "{\"id\":\"102\",\"noticeType\":806,\"noticeTypeDesc\":\"订单发货\",\"remark\":\"已发货\",\"isReaded\":1}]}");
        // The order fields sit in a nested detail object. productName and orderNo are the two
        // values the detail screen is checked for below.
        ApiStandIn.seed("getSysMsgDetail", "{\"code\":0,\"data\":{\"id\":\"m101\",\"noticeType\":805,\"isReaded\":0,"
                + "\"detail\":{\"productName\":\"血糖仪\",\"orderNo\":\"NO-77\",\"money\":\"199\",\"createTime\":\"2024-03-05\"}}}");
        ApiStandIn.seed("readOneSysMsg", "{\"code\":0,\"data\":\"ok\"}");

        // a system-message notification is showing (id 102); opening the list clears it
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // Notification 102 is posted before the list opens, so the later assertNull shows that
        // opening the list cancelled it.
        nm.notify(102, new android.app.Notification.Builder(RuntimeEnvironment.getApplication(), "sys").setContentTitle("系统通知").build());
        // Navigating with the application as context only records the start. The Intent is taken
        // from the application's shadow and built into an activity by open.
        ARouter.getInstance().build("/StaffsCore/SysMsgListActivity")
                .withString("category", "2").withString("title", "系统消息").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SysMsgListActivity.class.getName(), started.getComponent().getClassName());
        SysMsgListActivity list = open(SysMsgListActivity.class, started);
        RecyclerView recv = list.findViewById(R.id.recv);
        // Rows arrive asynchronously. Waiting for two items also ensures getSysMsgList was sent,
        // so its recorded query can be read.
        await(() -> recv.getAdapter().getItemCount() == 2);
        assertNull(shadowOf(nm).getNotification(102));
        assertEquals("2", ApiStandIn.lastCall("getSysMsgList").query.get("category"));

        // Measuring and laying out to a 1080x1920 frame binds the view holders that
        // findViewHolderForAdapterPosition returns.
        recv.measure(0, 0);
        recv.layout(0, 0, 1080, 1920);
        View row = recv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("下单成功", ((TextView) row.findViewById(R.id.tv_sys_msg_title)).getText().toString());
        assertEquals("订单已提交", ((TextView) row.findViewById(R.id.tv_sys_msg_remark)).getText().toString());
        // The time column shows only the month-day part of createdTime.
        assertEquals("03-05", ((TextView) row.findViewById(R.id.tv_sys_msg_time)).getText().toString());
        // The unread marker follows isReaded: shown for row 0 (0) and hidden for row 1 (1).
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_sys_msg_isreaded).getVisibility());
        assertEquals(View.GONE, recv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_sys_msg_isreaded).getVisibility());

        // tap the unread order message: its detail screen opens for a result
        row.performClick();
        // The row starts its detail for a result, so the Intent is read from the list's own shadow
        // rather than the application's.
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SysMsgDetail2Activity.class.getName(), forResult.intent.getComponent().getClassName());
        // For this unread message, opening SysMsgDetail2Activity fetches the detail by noticeId
        // and then sends readOneSysMsg.
        SysMsgDetail2Activity detail = open(SysMsgDetail2Activity.class, forResult.intent);
        await(() -> ApiStandIn.lastCall("readOneSysMsg") != null);
        assertEquals("m101", ApiStandIn.lastCall("getSysMsgDetail").query.get("noticeId"));
        // productName is shown in the ti_order_number row and orderNo in the ti_courier_companies
        // row.
        assertEquals("血糖仪", right(detail, R.id.ti_order_number));
        assertEquals("NO-77", right(detail, R.id.ti_courier_companies));
        assertEquals("{\"noticeId\":\"m101\"}", ApiStandIn.lastCall("readOneSysMsg").body);

        // back: the detail reports the message read and the list drops its unread dot
        await(() -> readFlag(detail));
        detail.finish();
        // After finish, the shadow holds the result Intent the activity set, and the list acts on
        // its sysMsgIsReaded extra.
        Intent result = shadowOf(detail).getResultIntent();
        assertTrue(result.getBooleanExtra("sysMsgIsReaded", false));
        // receiveResult hands the detail's result code and Intent to the list's onActivityResult,
        // matched by the request Intent.
        shadowOf(list).receiveResult(forResult.intent, shadowOf(detail).getResultCode(), result);
        // Laying out again rebinds row 0 so its updated unread marker can be read.
        recv.measure(0, 0);
        recv.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, recv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_sys_msg_isreaded).getVisibility());
    }

    @Test
    public void readMessageIsNotReportedAgainAndReadAllRefreshesFromTheTop() {
        // This message is already read (isReaded 1). Its courier fields fill the
        // SysMsgDetail3Activity rows.
        ApiStandIn.seed("getSysMsgDetail", "{\"code\":0,\"data\":{\"id\":\"102\",\"noticeType\":806,\"isReaded\":1,"
                + "\"detail\":{\"orderNo\":\"NO-78\",\"expressName\":\"顺丰\",\"expressNo\":\"SF1\"}}}");
        // The screen is opened directly with the extras it reads, not through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SysMsgDetail3Activity.class)
                .putExtra("sysMsgId", "102").putExtra("sysMsgTitle", "订单发货");
        Activity detail = open(SysMsgDetail3Activity.class, intent);
        await(() -> "顺丰".equals(right(detail, R.id.ti_courier_companies_three)));
        // Idling the looper after the detail has shown lets any pending read request go out before
        // the check that none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ApiStandIn.lastCall("readOneSysMsg"));
        detail.finish();
        // The default of true makes this check fail when the extra is missing, so it proves false
        // was actually set.
        assertFalse(shadowOf(detail).getResultIntent().getBooleanExtra("sysMsgIsReaded", true));

        ApiStandIn.seed("getSysMsgList", "{\"code\":0,\"data\":[{\"id\":\"201\",\"noticeType\":813,\"isReaded\":0},{\"id\":\"202\",\"noticeType\":813,\"isReaded\":0}]}");
        ApiStandIn.seed("readAllSysMsg", "{\"code\":0,\"data\":\"ok\"}");
        // Counts arrive as strings per noticeType: 605 has 3, 608 has 0, and 606 and 607 are
        // absent.
        ApiStandIn.seed("countSysMsgUnread", "{\"code\":0,\"data\":[{\"noticeType\":\"605\",\"unreadCount\":\"3\"},{\"noticeType\":\"608\",\"unreadCount\":\"0\"}]}");
        ARouter.getInstance().build("/StaffsCore/SysMsgListActivity").withString("noticeType", "813")
                .withString("category", "1").navigation(RuntimeEnvironment.getApplication());
        SysMsgListActivity list = open(SysMsgListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView recv = list.findViewById(R.id.recv);
        // Two seeded messages give three items, so the message rows sit at positions 1 and 2
        // behind the header.
        await(() -> recv.getAdapter().getItemCount() == 3 && ApiStandIn.lastCall("countSysMsgUnread") != null);
        assertEquals("813", ApiStandIn.lastCall("getSysMsgList").query.get("noticeType"));

        // category 1 heads its list with the plan reminders: their unread counts, and each opens its list
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        recv.measure(0, 0);
        recv.layout(0, 0, 1080, 1920);
        // All four reminder types are requested at once in a single comma-joined noticeType query.
        assertEquals("605,606,607,608", ApiStandIn.lastCall("countSysMsgUnread").query.get("noticeType"));
        // 605 with 3 unread shows a badge with that number, while 608 with 0 keeps its badge
        // hidden.
        assertEquals("3", ((com.qualeza.bloodsugar2.basicres.widget.drop.DropFake) list.findViewById(R.id.df_measure_unread)).getText());
        assertEquals(View.VISIBLE, list.findViewById(R.id.df_measure_unread).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.df_scheme_unread).getVisibility());
        // The header opens its list with a start from the application context, so the Intent comes
        // from the application shadow, carrying noticeType 605 and a fixed title.
        list.findViewById(R.id.cl_measure).performClick();
        Intent plans = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("605", plans.getStringExtra("noticeType"));
        assertEquals("监测方案更新提醒", plans.getStringExtra("title"));
        // the message under the header, opened and read, drops its own unread dot
        recv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // The result is delivered by hand as RESULT_OK with sysMsgIsReaded true, as a detail
        // screen returns after a read.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("sysMsgIsReaded", true));
        recv.measure(0, 0);
        recv.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, recv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sys_msg_isreaded).getVisibility());
        // Only the clicked row changes: position 2 keeps its marker.
        assertEquals(View.VISIBLE, recv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_sys_msg_isreaded).getVisibility());

        // "全部已读": the server marks all read, then the list reloads from the top with what it now answers
        ApiStandIn.seed("getSysMsgList", "{\"code\":0,\"data\":[{\"id\":\"201\",\"noticeType\":813,\"isReaded\":1},{\"id\":\"202\",\"noticeType\":813,\"isReaded\":1}]}");
        // The title bar's right action starts read-all.
        list.findViewById(com.qualeza.bloodsugar2.basicres.R.id.container_title_right).performClick();
        // Two getSysMsgList calls are expected in all: the first load and the reload after
        // readAllSysMsg answers.
        await(() -> ApiStandIn.calls().stream().filter(c -> c.path.endsWith("getSysMsgList")).count() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // readAllSysMsg sends the list's noticeType and category as JSON strings.
        assertEquals("{\"noticeType\":\"813\",\"category\":\"1\"}", ApiStandIn.lastCall("readAllSysMsg").body);
        // An empty lastNoticeId asks for the list from its first page.
        assertEquals("", ApiStandIn.lastCall("getSysMsgList").query.get("lastNoticeId"));
        // Layout runs inside the wait condition, so each poll rebinds rows from the reloaded data
        // until the last message shows as read.
        await(() -> {
            recv.measure(0, 0);
            recv.layout(0, 0, 1080, 1920);
            return recv.getAdapter().getItemCount() == 3 && recv.findViewHolderForAdapterPosition(2) != null
                    && recv.findViewHolderForAdapterPosition(2).itemView
                    .findViewById(R.id.tv_sys_msg_isreaded).getVisibility() == View.GONE;
        });

        // Hands refreshList, the loading page, the list and its path to TestStaffsApp's shared
        // retry check, with a one-message reply for the retry.
        TestStaffsApp.awaitRetryAfterEmptyRefresh(list::refreshList, list.findViewById(R.id.loading_page), recv, "getSysMsgList",
                "[{\"id\":\"203\",\"noticeType\":813,\"isReaded\":0}]", 2);
    }

    /** The detail screen's own "read" flag, set once the server has answered the read request. */
    private static boolean readFlag(Activity detail) {
        // Reads the private isReaded field declared on BaseSysMsgDetailActivity, so the check
        // serves either detail subclass. If the field cannot be found or read, the test fails with
        // an AssertionError instead of reading false.
        try {
            java.lang.reflect.Field field = com.qualetix.staffs.core.business.ui.sysmsg.BaseSysMsgDetailActivity.class
                    .getDeclaredField("isReaded");
            field.setAccessible(true);
            return field.getBoolean(detail);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
