package com.qualetix.staffs.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimStandIn;
import com.qualetix.staffs.discover.ui.document.folder.SharedFolderListActivity;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientMessageAttachment;
import com.qualeza.bloodsugar2.basicres.im.data.IMManager2;
import com.qualeza.bloodsugar2.basicres.ui.PhotoDeletableViewerActivity;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J70–J77: the chat's actions and cards (quick replies, transfer, history, ...), over the IM and API stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static final String NURSE = "{\"userType\":1,\"businessRoleId\":2,\"userId\":\"S1\",\"name\":\"王护士\"}";
    private static final String PATIENT = "{\"userType\":2,\"userId\":\"P7\",\"name\":\"张三\"}";

    @Before
    public void logIn() {
        ApiStandIn.reset();
        ApiStandIn.start();
        NimStandIn.reset();
        NimStandIn.putUser("nurse1", "tok1", "王护士", null, NURSE);
        NimStandIn.putUser("pat7", "tok7", "张三", null, PATIENT);
        SpHelper.getInstance("account").put("im_account", "nurse1");
        SpHelper.getInstance("account").put("im_token", "tok1");
        SpHelper.getInstance().put("appRole", 2);
        IMManager2.getInstance().login(RuntimeEnvironment.getApplication());
        idle();
    }

    @After
    public void tearDown() {
        ApiStandIn.reset();
        NimStandIn.reset();
    }

    /** J71: nurse in a patient chat → 转医生 → confirm → the patient's id is sent and "会话已转接" shows. */
    @Test
    public void patientSessionIsTransferredToDoctor() {
        ApiStandIn.seed("transferSession", "{\"code\":0,\"data\":[]}");
        Activity chat = openChat();
        tapAction(chat, "转医生");
        chat.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        await(() -> "会话已转接".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ApiStandIn.lastCall("transferSession").body.contains("\"patientImAccId\":\"P7\""));
    }

    /** J72: 文件 opens the shared folders for picking; the picked link goes out as "[文件]"; tapping the bubble opens it. */
    @Test
    public void sharedFileLinkIsSentAndOpens() {
        Activity chat = openChat();
        tapAction(chat, "文件");
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SharedFolderListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isSend", false));
        Intent picked = new Intent().putExtra("urlTitle", "控糖手册.pdf").putExtra("link", "https://files.example/guide.pdf");
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, picked);
        idle();
        List<IMMessage> sent = NimStandIn.messagesOf("pat7");
        assertEquals("[文件]", sent.get(sent.size() - 1).getContent());

        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        View row = list.getChildAt(rows(list) - 1);
        assertEquals("控糖手册.pdf", ((TextView) row.findViewById(R.id.tv_url_tilte)).getText().toString());
        row.findViewById(com.netease.nim.uikit.R.id.message_item_content).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://files.example/guide.pdf", web.getStringExtra("url"));
    }

    /** J76: a received "[评测表]" card shows its text; tapping it opens that patient's evaluation page. */
    @Test
    public void evaluationCardOpensThePatientsEvaluation() {
        PatientMessageAttachment card = new PatientMessageAttachment();
        card.message = "张三已填写院外血糖管理评测表";
        card.patientId = "P7";
        NimStandIn.receive("pat7", MessageBuilder.createCustomMessage("nurse1", SessionTypeEnum.P2P, "[评测表]", card));
        Activity chat = openChat();
        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        View row = list.getChildAt(rows(list) - 1);
        assertEquals("张三已填写院外血糖管理评测表", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        row.findViewById(com.netease.nim.uikit.R.id.message_item_content).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("P7", page.getStringExtra("patientId"));
        assertTrue(page.getStringExtra("url").contains("patientId=P7"));
    }

    /** J77: the deletable viewer shows "2/3", deleting the shown photo leaves "2/2", and closing returns the shorter list. */
    @Test
    public void deletingAPhotoReturnsTheShorterList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoDeletableViewerActivity.start(host, new ArrayList<>(Arrays.asList("u1", "u2", "u3")), 1, 7);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity viewer = Robolectric.buildActivity(classOf(started), started).setup().get();
        TitleBar bar = viewer.findViewById(R.id.titlebar);
        assertEquals("2/3", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        bar.mContainerRight.performClick();
        assertEquals("2/2", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        viewer.finish();
        assertEquals(Arrays.asList("u1", "u3"), shadowOf(viewer).getResultIntent().getStringArrayListExtra("result"));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(com.netease.nim.uikit.R.id.nim_message_item_text_body)).getText().toString();
    }

    private static Activity openChat() {
        ARouter.getInstance().build("/ImMessage/BusinessP2PMessageActivity").withString("account", "pat7")
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle();
        return chat;
    }

    private static void tapAction(Activity chat, String title) {
        ViewGroup actions = chat.findViewById(com.netease.nim.uikit.R.id.actionsLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View button = actions.getChildAt(i);
            if (title.contentEquals(((TextView) button).getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    private static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildCount();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
