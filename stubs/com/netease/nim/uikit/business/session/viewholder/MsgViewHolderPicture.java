// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** An image or video: the picture when the file is on this device (tap an image to view it large). */
public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView imageView;
    private TextView label;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        imageView = view.findViewById(R.id.message_item_thumb_thumbnail);
        label = view.findViewById(R.id.message_item_thumb_label);
    }

    @Override
    protected void bindContentView() {
        FileAttachment a = (FileAttachment) message.getAttachment();
        String path = a.getPath();
        boolean video = message.getMsgType() == MsgTypeEnum.video;
        if (!video && path != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            imageView.setImageResource(R.drawable.nim_picture_placeholder);
        }
        label.setText(video ? "[视频] " + a.getDisplayName() : a.getDisplayName());
    }

    @Override
    protected void onItemClick() {
        if (message.getMsgType() == MsgTypeEnum.image) {
            WatchMessagePictureActivity.start(context, message);
        }
    }
}
