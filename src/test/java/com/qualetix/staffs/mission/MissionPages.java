package com.qualetix.staffs.mission;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Opening mission pages by route and waiting for what they show. */
final class MissionPages {

    private MissionPages() {
    }

    /** Navigates to path as the app does and starts the page it opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String path) {
        ARouter.getInstance().build(path).navigation();
        return start(nextStarted());
    }

    static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page was started", next);
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T page = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return page;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (answers from the stand-in arrive on other threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Whether some visible TextView under root shows text containing s. */
    static boolean shows(View root, String s) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(s)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity page, String s) {
        return shows(page.getWindow().getDecorView(), s);
    }

    /** Lays the page out so lists bind their rows. */
    static void layout(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }
}
