// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/** Base screen of the kit. */
public abstract class UI extends AppCompatActivity {
    @SuppressWarnings("unchecked")
    protected <T extends android.view.View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /** Whether this screen is finishing or destroyed. */
    public boolean isDestroyedCompatible() {
        return isFinishing() || isDestroyed();
    }

    /** Shows the fragment in the container view with the given id. */
    protected <T extends Fragment> T switchContent(T fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
        return fragment;
    }
}
