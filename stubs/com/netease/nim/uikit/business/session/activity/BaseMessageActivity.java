// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.UI;

/**
 * A chat screen: its layout (getContentViewId), its bars (initToolBar) and the MessageFragment from
 * fragment(), shown in the fragment's container id. Intent extra "account": the peer or team id.
 */
public abstract class BaseMessageActivity extends UI {
    protected String sessionId;
    private MessageFragment messageFragment;
    private CharSequence subTitle;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /** Whether the proximity sensor may switch voice playback to the earpiece (no voice playback here). */
    protected boolean enableSensor() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        updateStatusBarColor();
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        MessageFragment f = fragment();
        messageFragment = switchContent(f, f.getContainerId());
    }

    /** Status bar in the theme's colorPrimaryDark; subclasses may pick another colour. */
    protected void updateStatusBarColor() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, value, true)) {
            getWindow().setStatusBarColor(value.data);
        }
    }

    public void setSubTitle(String text) {
        subTitle = text;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(text);
        }
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
