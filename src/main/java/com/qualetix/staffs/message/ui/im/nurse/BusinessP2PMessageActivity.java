package com.qualetix.staffs.message.ui.im.nurse;

import android.os.Bundle;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.session.BaseP2PMessageActivity;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

/**
 * A one-to-one chat (/ImMessage/BusinessP2PMessageActivity, extras account, customization, anchor,
 * extraUser): the title bar shows the other side's display name; messages to patients are sent
 * once ready (no further check).
 */
public class BusinessP2PMessageActivity extends BaseP2PMessageActivity {
    private TitleBar titleBar;

    @Override
    protected void initExtraViews() {
        titleBar = findViewById(R.id.titlebar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(String.valueOf(getTitle()));
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleBar != null) {
            titleBar.setTitle(String.valueOf(title));
        }
    }

    @Override
    public void onMessageReadySend(IMMessage message, boolean resend) {
        onMsgConfirmResult(message);
    }
}
