package com.qualeza.bloodsugar2.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the stack of created activities (registered by Utils.init) and starts or finishes them.
 */
public final class ActivityUtils {

    private static final LinkedList<Activity> STACK = new LinkedList<>();
    /** The application whose activities STACK follows (a new one, e.g. per test, starts afresh). */
    private static Application registered;

    private ActivityUtils() {
    }

    static void register(Application app) {
        if (registered == app) {
            return;
        }
        registered = app;
        STACK.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                STACK.remove(activity);
                STACK.addLast(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed activity is the top one
                STACK.remove(activity);
                STACK.addLast(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                STACK.remove(activity);
            }
        });
    }

    /** Whether a screen's result code means it finished with a result. */
    public static boolean isResultOk(int resultCode) {
        return resultCode == Activity.RESULT_OK;
    }

    /** The activity on top of the stack, or null when none is alive. */
    public static Activity getTopActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity activity = STACK.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityInStack(Class<? extends Activity> clz) {
        for (Activity activity : STACK) {
            if (activity.getClass() == clz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** The same by class name (e.g. from a receiver that names the page). */
    public static boolean isActivityInStack(String className) {
        for (Activity activity : STACK) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every activity but those of the named class. */
    public static void finishOtherActivities(String className) {
        for (Activity activity : new ArrayList<>(STACK)) {
            if (!activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : new ArrayList<>(STACK)) {
            if (activity.getClass() == clz) {
                activity.finish();
            }
        }
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /** Finishes every activity but those of the given class. */
    public static void finishOtherActivities(Class<? extends Activity> clz) {
        List<Activity> all = new ArrayList<>(STACK);
        for (Activity activity : all) {
            if (activity.getClass() != clz) {
                activity.finish();
            }
        }
    }

    public static void startActivity(Activity from, Class<? extends Activity> clz) {
        from.startActivity(new Intent(from, clz));
    }

    public static void startActivity(Activity from, android.content.Intent intent) {
        from.startActivity(intent);
    }

    /** Whether a page started for requestCode came back with RESULT_OK and data. */
    public static boolean isResultOk(int requestCode, int resultCode, android.content.Intent data, int expectedRequestCode) {
        return requestCode == expectedRequestCode && resultCode == Activity.RESULT_OK && data != null;
    }

    public static void startActivityForResult(Activity from, Class<? extends Activity> clz, int requestCode) {
        from.startActivityForResult(new Intent(from, clz), requestCode);
    }
}
