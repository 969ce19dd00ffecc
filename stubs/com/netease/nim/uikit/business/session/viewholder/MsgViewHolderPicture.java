// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * An image or video: the picture when its file is on this device (tap to view it large); a video as the
 * placeholder with its name (tap to play it in the app's video viewer).
 */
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
        boolean video = message.getMsgType() == MsgTypeEnum.video;
        if (video) {
            imageView.setImageResource(R.drawable.nim_picture_placeholder);
        } else {
            WatchMessagePictureActivity.show(message, imageView);
        }
        label.setText(video ? "[视频] " + a.getDisplayName() : a.getDisplayName());
    }

    @Override
    protected void onItemClick() {
        if (message.getMsgType() == MsgTypeEnum.image) {
            WatchMessagePictureActivity.start(context, message);
        } else if (message.getMsgType() == MsgTypeEnum.video) {
            FileAttachment a = (FileAttachment) message.getAttachment();
            ARouter.getInstance().build("/BaseCore/VideoBrowserActivity")
                    .withString("videoPath", a.getPath() != null ? a.getPath() : a.getUrl()).navigation(context);
        }
    }
}
