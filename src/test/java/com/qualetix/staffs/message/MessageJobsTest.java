/*
 * Robolectric tests drive the IM screens through ARouter routes and check what the screens show
 * and what NimStandIn records. Each test navigates a route, takes the activity Intent that
 * navigation started, builds that activity with Robolectric, then types, clicks and drains the
 * main looper before checking views and stored messages. Login and cleanup are delegated to
 * ChatJobsTest, so both tests run as account nurse1. The static `last` controller lets a test tear
 * down the chat it opened before it hosts another screen.
 */
package com.qualetix.staffs.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.NimStandIn;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.widget.drop.DropFake;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J67–J69: conversations with unread counts, a 1:1 chat, a team chat, over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    @Before
    public void logIn() {
        ChatJobsTest.logInNurseBesidePatient();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so whatever ChatJobsTest.finishAndReset clears
        // does not reach the next test.
        ChatJobsTest.finishAndReset();
    }

    @Test
    public void chatWithPatientAndSeeUnreadInConversations() {
        assertEquals("nurse1", NimStandIn.loggedInAccount());
        // open returns the routed activity already set up and idled, so its title can be read at
        // once.
        AppCompatActivity chat = open(ARouter.getInstance().build("/ImMessage/BusinessP2PMessageActivity").withString("account", "pat7"));
        assertEquals("张三", ((TextView) chat.findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_title)).getText().toString());

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("您好，今天血糖怎样？");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // The send is checked only after the main looper is drained, so any work the click posted
        // has run.
        idle();
        List<IMMessage> sent = NimStandIn.messagesOf("pat7");
        // Only the newest message for pat7 is compared, so earlier messages stored for that
        // account do not affect the result.
        assertEquals("您好，今天血糖怎样？", sent.get(sent.size() - 1).getContent());
        assertTrue(listShows(chat, "您好，今天血糖怎样？"));

        // the patient answers while the nurse is on the Messages tab
        last.pause().stop().destroy();
        NimStandIn.deliverText("pat7", "nurse1", "有点高");
        // A bare AppCompatActivity hosts the routed fragment, and commitNow attaches it
        // synchronously so its views exist on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/StaffsMessage/MessageFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        // idleFor moves the looper clock 300 ms forward, so tasks delayed up to then also run,
        // which a plain idle() would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecyclerView list = host.findViewById(com.qualeza.bloodsugar2.basicres.R.id.recycler_view);
        // Robolectric does not lay out views by itself, so measuring and laying out into a 1000 by
        // 2000 box makes the RecyclerView attach rows for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("张三", ((TextView) row.findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_nickname)).getText().toString());
        assertEquals("有点高", ((TextView) row.findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_message)).getText().toString());
        assertEquals("1", ((DropFake) row.findViewById(com.qualeza.bloodsugar2.basicres.R.id.unread_number_tip)).getText());
    }

    @Test
    public void teamChatShowsTeamAndSends() {
        // Team t1 gets two members, which is the count the title is expected to show in brackets.
        NimStandIn.createTeam("t1", "糖友群", "nurse1", "pat7");
        AppCompatActivity chat = open(ARouter.getInstance().build("/ImMessage/BusinessTeamMessageActivity").withString("account", "t1"));
        assertEquals("糖友群（2）", ((TextView) chat.findViewById(com.qualeza.bloodsugar2.basicres.R.id.tv_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("大家好");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        idle();
        List<IMMessage> got = NimStandIn.messagesOf("pat7");
        assertEquals("大家好", got.get(got.size() - 1).getContent());

        // 群成员: the team's members, asked for by team
        ApiStandIn.seed("getGroupChatMemberList", "{\"code\":0,\"data\":[{\"name\":\"张三\",\"userType\":2},{\"name\":\"王护士\",\"userType\":1}]}");
        ((com.qualeza.bloodsugar2.basicres.widget.TitleBar) chat.findViewById(com.qualeza.bloodsugar2.basicres.R.id.titlebar)).mContainerRight.performClick();
        // Clicking the title bar's right container starts the members screen, and its Intent
        // carries the team id under teamAccId.
        Intent toMembers = shadowOf(chat).getNextStartedActivity();
        assertEquals("t1", toMembers.getStringExtra("teamAccId"));
        AppCompatActivity members = Robolectric.buildActivity(classOf(toMembers), toMembers).setup().get();
        RecyclerView list = members.findViewById(com.qualeza.bloodsugar2.basicres.R.id.recv);
        // The member list fills asynchronously from the seeded response, so the test waits until
        // both seeded members are in the adapter.
        com.qualetix.staffs.core.TestStaffsApp.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("t1", ApiStandIn.lastCall("getGroupChatMemberList").query.get("teamAccId"));
        // only the patient (user type 2) wears the authentication badge
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        int badge = com.qualeza.bloodsugar2.basicres.R.id.iv_authentication;
        // Adapter positions follow the seeded order: position 0 has userType 2 and shows the
        // badge, position 1 has userType 1 and hides it.
        assertEquals(android.view.View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(badge).getVisibility());
        assertEquals(android.view.View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(badge).getVisibility());
    }

    /**
     * The controller of the activity most recently built by open, which the first test uses to
     * pause, stop and destroy its chat.
     */
    private static ActivityController<?> last;

    private static AppCompatActivity open(com.alibaba.android.arouter.facade.Postcard postcard) {
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() drives the new activity through create, start and resume, and the controller is
        // also kept in last for later teardown.
        ActivityController<?> c = last = Robolectric.buildActivity(classOf(intent), intent).setup();
        idle();
        return (AppCompatActivity) c.get();
    }

    /**
     * Loads the activity class named by the Intent's component, and turns a missing class into an
     * AssertionError so the test fails without a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends AppCompatActivity> classOf(Intent intent) {
        try {
            return (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays out messageListView and scans only the rows currently attached; rows without a text
     * body are skipped, and an empty list returns false.
     */
    private static boolean listShows(AppCompatActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.messageListView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.nim_message_item_text_body);
            if (body != null && text.contentEquals(body.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the tasks that are due now on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
