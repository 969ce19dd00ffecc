package com.qualetix.staffs.core;

import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric makes a new Application for every test, but ARouter keeps the first one in static
 * fields; this test application (picked up by Robolectric by its name) lets the app's own
 * ARouter init run again for each test's Application.
 */
public class TestStaffsApp extends StaffsApp {

    @Override
    public void onCreate() {
        settlePreviousTest();
        try {
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * The previous test's requests may still be answered while this one starts: wait for them
     * (bounded), then drop what they posted to the main thread (error toasts, observers of pages
     * that are gone), so that nothing of that test runs in this one.
     */
    private static void settlePreviousTest() {
        awaitRunningCalls();
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        queue.reset();
    }

    /** Runs the main thread until done holds, five seconds at most; the test fails if it never does. */
    public static void await(java.util.function.BooleanSupplier done) {
        await("", done);
    }

    public static void await(String what, java.util.function.BooleanSupplier done) {
        // done is asked once a round: it may take what it waits for (the next started screen)
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 500 && !held; i++) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            held = done.getAsBoolean();
        }
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue("timed out waiting for " + what, held);
    }

    /**
     * A list screen's refresh, answered empty by path, shows its no-data page; the page's retry,
     * answered with rows, shows the list with just rowCount rows.
     */
    public static void awaitRetryAfterEmptyRefresh(Runnable refresh, android.view.View loadingPage,
            androidx.recyclerview.widget.RecyclerView list, String path, String rows, int rowCount) {
        com.qualetix.staffs.stub.server.ApiStandIn.seed(path, "{\"code\":0,\"data\":[]}");
        refresh.run();
        await("no-data page", () -> loadingPage.getVisibility() == android.view.View.VISIBLE);
        com.qualetix.staffs.stub.server.ApiStandIn.seed(path, "{\"code\":0,\"data\":" + rows + "}");
        loadingPage.performClick();
        await("rows after the retry", () -> loadingPage.getVisibility() != android.view.View.VISIBLE
                && list.getAdapter().getItemCount() == rowCount);
    }

    /** Waits for the API stand-in to receive a call of that API method that matches, and gives it. */
    public static com.qualetix.staffs.stub.server.ApiStandIn.Call awaitCall(String path,
            java.util.function.Predicate<com.qualetix.staffs.stub.server.ApiStandIn.Call> which) {
        com.qualetix.staffs.stub.server.ApiStandIn.Call[] found = new com.qualetix.staffs.stub.server.ApiStandIn.Call[1];
        await(path, () -> (found[0] = com.qualetix.staffs.stub.server.ApiStandIn.calls().stream()
                .filter(c -> c.path.equals(path) && which.test(c)).findFirst().orElse(null)) != null);
        return found[0];
    }

    /**
     * For a test's end: lets its running calls finish and runs what they post to the main thread
     * while its app still stands (Robolectric idles the main thread before the next app exists).
     */
    public static void finishRunningCalls() {
        awaitRunningCalls();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitRunningCalls() {
        okhttp3.OkHttpClient client = com.qualeza.lib.network.client.RetrofitClient.getInstance().getDefaultOkHttpClient();
        for (int i = 0; client != null && client.dispatcher().runningCallsCount() > 0 && i < 300; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void setStatic(String cls, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(cls).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
