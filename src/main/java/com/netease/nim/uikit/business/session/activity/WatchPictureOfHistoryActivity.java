/*
 * Launches this viewer for one image message, passed as an intent extra along with a boolean, and
 * overrides the display step: mode 0 pages through an image list, and mode 1 shows a single image.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;

public class WatchPictureOfHistoryActivity extends WatchMessagePictureActivity {

    public static void start(Context context, IMMessage message, boolean isRemote) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_IMAGE", message);
        intent.putExtra("INTENT_EXTRA_MENU", isRemote);
        intent.setClass(context, WatchPictureOfHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void loadMsgAndDisplay() {

        // Adding the message and then reversing the list puts it first, before the display index
        // and pager adapter are set.
        if(mode == 0) {
            imageMsgList.add(message);
            Collections.reverse(imageMsgList);
            setDisplayIndex();
            setViewPagerAdapter();
        }else if(mode == 1){
            displaySimpleImage();
        }
    }
}
