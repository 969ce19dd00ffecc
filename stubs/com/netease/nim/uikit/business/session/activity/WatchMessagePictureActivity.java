// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.NimStandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of a chat. Mode 0: every picture of the session in a pager, opened at the given
 * message; mode 1: the given picture alone (a message that is not in the local store).
 */
public class WatchMessagePictureActivity extends UI {
    protected IMMessage message;
    protected List<IMMessage> imageMsgList = new ArrayList<>();
    protected int mode;
    protected int firstDisplayImageIndex;
    protected ViewPager viewPager;
    protected ImageView simpleImageView;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra("INTENT_EXTRA_IMAGE", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_watch_picture_activity);
        viewPager = findViewById(R.id.view_pager_image);
        simpleImageView = findViewById(R.id.simple_image_view);
        message = (IMMessage) getIntent().getSerializableExtra("INTENT_EXTRA_IMAGE");
        mode = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(java.util.Collections.singletonList(message.getUuid())).isEmpty() ? 1 : 0;
        loadMsgAndDisplay();
    }

    protected void loadMsgAndDisplay() {
        if (mode == 0) {
            for (IMMessage m : NimStandIn.messagesOf(String.valueOf(NimStandIn.loggedInAccount()))) {
                if (m.getMsgType() == MsgTypeEnum.image && m.getSessionType() == message.getSessionType()
                        && m.getSessionId().equals(message.getSessionId())) {
                    imageMsgList.add(m);
                }
            }
            setDisplayIndex();
            setViewPagerAdapter();
        } else {
            displaySimpleImage();
        }
    }

    protected void setDisplayIndex() {
        firstDisplayImageIndex = 0;
        for (int i = 0; i < imageMsgList.size(); i++) {
            if (imageMsgList.get(i).isTheSame(message)) {
                firstDisplayImageIndex = i;
            }
        }
    }

    protected void setViewPagerAdapter() {
        simpleImageView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageMsgList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain ImageView, so pictures here cannot be zoomed, unlike the
                // kit's viewer, whose pages support pinch zoom.
                ImageView image = new ImageView(container.getContext());
                show(imageMsgList.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(firstDisplayImageIndex);
    }

    protected void displaySimpleImage() {
        viewPager.setVisibility(View.GONE);
        simpleImageView.setVisibility(View.VISIBLE);
        show(message, simpleImageView);
    }

    /** The picture from its file on this device (or its file: URL); the placeholder otherwise. */
    public static void show(IMMessage m, ImageView view) {
        // Only a picture file already on the device is decoded, and nothing is downloaded. The kit
        // instead fetches the original picture when it is missing, while this shows the
        // placeholder.
        FileAttachment a = m.getAttachment() instanceof FileAttachment ? (FileAttachment) m.getAttachment() : null;
        String path = a == null ? null : a.getPath() != null ? a.getPath()
                : a.getUrl() != null && a.getUrl().startsWith("file:") ? Uri.parse(a.getUrl()).getPath() : null;
        if (path != null) {
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            view.setImageResource(R.drawable.nim_picture_placeholder);
        }
    }
}
