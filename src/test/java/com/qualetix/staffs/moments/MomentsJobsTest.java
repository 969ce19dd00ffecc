/*
 * Drives the moments screens under Robolectric. Each test seeds canned JSON answers in ApiStandIn
 * by request name, then opens a screen by ARouter route or builds it from the intent the previous
 * screen started. It waits with await until the asynchronous answer is bound, then checks views
 * and the parameters ApiStandIn recorded for the request. The helpers lay out RecyclerViews so
 * their rows exist, find and tap views by their text, and read a sent parameter from either the
 * query or a JSON body. setUp and tearDown reset ApiStandIn, the recorded shares, the stored user
 * data and the open activities, so no test sees another's state; OssStandIn runs once for the
 * whole class.
 */
package com.qualetix.staffs.moments;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.discover.DiscoverJobsTest.open;
import static com.qualetix.staffs.discover.DiscoverJobsTest.useThisTestsApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.BaseStorage;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.moments.ui.EditMomentArticleActivity;
import com.qualetix.staffs.moments.ui.EditMomentArticleVideoActivity;
import com.qualetix.staffs.moments.ui.MomentAdmireDetailActivity;
import com.qualetix.staffs.moments.ui.MomentAdmiresListActivity;
import com.qualetix.staffs.moments.ui.SysShareMomentUrlActivity;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.widget.TextItem;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The moments jobs (J57-J62) from their routes and screens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MomentsJobsTest {
    /**
     * One article moment as JSON, left without its closing brace. Callers append "}" or extra
     * fields such as comments or admires and then "}". j60 and j62 rewrite it with replace() on
     * exact substrings such as "\"likeCount\":1", so changing those substrings here silently
     * breaks those tests.
     */
    static final String ARTICLE = "{\"id\":\"m1\",\"staffId\":\"s1\",\"order\":\"o1\",\"createdTime\":\"2024-05-06 08:00:00\","
            + "\"readedCount\":7,\"likeCount\":1,\"likes\":[{\"name\":\"小李\"}],"
            + "\"article\":{\"title\":\"控糖小贴士\",\"content\":\"少吃多餐\"}";

    /** Before the app starts, so its OSS client finds the host (videos are uploaded first). */
    @org.junit.BeforeClass
    public static void startOss() {
        // Runs once before any test in the class, not per test.
        com.qualetix.staffs.stub.server.OssStandIn.start();
    }

    @org.junit.AfterClass
    public static void stopOss() throws Exception {
        // Stopped only after the last test of the class has run.
        com.qualetix.staffs.stub.server.OssStandIn.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes before start, so seeds and recorded calls left by an earlier test are gone
        // before this test seeds its own.
        ApiStandIn.reset();
        ApiStandIn.start();
        // the app reports its use when a screen opens: answered, so no error toast comes late
        ApiStandIn.seed("recordAppOpen", "{\"code\":0,\"data\":null}");
        ApiStandIn.seed("recordAppUsage", "{\"code\":0,\"data\":null}");
        // Done in every setUp because each test gets a fresh Application.
        useThisTestsApp();
        // SHARED holds the shares recorded so far. j60_shareToWechatMoments reads index 0, which
        // is only this test's share if the list starts empty.
        ShareAction.SHARED.clear();
    }

    @After
    public void tearDown() {
        // This runs first, before the seeds and stored data below are cleared.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
        ShareAction.SHARED.clear();
        // The user prefs hold what the tests wrote, such as Moment_Unread_Num from j61. The token
        // and UserInfo are what UserSession.saveToken and saveUser stored in shareText and
        // feedWith.
        BaseStorage.getUserPrefs().clear();
        BaseStorage.getAppPrefs().remove("UserToken");
        SpHelper.getInstance().remove("UserInfo");
        // the screens opened here stop listening and leave the app's activity stack
        for (Activity a; (a = ActivityUtils.getTopActivity()) != null; a.finish()) {
            // Only screens that registered themselves are unregistered, so a screen that never
            // subscribed is skipped.
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    static void idle() {
        // Runs every task queued on the main looper, so work posted by a click or a bound answer
        // is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A parameter the app sent to path: from the query, or from the JSON body of a write. */
    static String sent(String path, String name) {
        // This is the most recent call to that path, or null when the path was never asked.
        ApiStandIn.Call call = ApiStandIn.lastCall(path);
        assertNotNull(path + " not sent", call);
        // A query parameter wins over a body field of the same name. Otherwise the body must be a
        // JSON object that has the name, or the chain below throws.
        if (call.query.containsKey(name)) {
            return call.query.get(name);
        }
        return new com.google.gson.JsonParser().parse(call.body).getAsJsonObject().get(name).getAsString();
    }

    /** The list laid out, so its rows exist. */
    static RecyclerView list(Activity page) {
        // Assumes the page's list has the id recv.
        RecyclerView list = page.findViewById(R.id.recv);
        // The exact 1000x6000 size is tall enough for the first few rows to be bound. Rows below
        // that height get no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    static View row(Activity page, int position) {
        // This is null for a position that is not laid out, which the assertion turns into a
        // readable failure.
        RecyclerView.ViewHolder holder = list(page).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View root, int id) {
        // The view with that id must exist and be a TextView, or this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the first shown view (in the activity or a popup on it) whose text is {@code label}. */
    static void tap(Activity page, String label) {
        // The search starts at the decor view, so views shown in the activity's own window are
        // found, such as the delete confirmation in j60.
        View v = find(page.getWindow().getDecorView(), label);
        assertNotNull("nothing shows " + label, v);
        v.performClick();
        idle();
    }

    private static View find(View v, String label) {
        // A view that is not VISIBLE hides its whole subtree, because the search never descends
        // into it.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match on the whole text counts. A match that is neither clickable nor has
        // a listener gives its direct parent, one level up only, whether or not that parent is
        // clickable.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v.isClickable() || v.hasOnClickListeners() ? v : (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            // Children are walked from last to first, so a later-added view, drawn on top, wins
            // over an earlier one with the same text.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static AppCompatActivity nurseFeed() {
        // The int extra type=1 is what j57 shows gives the nurse title, the unread header and the
        // getMoments request.
        return open(ARouter.getInstance().build("/Moments/MomentsActivity").withInt("type", 1));
    }

    /** J57: the nurse feed shows its moments and the unread header; the first page is asked with an empty last id. */
    @Test
    public void j57_nurseFeedShowsMomentsAndUnreadHeader() {
        // ARTICLE is closed here with "}" inside the array.
        ApiStandIn.seed("getMoments", "{\"code\":0,\"data\":[" + ARTICLE + "}]}");
        ApiStandIn.seed("getMomentUnreadCount", "{\"code\":0,\"data\":2}");
        AppCompatActivity feed = nurseFeed();
        RecyclerView list = feed.findViewById(R.id.recv);
        // At least two items are needed: the publish header row plus the one moment. The unread
        // header view must also exist before the text checks below.
        await(() -> list.getAdapter().getItemCount() >= 2 && feed.findViewById(R.id.tv_unread) != null);

        assertEquals("护士动态", text(feed.findViewById(R.id.titlebar), R.id.tv_title));
        assertEquals("2 条新消息", text(feed.getWindow().getDecorView(), R.id.tv_unread));
        // The first moment's row index is the adapter's header count, so the check holds however
        // many header views the adapter has.
        View row = row(feed, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount());
        assertEquals("《控糖小贴士》", text(row, R.id.tv_article_title));
        assertEquals("阅读 7", text(row, R.id.tv_read_count));
        assertEquals("小李", text(row, R.id.tv_likers));
        // This is the day part of createdTime, shown without a leading zero.
        assertEquals("6", text(row, R.id.tv_time_day));
        // The first page sends lastId as an empty string, not an absent parameter. A missing key
        // would give null and fail.
        assertEquals("", ApiStandIn.lastCall("getMoments").query.get("lastId"));
    }

    /** The feed's first moment row (the publish header is row 0). */
    static View firstMoment(AppCompatActivity feed) {
        RecyclerView list = feed.findViewById(R.id.recv);
        // The publish header and one moment make two items.
        await(() -> list.getAdapter().getItemCount() >= 2);
        return row(feed, 1);
    }

    /** J57 rule: opened from a doctor, the page asks for that doctor's articles only and has no publish header. */
    @Test
    public void j57_doctorArticlesOnly() {
        // From a doctor the page asks getMomentsPage, not getMoments, which the last assertion
        // checks was never called.
        ApiStandIn.seed("getMomentsPage", "{\"code\":0,\"data\":[" + ARTICLE + "}]}");
        AppCompatActivity page = open(ARouter.getInstance().build("/Moments/MomentsActivity")
                .withString("doctorId", "d7").withString("author", "李医生"));
        // Exactly one item: the page has no publish header, which is why the moment is row 0
        // below.
        await(() -> ((RecyclerView) page.findViewById(R.id.recv)).getAdapter().getItemCount() == 1);
        assertEquals("d7", sent("getMomentsPage", "staffId"));
        assertEquals("李医生的文章详情", text(page.findViewById(R.id.titlebar), R.id.tv_title));
        assertEquals("《控糖小贴士》", text(row(page, 0), R.id.tv_article_title));
        assertNull(ApiStandIn.lastCall("getMoments"));
    }

    static AppCompatActivity feedWith(String moment) {
        // The saved name later appears as the second liker in j60 and in the share title.
        UserSession.saveUser(new Gson().fromJson("{\"name\":\"王护士\"}", UserBean.class));
        // The moment passed in must already be closed JSON, because only the array bracket is
        // added here.
        ApiStandIn.seed("getMoments", "{\"code\":0,\"data\":[" + moment + "]}");
        ApiStandIn.seed("getMomentUnreadCount", "{\"code\":0,\"data\":0}");
        return nurseFeed();
    }

    /** J58: publish header, 图文, title, text and two photos from the "+" tile, publish: the photos are uploaded, the article is sent with them and the editor closes OK. */
    @Test
    public void j58_publishImageTextArticle() throws Exception {
        // The header row's first child opens the choice of 图文 or 视频 that tap() finds in the feed's
        // window.
        AppCompatActivity feed = feedWith(ARTICLE + "}");
        firstMoment(feed);
        ((ViewGroup) row(feed, 0)).getChildAt(0).performClick();
        tap(feed, "图文");
        // The editor was started for a result. Building it from that intent lets the test read its
        // result code at the end.
        Intent next = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(EditMomentArticleActivity.class.getName(), next.getComponent().getClassName());

        // The answer must be seeded before publishing; seeding it before the editor is built
        // covers that.
        ApiStandIn.seed("publishMoment", "{\"code\":0,\"data\":{}}");
        EditMomentArticleActivity editor = Robolectric.buildActivity(EditMomentArticleActivity.class, next).setup().get();
        ((EditText) editor.findViewById(R.id.edt_article_title)).setText("新文章");
        ((EditText) editor.findViewById(R.id.edt_content)).setText(" 正文 ");
        // The grid is laid out by hand so its first child, the "+" tile, exists to be clicked.
        RecyclerView photos = editor.findViewById(R.id.eail);
        photos.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        photos.layout(0, 0, 1000, 1000);
        photos.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        for (String name : new String[]{"meal", "walk"}) {
            // Real temp files with a few bytes are needed because the photos are uploaded before
            // the article is sent.
            java.io.File photo = java.io.File.createTempFile(name, ".jpg");
            java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
            picked.add(photo.getPath());
        }
        // The picked paths come back under the picker library's selection key, as the editor
        // expects.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
        // Three items means the two picked photos plus the "+" tile.
        assertEquals(3, photos.getAdapter().getItemCount());
        editor.findViewById(R.id.container_title_right).performClick();
        // The editor finishes only after publishing, which follows the uploads and the
        // publishMoment answer.
        await(editor::isFinishing);

        String body = ApiStandIn.lastCall("publishMoment").body;
        assertTrue(body, body.contains("\"title\":\"新文章\"") && body.contains("\"content\":\"正文\"") && body.contains("\"articleType\":\"0\""));
        // both photos' urls, in the order their uploads finish
        assertEquals(body, 2, new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonArray("urls").size());
        // Each url contains its temp file's name, which proves both uploads went into the article.
        assertTrue(body, body.contains(new java.io.File(picked.get(0)).getName()) && body.contains(new java.io.File(picked.get(1)).getName()));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /** J58 video: 视频, title, text and a picked video: the video is uploaded, then the article is sent with its url. */
    @Test
    public void j58_publishVideoArticle() throws Exception {
        AppCompatActivity feed = feedWith(ARTICLE + "}");
        firstMoment(feed);
        ((ViewGroup) row(feed, 0)).getChildAt(0).performClick();
        tap(feed, "视频");
        Intent next = shadowOf(feed).getNextStartedActivityForResult().intent;
        ApiStandIn.seed("publishMoment", "{\"code\":0,\"data\":{}}");
        EditMomentArticleVideoActivity editor = Robolectric.buildActivity(EditMomentArticleVideoActivity.class, next).setup().get();
        ((EditText) editor.findViewById(R.id.edt_article_title)).setText("运动视频");
        ((EditText) editor.findViewById(R.id.edt_content)).setText("饭后散步");
        editor.findViewById(R.id.container_title_right).performClick();
        // Publishing without a video only shows this toast; the editor stays open for the steps
        // below.
        assertTrue(ShadowToast.showedToast("请选择视频！"));

        tap(editor, "+");
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        java.io.File video = java.io.File.createTempFile("walk", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        // the device's media player reads a 95-second video
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(95000, 0));
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION_PATH, new java.util.ArrayList<>(java.util.Collections.singletonList(video.getPath()))));
        editor.findViewById(R.id.container_title_right).performClick();
        await(editor::isFinishing);
        String body = ApiStandIn.lastCall("publishMoment").body;
        // The body carries the video type 1, the upload's file name and 95000, the duration the
        // media player reported.
        assertTrue(body, body.contains("\"articleType\":\"1\"") && body.contains("\"title\":\"运动视频\"") && body.contains(video.getName()) && body.contains("95000"));
    }

    /** J58 rules: an empty title is refused; a left editor keeps a draft that the next one restores. */
    @Test
    public void j58_emptyTitleRefusedAndDraftRestored() {
        // The controller is kept so the first editor can be driven through pause, stop and destroy
        // later.
        org.robolectric.android.controller.ActivityController<EditMomentArticleActivity> first =
                Robolectric.buildActivity(EditMomentArticleActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.edt_content)).setText("只写了正文");
        first.get().findViewById(R.id.container_title_right).performClick();
        idle();
        assertTrue("文章标题不能为空", ShadowToast.showedToast("文章标题不能为空"));
        // No publishMoment call was recorded, so the empty title was refused before any request.
        assertNull(ApiStandIn.lastCall("publishMoment"));
        // Leaving the editor this way is what keeps the half-written text as a draft.
        first.pause().stop().destroy();

        // A second editor built with no intent offers the draft; tapping 恢复 brings back the first
        // editor's content.
        EditMomentArticleActivity second = Robolectric.buildActivity(EditMomentArticleActivity.class).setup().get();
        idle();
        tap(second, "恢复");
        assertEquals("只写了正文", ((EditText) second.findViewById(R.id.edt_content)).getText().toString());
    }

    static SysShareMomentUrlActivity shareText(String text) {
        // The token is stored under UserToken, which tearDown removes again.
        UserSession.saveToken("t1");
        // This is the intent a browser sends for shared text, with the screen named explicitly so
        // it opens here.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .setClassName(RuntimeEnvironment.getApplication(), SysShareMomentUrlActivity.class.getName());
        return Robolectric.buildActivity(SysShareMomentUrlActivity.class, share).setup().get();
    }

    /** J59: a page shared from a browser is read, analysed, titled and published as a link moment. */
    @Test
    public void j59_shareWebPageAsMoment() throws Exception {
        // try-with-resources shuts the web server even when an assertion fails.
        try (MockWebServer site = new MockWebServer()) {
            site.enqueue(new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>页面</title></head><body>hi</body></html>"));
            // Port 0 takes any free port on loopback; the real port is read back into the url.
            site.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            String url = "http://127.0.0.1:" + site.getPort() + "/tips.html";
            // analyzeUrl answers with an empty thumbnailUrl. The last checks show the app then
            // sends a thumbnail ending in /favicon.ico instead.
            ApiStandIn.seed("analyzeUrl", "{\"code\":0,\"data\":{\"success\":1,\"title\":\"控糖指南\",\"thumbnailUrl\":\"\"}}");
            ApiStandIn.seed("publishMoment", "{\"code\":0,\"data\":{}}");
            // The link is embedded after other text; the analyzeUrl check shows only the url
            // itself is picked out and sent.
            SysShareMomentUrlActivity page = shareText("推荐 " + url);

            await(() -> "控糖指南".equals(text(page.getWindow().getDecorView(), R.id.tv_link_title)));
            assertEquals(url, ApiStandIn.lastCall("analyzeUrl").query.get("url"));
            ((EditText) page.findViewById(R.id.edt_content)).setText("值得一读");
            page.findViewById(R.id.container_title_right).performClick();
            await(page::isFinishing);

            assertEquals("控糖指南", sent("publishMoment", "title"));
            assertEquals(url, sent("publishMoment", "url"));
            assertEquals("值得一读", sent("publishMoment", "content"));
            assertTrue(sent("publishMoment", "thumbnailUrl").endsWith("/favicon.ico"));
            assertTrue("分享成功", ShadowToast.showedToast("分享成功"));
        }
    }

    /** J59 rule: shared text without a link is refused, and publishing stays off. */
    @Test
    public void j59_textWithoutLinkIsRefused() {
        SysShareMomentUrlActivity page = shareText("只有文字");
        idle();
        // Refused as soon as the screen opens, before anything is published.
        assertTrue("分享格式错误（缺少链接）", ShadowToast.showedToast("分享格式错误（缺少链接）"));
        page.findViewById(R.id.container_title_right).performClick();
        assertTrue("分享格式错误（缺少链接），无法分享本次内容", ShadowToast.showedToast("分享格式错误（缺少链接），无法分享本次内容"));
        // The link is never analysed, so no request leaves the screen.
        assertNull(ApiStandIn.lastCall("analyzeUrl"));
    }

    /** J60: like, then comment "hi": each is sent for the moment and the row is reloaded to show it. */
    @Test
    public void j60_likeAndCommentUpdateTheRow() {
        AppCompatActivity feed = feedWith(ARTICLE + "}");
        // The like goes out as getMomentDetail. The moment is then reloaded through getMoment,
        // here answered with hasLike and a second liker.
        ApiStandIn.seed("getMomentDetail", "{\"code\":0,\"data\":{}}");
        ApiStandIn.seed("getMoment", "{\"code\":0,\"data\":" + ARTICLE.replace("\"likeCount\":1,\"likes\":[{\"name\":\"小李\"}]",
                "\"hasLike\":1,\"likeCount\":2,\"likes\":[{\"name\":\"小李\"},{\"name\":\"王护士\"}]") + "}}");
        firstMoment(feed).findViewById(R.id.iv_like).performClick();
        // A selected like icon shows the reloaded moment has been bound to the row.
        await(() -> row(feed, 1).findViewById(R.id.iv_like).isSelected());
        assertEquals("m1", sent("getMomentDetail", "momentId"));
        assertEquals("小李,王护士", text(row(feed, 1), R.id.tv_likers));

        ApiStandIn.seed("submitMoment", "{\"code\":0,\"data\":{}}");
        // The reload after commenting returns the moment with one own comment (isMine 1), which
        // makes the comment list visible.
        ApiStandIn.seed("getMoment", "{\"code\":0,\"data\":" + ARTICLE + ",\"comments\":[{\"id\":\"c1\",\"fromName\":\"王护士\",\"content\":\"hi\",\"isMine\":1}]}}");
        row(feed, 1).findViewById(R.id.iv_comment).performClick();
        // Tapping the comment icon opens a dialog; the latest dialog is that input.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_comment)).setText("hi");
        dialog.findViewById(R.id.tv_send).performClick();
        await(() -> row(feed, 1).findViewById(R.id.recv_comments).getVisibility() == View.VISIBLE);
        assertEquals("m1", sent("submitMoment", "momentId"));
        assertEquals("hi", sent("submitMoment", "content"));
        RecyclerView comments = row(feed, 1).findViewById(R.id.recv_comments);
        // Zero is an UNSPECIFIED measure spec with size 0, which lets the nested list size itself
        // before the fixed layout binds its rows.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 500);
        // A comment row shows fromName, a full-width colon and the content.
        assertEquals("王护士：hi", text(comments.getChildAt(0), R.id.tv_comment));
    }

    /** J60 rules: deleting a moment asks first and removes the row; an own comment is deleted from its menu. */
    @Test
    public void j60_deleteMomentAndOwnComment() {
        // The own comment (isMine 1) is what offers the delete menu.
        AppCompatActivity feed = feedWith(ARTICLE + ",\"comments\":[{\"id\":\"c7\",\"fromName\":\"王护士\",\"content\":\"旧评论\",\"isMine\":1}]}");
        View row = firstMoment(feed);
        // Deleting a comment sends fetchMomentComments with the commentId, as the check below
        // shows.
        ApiStandIn.seed("fetchMomentComments", "{\"code\":0,\"data\":{}}");
        RecyclerView comments = row.findViewById(R.id.recv_comments);
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 500);
        // Tapping the comment opens a menu dialog; its 删除 is found in that dialog's own window.
        comments.getChildAt(0).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        View delete = find(menu.getWindow().getDecorView(), "删除");
        delete.performClick();
        await(() -> comments.getAdapter().getItemCount() == 0);
        assertEquals("c7", sent("fetchMomentComments", "commentId"));

        // Deleting the moment sends fetchMomentSummary with the momentId.
        ApiStandIn.seed("fetchMomentSummary", "{\"code\":0,\"data\":{}}");
        row(feed, 1).findViewById(R.id.iv_delete).performClick();
        // The confirmation shows inside the feed's window, so the delete waits for 确认.
        assertNotNull(find(feed.getWindow().getDecorView(), "您确定要删除这篇文章吗？"));
        tap(feed, "确认");
        RecyclerView list = feed.findViewById(R.id.recv);
        // Only the publish header is left once the row is gone.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("m1", sent("fetchMomentSummary", "momentId"));
    }

    /** J60 share: the moment goes to WeChat Moments as a web page titled with the nurse's name. */
    @Test
    public void j60_shareToWechatMoments() {
        AppCompatActivity feed = feedWith(ARTICLE + "}");
        firstMoment(feed).findViewById(R.id.iv_share).performClick();
        idle();
        // This is the first share recorded since setUp cleared the list.
        ShareAction shared = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        // The title is the user's saved name, 护士：, and the article title.
        assertEquals("王护士护士：控糖小贴士", shared.getWeb().getTitle());
        String url = shared.getWeb().toUrl();
        // The url carries the moment id, its staffId and a fixed role parameter.
        assertTrue(url, url.contains("/share_blood_sugar.html#/dynamicDetailes") && url.contains("id=m1")
                && url.contains("staffId=s1") && url.contains("role=cpy_nurse"));
        assertTrue("分享成功", ShadowToast.showedToast("分享成功"));
    }

    /** J61: from the unread header, the like/comment list; read to the end it is marked read; a row opens its moment. */
    @Test
    public void j61_notificationsMarkedReadAndOpenTheMoment() {
        // Two messages: type 1 shows as a like row, type 2 as a comment row with its content.
        ApiStandIn.seed("getMomentMessagesByType", "{\"code\":0,\"data\":{\"content\":["
                + "{\"dynamicId\":\"m1\",\"patientName\":\"张阿姨\",\"type\":1,\"createdTime\":\"2024-05-06 09:00\"},"
                + "{\"dynamicId\":\"m1\",\"patientName\":\"刘叔\",\"type\":2,\"content\":\"写得好\"}]}}");
        ApiStandIn.seed("getMomentConfig", "{\"code\":0,\"data\":{}}");
        ApiStandIn.seed("getMomentUnreadCount", "{\"code\":0,\"data\":3}");
        AppCompatActivity messages = open(ARouter.getInstance().build("/Moments/MomentsMessageActivity").withInt("StartType", 1));
        RecyclerView list = messages.findViewById(R.id.recv);
        // The unread count from getMomentUnreadCount is stored in the user prefs under
        // Moment_Unread_Num; -1 stands for not yet stored.
        await(() -> list.getAdapter().getItemCount() >= 2 && BaseStorage.getUserPrefs().getInt("Moment_Unread_Num", -1) == 3
                && ApiStandIn.lastCall("getMomentConfig") != null);

        // The list is asked with type 0, not with the types of the rows it returns.
        assertEquals("0", ApiStandIn.lastCall("getMomentMessagesByType").query.get("type"));
        View like = row(messages, 0);
        assertEquals("张阿姨", text(like, R.id.tv_name));
        assertEquals(View.VISIBLE, like.findViewById(R.id.iv_like).getVisibility());
        assertEquals("写得好", text(row(messages, 1), R.id.tv_comment));

        ApiStandIn.seed("getMoment", "{\"code\":0,\"data\":" + ARTICLE + "}}");
        // Tapping a row opens its moment by dynamicId, which the getMoment check below confirms.
        like.performClick();
        AppCompatActivity moment = com.qualetix.staffs.discover.DiscoverJobsTest.startNext();
        await(() -> ((RecyclerView) moment.findViewById(R.id.recv)).getAdapter().getItemCount() == 1);
        assertEquals("m1", ApiStandIn.lastCall("getMoment").query.get("momentId"));
        assertEquals("《控糖小贴士》", text(row(moment, 0), R.id.tv_article_title));
    }

    /** J62: a rewarded moment lists its rewards; a reward's detail shows money and points; more likers lists all. */
    @Test
    public void j62_rewardsAndAllLikers() {
        // likeCount is raised to 12 so the more-likers line appears; one admire makes the rewards
        // part show.
        AppCompatActivity feed = feedWith(ARTICLE.replace("\"likeCount\":1", "\"likeCount\":12")
                + ",\"admireCount\":1,\"admires\":[{\"nickname\":\"张阿姨\",\"amount\":5,\"points\":50,\"createdTime\":\"2024-05-06 10:20:30\"}]}");
        View row = firstMoment(feed);
        assertEquals("已有1条打赏", text(row, R.id.tv_admires_count));
        row.findViewById(R.id.tv_admires_detail).performClick();
        // The next started intent is built by hand, since the list screen is not opened by a route
        // here.
        Intent rewards = shadowOf(feed).getNextStartedActivity();
        AppCompatActivity list = (AppCompatActivity) Robolectric.buildActivity(MomentAdmiresListActivity.class, rewards).setup().get();
        View reward = row(list, 0);
        // The list shows amount 5 with two decimals after "¥ ".
        assertEquals("¥ 5.00", text(reward, R.id.tv_money));
        // The time drops the seconds part of createdTime.
        assertEquals("2024-05-06 10:20", text(reward, R.id.tv_time));
        reward.performClick();
        AppCompatActivity detail = (AppCompatActivity) Robolectric.buildActivity(MomentAdmireDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail shows the same amount with no space after the sign.
        assertEquals("¥5.00", ((TextItem) detail.findViewById(R.id.ti_money)).getEdtRight().getText().toString());
        assertEquals("50 积分", ((TextItem) detail.findViewById(R.id.ti_points)).getEdtRight().getText().toString());
        assertEquals("控糖小贴士", ((TextItem) detail.findViewById(R.id.ti_article_title)).getEdtRight().getText().toString());

        ApiStandIn.seed("getMomentLikers", "{\"code\":0,\"data\":[{\"name\":\"小李\"},{\"name\":\"小赵\"}]}");
        TextView more = row(feed, 1).findViewById(R.id.tv_more_likers);
        // The line quotes likeCount (12), not the number of likers in the moment.
        assertEquals("等12人觉得很赞，查看更多", more.getText().toString());
        more.performClick();
        AppCompatActivity likers = com.qualetix.staffs.discover.DiscoverJobsTest.startNext();
        await(() -> ((RecyclerView) likers.findViewById(R.id.recv)).getAdapter().getItemCount() == 2);
        // All likers are fetched with the moment's id; the two seeded names become two rows.
        assertEquals("m1", ApiStandIn.lastCall("getMomentLikers").query.get("momentId"));
        assertEquals("小赵", text(row(likers, 1), R.id.tv_name));
    }
}
