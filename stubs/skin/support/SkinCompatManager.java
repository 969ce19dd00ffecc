// Stand-in for skin-support 4.0.x (not served): the skin manager. withoutActivity(app) hooks
// the activity lifecycle so that every activity implementing SkinCompatSupportable gets
// applySkin() once it is created; addInflater keeps the view inflaters; loadSkin() loads the
// default skin (the only one here) and asks the living skinnable activities to apply it.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {

    private static volatile SkinCompatManager instance;

    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private SkinCompatManager() {
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager();
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        SkinCompatManager manager = init(application);
        manager.watch(application);
        return manager;
    }

    private boolean watching;

    private void watch(Application application) {
        if (watching) {
            return;
        }
        watching = true;
        // On creation, each skinnable activity only gets applySkin(). Unlike skin-support, no
        // inflater factory is installed on activities, so the inflaters added through addInflater
        // are kept but never used to create views.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (activities) {
                    activities.add(new WeakReference<>(activity));
                }
                if (activity instanceof SkinCompatSupportable) {
                    ((SkinCompatSupportable) activity).applySkin();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                synchronized (activities) {
                    Iterator<WeakReference<Activity>> it = activities.iterator();
                    while (it.hasNext()) {
                        Activity a = it.next().get();
                        if (a == null || a == activity) {
                            it.remove();
                        }
                    }
                }
            }
        });
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return Collections.unmodifiableList(inflaters);
    }

    /** Loads the default skin and has every living skinnable activity apply it. */
    public void loadSkin() {
        List<Activity> living = new ArrayList<>();
        synchronized (activities) {
            for (WeakReference<Activity> ref : activities) {
                Activity a = ref.get();
                if (a != null && !a.isFinishing()) {
                    living.add(a);
                }
            }
        }
        for (Activity a : living) {
            if (a instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) a).applySkin();
            }
        }
    }
}
