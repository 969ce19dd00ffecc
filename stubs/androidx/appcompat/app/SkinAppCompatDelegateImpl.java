// Stand-in for skin-support-appcompat 4.0.x (not served): hands out one AppCompat delegate per
// activity (made by AppCompatDelegate.create and kept while the activity lives), so that
// getDelegate() overrides return the same delegate on every call.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkinAppCompatDelegateImpl {

    private static final Map<Context, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static AppCompatDelegate get(Context context, AppCompatCallback callback) {
        synchronized (DELEGATES) {
            AppCompatDelegate delegate = DELEGATES.get(context);
            if (delegate == null) {
                if (!(context instanceof Activity)) {
                    throw new IllegalArgumentException("SkinAppCompatDelegateImpl needs an Activity");
                }
                delegate = AppCompatDelegate.create((Activity) context, callback);
                DELEGATES.put(context, delegate);
            }
            return delegate;
        }
    }
}
