package com.qualetix.staffs.mission;

import static com.qualetix.staffs.core.TestStaffsApp.await;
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


/** Opening mission pages by route and waiting for what they show. */
final class MissionPages {

    private MissionPages() {
    }

    /** Navigates to path as the app does and starts the page it opened. */
    static <T extends Activity> T open(String path) {
        useThisTestsApp();
        ARouter.getInstance().build(path).navigation();
        return start(nextStarted());
    }

    /**
     * ARouter is initialised once per test JVM and keeps the first test's Application for
     * navigation() without a context; point it at this test's Application.
     */
    static void useThisTestsApp() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /**
     * Taps the view with this id inside the first list row showing rowText that has it (tabbed pages
     * load each tab's list with its own row layout, in any order): waits for such a row.
     */
    static void tapInRow(Activity page, String rowText, int id) {
        View[] target = new View[1];
        await(rowText, () -> {
            layout(page);
            return (target[0] = findInRow(page.getWindow().getDecorView(), rowText, id)) != null;
        });
        target[0].performClick();
        idle();
    }

    private static View findInRow(View root, String rowText, int id) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                View target = id == 0 ? row : row.findViewById(id);
                if (target != null && shows(row, rowText)) {
                    return target;
                }
            }
        } else if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findInRow(g.getChildAt(i), rowText, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible text exactly equal to text (or the clickable view holding it). */
    static void tapText(Activity page, String text) {
        layout(page);
        View v = findText(page.getWindow().getDecorView(), text);
        if (v == null) {
            fail("nothing shows " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
