/*
 * Robolectric tests of the IM chat screen's actions and cards: quick replies, transfer to a
 * doctor, history, shared files, photos, video, stickers, evaluation cards, the deletable photo
 * viewer, product recommendations and consultations. Each test starts logged in to NimStandIn as a
 * nurse next to patient pat7, or switches to a doctor. It opens the chat through its route, taps
 * an action by its text, and follows each started screen by building it from the started intent. A
 * child screen's result reaches its parent only when the test passes the child's result intent to
 * receiveResult. Sent messages are read from NimStandIn.messagesOf, and requests from ApiStandIn's
 * recorded calls.
 */
package com.qualetix.staffs.message;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimStandIn;
import com.qualeza.bloodsugar2.basic.service.service.IMService;
import com.qualetix.staffs.discover.ui.document.folder.SharedFolderListActivity;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientCardAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientMessageAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.ProductAttachment;
import com.qualeza.bloodsugar2.basicres.im.data.IMManager2;
import com.qualeza.bloodsugar2.basicres.im.session.consultation.ConsultationPatientListActivity;
import com.qualeza.bloodsugar2.basicres.im.session.product.IMPlatformListActivity;
import com.qualeza.bloodsugar2.basicres.im.session.product.IMProductListActivity;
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

/** J68 photos, videos and stickers, J70–J77: the chat's actions and cards (quick replies, transfer, history, ...), over the IM and API stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Extension JSON for nurse1. Its businessRoleId 2 matches the appRole 2 stored at login.
     */
    private static final String NURSE = "{\"userType\":1,\"businessRoleId\":2,\"userId\":\"S1\",\"name\":\"王护士\"}";
    /**
     * Extension JSON for pat7. Its userType 2 and userId "P7" reappear in the transfer body and
     * the history query.
     */
    private static final String PATIENT = "{\"userType\":2,\"userId\":\"P7\",\"name\":\"张三\"}";

    @Before
    public void logIn() {
        logInNurseBesidePatient();
    }

    /** The API stand-in started, and nurse1 (a nurse) logged in to the IM next to the patient pat7. */
    static void logInNurseBesidePatient() {
        // Reset comes before start, so no seed or call from an earlier test remains. Both users
        // are registered before IMManager2 logs in with the account and token stored in the prefs.
        ApiStandIn.reset();
        ApiStandIn.start();
        NimStandIn.reset();
        NimStandIn.putUser("nurse1", "tok1", "王护士", null, NURSE);
        NimStandIn.putUser("pat7", "tok7", "张三", null, PATIENT);
        SpHelper.getInstance("account").put("im_account", "nurse1");
        SpHelper.getInstance("account").put("im_token", "tok1");
        // appRole 2 is the nurse role; logInAsDoctor stores 5 instead.
        SpHelper.getInstance().put("appRole", 2);
        IMManager2.getInstance().login(RuntimeEnvironment.getApplication());
        // Runs the login's posted main-thread work before any test opens a chat.
        idle();
    }

    @After
    public void tearDown() {
        finishAndReset();
    }

    /** The test's calls answered while its app stands, then the stand-ins emptied. */
    static void finishAndReset() {
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
        NimStandIn.reset();
    }

    /** J70: nurse chat → 快捷回复 → the seeded phrase is listed → 发送 + confirm → it is sent to the patient. */
    @Test
    public void quickReplyIsPickedAndSent() {
        // A single seeded reply, so the list must show exactly one row with that text.
        ApiStandIn.seed("getQuickReplyList", "{\"code\":0,\"data\":{\"content\":[{\"id\":\"q1\",\"content\":\"请按时测血糖\"}]}}");
        Activity chat = openChat();
        tapAction(chat, "快捷回复");
        // The action starts the list for a result. Its intent is kept so the list can be built
        // from it and its result fed back.
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Built from the started intent so the list gets the extras the chat put on it.
        Activity list = Robolectric.buildActivity(classOf(started), started).setup().get();
        RecyclerView recv = list.findViewById(R.id.recv);
        // rows forces a layout; the await polls until the background answer has filled the list.
        await(() -> rows(recv) == 1);
        assertEquals("请按时测血糖", ((TextView) recv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertNotNull(ApiStandIn.lastCall("getQuickReplyList"));

        // Send on the row, then confirm in the dialog, finishes the list with a result intent.
        recv.getChildAt(0).findViewById(R.id.tv_send).performClick();
        idle();
        list.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(list.isFinishing());
        // Robolectric does not pass the child's result back on its own. Handing it to the chat is
        // what makes the chat send the phrase.
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        idle();
        List<IMMessage> sent = NimStandIn.messagesOf("pat7");
        // The last message to pat7 is the one just sent.
        assertEquals("请按时测血糖", sent.get(sent.size() - 1).getContent());
    }

    /** J70 rules: add refuses blank text, saves the trimmed text as a new reply (empty id) and reloads the list; delete asks first. */
    @Test
    public void quickReplyListAddsAndDeletes() {
        ApiStandIn.seed("getQuickReplyList", "{\"code\":0,\"data\":{\"content\":[{\"id\":\"q1\",\"content\":\"请按时测血糖\"}]}}");
        ApiStandIn.seed("saveQuickReply", "{\"code\":0,\"data\":\"ok\"}");
        ApiStandIn.seed("sendQuickReply", "{\"code\":0,\"data\":\"ok\"}");
        // The list is opened on its own through its route, not from a chat.
        ARouter.getInstance().build("/BasicCore/QuickReplyListActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        RecyclerView recv = list.findViewById(R.id.recv);
        await(() -> rows(recv) == 1);

        ((TitleBar) list.findViewById(R.id.titlebar)).mContainerRight.performClick();
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(classOf(started), started).setup().get();
        TitleBar bar = edit.findViewById(R.id.titlebar);
        ((EditText) edit.findViewById(R.id.tv_content)).setText("   ");
        bar.mContainerRight.performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.tv_content)).setText("  记得复测 ");
        // "  记得复测 " is 7 characters, 4 once trimmed. The counter shows 4/3000, so it counts the
        // trimmed text.
        assertEquals("4/3000个字", ((TextView) edit.findViewById(R.id.tv_number_of_words)).getText().toString());
        bar.mContainerRight.performClick();
        // The editor finishes once the save is answered.
        await(edit::isFinishing);
        String body = ApiStandIn.lastCall("saveQuickReply").body;
        // An empty id marks a new reply rather than an edit of an existing one.
        assertTrue(body, body.contains("\"content\":\"记得复测\"") && body.contains("\"id\":\"\""));
        // The number of list loads before the result comes back; the result must bring exactly one
        // more.
        int loads = loads();
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        await(() -> loads() == loads + 1);

        // Delete on the first row shows a confirm dialog. The delete request then carries the
        // reply's id "q1".
        recv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        idle();
        list.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        // the list reloads once the delete is answered
        await(() -> ApiStandIn.lastCall("sendQuickReply") != null && loads() == loads + 2);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiStandIn.lastCall("sendQuickReply").body.contains("\"q1\""));
    }

    /**
     * Counts every recorded getQuickReplyList request since ApiStandIn was last reset.
     */
    private static int loads() {
        return (int) ApiStandIn.calls().stream().filter(c -> c.path.equals("getQuickReplyList")).count();
    }

    /** J71: nurse in a patient chat → 转医生 → confirm → the patient's id is sent and "会话已转接" shows. */
    @Test
    public void patientSessionIsTransferredToDoctor() {
        ApiStandIn.seed("transferSession", "{\"code\":0,\"data\":[]}");
        Activity chat = openChat();
        tapAction(chat, "转医生");
        // The confirm dialog sits in the chat's own window. Confirming sends pat7's userId "P7" as
        // patientImAccId.
        chat.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        await(() -> "会话已转接".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ApiStandIn.lastCall("transferSession").body.contains("\"patientImAccId\":\"P7\""));
    }

    /** J75: a chat opened by the IM service → 历史记录 → the server's older messages are listed. */
    @Test
    public void historyActionListsServerMessages() {
        // Two messages, newest first from the server: m2 at 1700000600000, then m1 at
        // 1700000000000.
        ApiStandIn.seed("getMessageHistory", "{\"code\":0,\"data\":{\"participant2\":{\"userType\":\"2\",\"userId\":\"P7\"},"
                + "\"messages\":[{\"messageIdClient\":\"m2\",\"msgTimestamp\":\"1700000600000\",\"fromUserAccId\":\"pat7\",\"msgType\":\"0\",\"msgBody\":\"{\\\"msg\\\":\\\"昨天空腹8.2\\\"}\"},"
                + "{\"messageIdClient\":\"m1\",\"msgTimestamp\":\"1700000000000\",\"fromUserAccId\":\"nurse1\",\"msgType\":\"0\",\"msgBody\":\"{\\\"msg\\\":\\\"血糖多少？\\\"}\"}]}}");
        // Opens the chat through the IM service instead of the chat route.
        IMService im = (IMService) ARouter.getInstance().build("/IM/IMServiceImpl").navigation();
        im.openSession(RuntimeEnvironment.getApplication(), "pat7", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle();
        tapAction(chat, "历史记录");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity history = Robolectric.buildActivity(classOf(started), started).setup().get();
        RecyclerView list = history.findViewById(R.id.message_list_view);
        // Two rows. Below, the first row shows m1's text and the second m2's, so the list runs
        // from older to newer, the reverse of the server's order.
        await(() -> rows(list) == 2);
        assertEquals("张三的历史记录", ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("血糖多少？", text(list.getChildAt(0)));
        assertEquals("昨天空腹8.2", text(list.getChildAt(1)));
        ApiStandIn.Call call = ApiStandIn.lastCall("getMessageHistory");
        // participant2 is the patient: userType "2" and userId "P7", as in PATIENT.
        assertEquals("2", call.query.get("participant2UserType"));
        assertEquals("P7", call.query.get("participant2UserId"));
    }

    /** J72: 文件 opens the shared folders for picking; the picked link goes out as "[文件]"; tapping the bubble opens it. */
    @Test
    public void sharedFileLinkIsSentAndOpens() {
        Activity chat = openChat();
        tapAction(chat, "文件");
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SharedFolderListActivity.class.getName(), started.getComponent().getClassName());
        // isSend true opens the folders in picking mode.
        assertTrue(started.getBooleanExtra("isSend", false));
        // Builds the result a folder pick returns: a title and a link.
        Intent picked = new Intent().putExtra("urlTitle", "控糖手册.pdf").putExtra("link", "https://files.example/guide.pdf");
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, picked);
        idle();
        List<IMMessage> sent = NimStandIn.messagesOf("pat7");
        // The message content is "[文件]"; the title and link appear in the row's card below.
        assertEquals("[文件]", sent.get(sent.size() - 1).getContent());

        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        // rows(list) - 1 is the last laid-out row, the newest message.
        View row = list.getChildAt(rows(list) - 1);
        assertEquals("控糖手册.pdf", ((TextView) row.findViewById(R.id.tv_url_tilte)).getText().toString());
        // A tap on the bubble's content starts a page with the link as its url extra.
        row.findViewById(com.netease.nim.uikit.R.id.message_item_content).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://files.example/guide.pdf", web.getStringExtra("url"));
    }

    /** J68 photos and video: without camera and storage the action explains first; once allowed, picked photos go out as images; a chosen video goes out as a video; each shows as itself and a tap opens its viewer. */
    @Test
    public void pickedPhotosAndVideoAreSent() throws Exception {
        Activity chat = openChat();
        tapAction(chat, "图片");
        // Without the permissions, the action shows an explanation dialog first.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Drains every start recorded since. Each must have requestCode -1, the code Robolectric
        // records for a plain start, so no picker was started for a result.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
             opened != null; opened = shadowOf(chat).getNextStartedActivityForResult()) {
            assertEquals("no picker before the permissions", -1, opened.requestCode);
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // After the grant, the same action starts the picker for a result.
        tapAction(chat, "图片");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // Two small real image files in the cache dir, so the compression step has something
            // to read.
            java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(photo.getPath());
        }
        // The picker's answer is the list of chosen paths under Matisse's selection extra.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        // Waits for at least two messages, one per photo.
        await(() -> NimStandIn.messagesOf("pat7").size() >= 2);
        List<IMMessage> sent = NimStandIn.messagesOf("pat7");
        assertEquals(com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.image, sent.get(sent.size() - 1).getMsgType());
        // each photo is compressed on its own thread: they may go out in either order
        java.util.Set<String> names = new java.util.HashSet<>();
        for (IMMessage photo : sent.subList(sent.size() - 2, sent.size())) {
            names.add(((com.netease.nimlib.sdk.msg.attachment.FileAttachment) photo.getAttachment()).getDisplayName());
        }
        assertEquals(new java.util.HashSet<>(Arrays.asList("a.jpg", "b.jpg")), names);
        // the list shows the last photo itself; a tap opens the viewer on it, among the chat's 2 photos
        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        View row = list.getChildAt(rows(list) - 1);
        // The thumbnail holds a BitmapDrawable, so the photo itself is shown and not a
        // placeholder.
        assertTrue(((android.widget.ImageView) row.findViewById(com.netease.nim.uikit.R.id.message_item_thumb_thumbnail))
                .getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        row.findViewById(com.netease.nim.uikit.R.id.message_item_content).performClick();
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The viewer receives the tapped message itself, matched by uuid.
        assertEquals(sent.get(sent.size() - 1).getUuid(), ((IMMessage) watch.getSerializableExtra("INTENT_EXTRA_IMAGE")).getUuid());
        androidx.viewpager.widget.ViewPager pager = Robolectric.buildActivity(classOf(watch), watch).setup().get()
                .findViewById(com.netease.nim.uikit.R.id.view_pager_image);
        // The pager covers both photos in the chat and opens on index 1, the second and last one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // 视频 → 从相册选择: the chosen video is copied and sent as a video message
        tapAction(chat, "视频");
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the dialog's list, the second option, starts the gallery for a result, limited
        // to video types.
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("video/*", gallery.getType());
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.mp4");
        // Three bytes are enough, since only the file's name and its copy are checked.
        java.nio.file.Files.write(video.toPath(), new byte[]{4, 5, 6});
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
        // Three messages now: two photos and the video.
        await(() -> NimStandIn.messagesOf("pat7").size() >= 3);
        IMMessage clip = NimStandIn.messagesOf("pat7").get(NimStandIn.messagesOf("pat7").size() - 1);
        assertEquals(com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.video, clip.getMsgType());
        assertEquals("walk.mp4", ((com.netease.nimlib.sdk.msg.attachment.FileAttachment) clip.getAttachment()).getDisplayName());
        // the list shows it as a video; a tap plays it in the app's video viewer
        row = list.getChildAt(rows(list) - 1);
        // The row's label is "[视频] " followed by the file's display name.
        assertEquals("[视频] walk.mp4", ((TextView) row.findViewById(com.netease.nim.uikit.R.id.message_item_thumb_label)).getText().toString());
        row.findViewById(com.netease.nim.uikit.R.id.message_item_content).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.qualeza.bloodsugar2.basicres.ui.VideoBrowserActivity.class, classOf(player));
        // The path is read from the last message under nurse1. The player must get that same path,
        // and the copied file must exist there.
        IMMessage mine = NimStandIn.messagesOf("nurse1").get(NimStandIn.messagesOf("nurse1").size() - 1);
        assertEquals(((com.netease.nimlib.sdk.msg.attachment.FileAttachment) mine.getAttachment()).getPath(), player.getStringExtra("videoPath"));
        assertTrue(new java.io.File(player.getStringExtra("videoPath")).exists());
    }

    /** J68 stickers: 表情 shows each sticker as its picture; the picked one and a received one show as their pictures. */
    @Test
    public void stickerIsPickedAndShownOnBothSides() {
        Activity chat = openChat();
        tapAction(chat, "表情");
        android.widget.ListView picker = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // The adapter's view for position 2 must be an image carrying a picture.
        assertTrue(((android.widget.ImageView) picker.getAdapter().getView(2, null, picker)).getDrawable() != null);
        // Position 2 is the third sticker, chartlet "ajmd003", as the assert below expects.
        picker.performItemClick(null, 2, 2);
        idle();
        com.netease.nim.uikit.im.extension.StickerAttachment sticker = new com.netease.nim.uikit.im.extension.StickerAttachment();
        sticker.fromJson(com.alibaba.fastjson.JSONObject.parseObject("{\"catalog\":\"ajmd\",\"chartlet\":\"ajmd005\"}"));
        // A sticker arriving from the patient's side with chartlet "ajmd005", so the list ends
        // with the picked sticker and then the received one.
        NimStandIn.receive("pat7", MessageBuilder.createCustomMessage("nurse1", SessionTypeEnum.P2P, "[贴图]", sticker));
        idle();
        List<IMMessage> sent = NimStandIn.messagesOf("pat7");
        // The picked sticker is second to last because the received one came after it.
        assertEquals("ajmd003", ((com.netease.nim.uikit.im.extension.StickerAttachment) sent.get(sent.size() - 2).getAttachment()).getChartlet());
        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        int count = rows(list);
        assertSticker(R.drawable.ajmd003, list.getChildAt(count - 2));
        assertSticker(R.drawable.ajmd005, list.getChildAt(count - 1));
    }

    /**
     * Equal ConstantState means the view shows the drawable built from that very resource.
     */
    private static void assertSticker(int picture, View row) {
        android.widget.ImageView image = row.findViewById(com.netease.nim.uikit.R.id.message_item_sticker_image);
        assertEquals(RuntimeEnvironment.getApplication().getDrawable(picture).getConstantState(), image.getDrawable().getConstantState());
    }

    /** J76: a received "[评测表]" card shows its text; tapping it opens that patient's evaluation page. */
    @Test
    public void evaluationCardOpensThePatientsEvaluation() {
        PatientMessageAttachment card = new PatientMessageAttachment();
        card.message = "张三已填写院外血糖管理评测表";
        card.patientId = "P7";
        // Received before the chat opens, so it is loaded with the chat's messages as the last
        // row.
        NimStandIn.receive("pat7", MessageBuilder.createCustomMessage("nurse1", SessionTypeEnum.P2P, "[评测表]", card));
        Activity chat = openChat();
        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        View row = list.getChildAt(rows(list) - 1);
        assertEquals("张三已填写院外血糖管理评测表", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        row.findViewById(com.netease.nim.uikit.R.id.message_item_content).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("P7", page.getStringExtra("patientId"));
        // The tap starts a page carrying the patientId both as an extra and inside the url.
        assertTrue(page.getStringExtra("url").contains("patientId=P7"));
    }

    /** J77: the deletable viewer shows "2/3", deleting the shown photo leaves "2/2", and closing returns the shorter list. */
    @Test
    public void deletingAPhotoReturnsTheShorterList() {
        // A bare activity serves as the host that starts the viewer for a result.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 of three photos; the title counts from 1, so it reads "2/3".
        PhotoDeletableViewerActivity.start(host, new ArrayList<>(Arrays.asList("u1", "u2", "u3")), 1, 7);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity viewer = Robolectric.buildActivity(classOf(started), started).setup().get();
        TitleBar bar = viewer.findViewById(R.id.titlebar);
        assertEquals("2/3", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        // Deleting the shown u2 moves u3 to index 1, hence "2/2".
        bar.mContainerRight.performClick();
        assertEquals("2/2", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        // Finishing the viewer leaves the remaining list under "result" in its result intent.
        viewer.finish();
        assertEquals(Arrays.asList("u1", "u3"), shadowOf(viewer).getResultIntent().getStringArrayListExtra("result"));
    }

    /** Signs in as a doctor (appRole 5) next to a second doctor and the patient. */
    private static void logInAsDoctor() {
        // The id argument fills "D%s": 1 gives userId "D1" for doc1, 2 gives "D2" for doc2.
        // businessRoleId 5 matches the appRole 5 stored below.
        String doctor = "{\"userType\":1,\"businessRoleId\":5,\"userId\":\"D%s\",\"name\":\"%s\"}";
        NimStandIn.putUser("doc1", "tokd", "李医生", null, String.format(doctor, 1, "李医生"));
        NimStandIn.putUser("doc2", "tokd2", "赵医生", null, String.format(doctor, 2, "赵医生"));
        SpHelper.getInstance("account").put("im_account", "doc1");
        SpHelper.getInstance("account").put("im_token", "tokd");
        SpHelper.getInstance().put("appRole", 5);
        // Logs in again in the same test, after the nurse login done in @Before.
        IMManager2.getInstance().login(RuntimeEnvironment.getApplication());
        idle();
    }

    /** J73: a doctor's patient chat opens with the doctor actions; 产品推荐 → platform → pick 2 products → 2 product cards reach the patient; a card opens its product page. */
    @Test
    public void doctorRecommendsProducts() {
        logInAsDoctor();
        ApiStandIn.seed("getProductPlatformList", "{\"code\":0,\"data\":[{\"platform\":\"jd\",\"platformName\":\"京东\"}]}");
        String twoProducts = "[{\"name\":\"血糖仪\",\"imgUrl\":\"i1\",\"description\":\"一台\",\"url\":\"u1\",\"platform\":\"jd\"},"
                + "{\"name\":\"试纸\",\"imgUrl\":\"i2\",\"description\":\"50片\",\"url\":\"u2\",\"platform\":\"jd\"}]";
        ApiStandIn.seed("getProductList", "{\"code\":0,\"data\":" + twoProducts + "}");
        // A doctor's chat with the patient pat7.
        Activity chat = openChat("pat7");
        // 转诊 is refused with a toast in this chat, while 产品推荐 goes on.
        tapAction(chat, "转诊");
        assertEquals("你不能对TA使用该功能！", ShadowToast.getTextOfLatestToast());
        tapAction(chat, "产品推荐");
        Intent toPlatforms = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity platforms = Robolectric.buildActivity(classOf(toPlatforms), toPlatforms).setup().get();
        RecyclerView platformList = platforms.findViewById(R.id.recv);
        await(() -> rows(platformList) == 1);
        // Passes the platform list's refresh method, its loading page, the list, the request path,
        // the data to answer with and the expected row count to awaitRetryAfterEmptyRefresh.
        awaitRetryAfterEmptyRefresh(((IMPlatformListActivity) platforms)::refreshList, platforms.findViewById(R.id.loading_page),
                platformList, "getProductPlatformList", "[{\"platform\":\"jd\",\"platformName\":\"京东\"}]", 1);
        // Tapping the one platform starts the product list for a result.
        platformList.getChildAt(0).performClick();
        Intent toProducts = shadowOf(platforms).getNextStartedActivityForResult().intent;
        Activity products = Robolectric.buildActivity(classOf(toProducts), toProducts).setup().get();
        RecyclerView productList = products.findViewById(R.id.recv);
        await(() -> rows(productList) == 2);
        // The tapped platform "jd" is sent as the product request's query parameter.
        assertEquals("jd", ApiStandIn.lastCall("getProductList").query.get("platform"));
        awaitRetryAfterEmptyRefresh(((IMProductListActivity) products)::refreshList, products.findViewById(R.id.loading_page),
                productList, "getProductList", twoProducts, 2);
        // Picks both products in list order, then tv_send returns them as the result.
        productList.getChildAt(0).performClick();
        productList.getChildAt(1).performClick();
        products.findViewById(R.id.tv_send).performClick();
        // Results go back by hand, innermost first. The products go to the platform list, which
        // then finishes and passes them on to the chat.
        shadowOf(platforms).receiveResult(toProducts, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        assertTrue(platforms.isFinishing());
        shadowOf(chat).receiveResult(toPlatforms, Activity.RESULT_OK, shadowOf(platforms).getResultIntent());
        idle();
        List<IMMessage> sent = NimStandIn.messagesOf("pat7");
        // Each product goes out as its own "[产品推荐]" message in pick order: the first product is
        // second to last, the second is last.
        assertEquals("[产品推荐]", sent.get(sent.size() - 1).getContent());
        assertEquals("血糖仪", ((ProductAttachment) sent.get(sent.size() - 2).getAttachment()).name);
        assertEquals("u2", ((ProductAttachment) sent.get(sent.size() - 1).getAttachment()).url);

        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        list.getChildAt(rows(list) - 1).findViewById(com.netease.nim.uikit.R.id.message_item_content).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Pops started intents newest first until one has url "u2". If none has it, web ends up
        // null and the next line fails.
        while (web != null && !"u2".equals(web.getStringExtra("url"))) {
            web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("试纸", web.getStringExtra("title"));
    }

    /** J74: doctor chat with a doctor → 会诊 → pick a patient + confirm → "[会诊消息]" card; tapping the card accepts it. */
    @Test
    public void doctorStartsAndAcceptsConsultation() {
        logInAsDoctor();
        // One patient, P9, with gender "1".
        ApiStandIn.seed("getConsultationPatientList", "{\"code\":0,\"data\":[{\"id\":\"P9\",\"displayName\":\"李四\",\"gender\":\"1\",\"age\":\"60\",\"order\":\"5\"}]}");
        ApiStandIn.seed("acceptConsultation", "{\"code\":0,\"data\":\"ok\"}");
        Activity chat = openChat("doc2");
        tapAction(chat, "会诊");
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity patients = Robolectric.buildActivity(classOf(started), started).setup().get();
        RecyclerView recv = patients.findViewById(R.id.recv);
        await(() -> rows(recv) == 1);
        // The list asks for 20 rows per page.
        assertEquals("20", ApiStandIn.lastCall("getConsultationPatientList").query.get("pageSize"));
        awaitRetryAfterEmptyRefresh(((ConsultationPatientListActivity) patients)::refreshList, patients.findViewById(R.id.loading_page), recv,
                "getConsultationPatientList", "[{\"id\":\"P9\",\"displayName\":\"李四\",\"gender\":\"1\",\"age\":\"60\",\"order\":\"5\"}]", 1);
        // tv_consultation opens a confirm dialog in the list's window. Confirming finishes the
        // list with the chosen patient as its result.
        recv.getChildAt(0).findViewById(R.id.tv_consultation).performClick();
        idle();
        patients.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(patients.isFinishing());
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, shadowOf(patients).getResultIntent());
        idle();
        List<IMMessage> sent = NimStandIn.messagesOf("doc2");
        IMMessage card = sent.get(sent.size() - 1);
        assertEquals("[会诊消息]", card.getContent());
        // gender "1" from the answer shows as "男" on the card.
        assertEquals("男", ((PatientCardAttachment) card.getAttachment()).gender);

        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        View row = list.getChildAt(rows(list) - 1);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the card sends the accept request with the card's patientId P9; the toast
        // confirms it.
        row.findViewById(com.netease.nim.uikit.R.id.message_item_content).performClick();
        await(() -> "已接受会诊".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ApiStandIn.lastCall("acceptConsultation").body.contains("\"patientId\":\"P9\""));
    }

    /**
     * Text body of a plain text row.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(com.netease.nim.uikit.R.id.nim_message_item_text_body)).getText().toString();
    }

    private static Activity openChat() {
        return openChat("pat7");
    }

    /**
     * The account extra chooses whose session opens. The chat is built from the route's started
     * intent, and idle runs main-thread work so the session's messages are bound before the caller
     * reads the list.
     */
    private static Activity openChat(String account) {
        ARouter.getInstance().build("/ImMessage/BusinessP2PMessageActivity").withString("account", account)
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle();
        return chat;
    }

    /**
     * Each child of actionsLayout is cast to TextView and matched on its whole text. The first
     * match is clicked and main-thread work is run; with no match, the test fails naming the
     * missing title.
     */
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

    /**
     * A RecyclerView only has children after a layout. Measuring, then laying out in a 1000 by
     * 2000 box, binds the rows that fit, so the count is of laid-out rows, not of the adapter's
     * items.
     */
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

    /**
     * Runs pending main-looper work only; background work is left to await.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
