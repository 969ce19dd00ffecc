// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.standin.NimStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Builds outgoing messages of the logged-in account. */
public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessageImpl m = create(sessionId, type, MsgTypeEnum.text);
        m.content = text;
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return create(sessionId, type, MsgTypeEnum.tip);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        IMMessageImpl m = create(sessionId, type, MsgTypeEnum.custom);
        m.content = content;
        m.attachment = attachment;
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        ImageAttachment a = fill(new ImageAttachment(), file, displayName);
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getPath(), o);
        a.setWidth(Math.max(o.outWidth, 0));
        a.setHeight(Math.max(o.outHeight, 0));
        return withFile(sessionId, type, MsgTypeEnum.image, a);
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        VideoAttachment a = fill(new VideoAttachment(), file, displayName);
        a.setDuration(duration);
        a.setWidth(width);
        a.setHeight(height);
        return withFile(sessionId, type, MsgTypeEnum.video, a);
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return withFile(sessionId, type, MsgTypeEnum.file, fill(new FileAttachment(), file, displayName));
    }

    /** A message that is never sent, only used as a time anchor for history queries. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessageImpl m = create(sessionId, type, MsgTypeEnum.undef);
        m.time = time;
        return m;
    }

    private static IMMessage withFile(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, FileAttachment a) {
        IMMessageImpl m = create(sessionId, type, msgType);
        m.attachment = a;
        return m;
    }

    private static IMMessageImpl create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        IMMessageImpl m = new IMMessageImpl();
        m.sessionId = sessionId;
        m.sessionType = type;
        m.msgType = msgType.getValue();
        m.fromAccount = NimStandIn.loggedInAccount();
        m.time = System.currentTimeMillis();
        return m;
    }

    /** The file stays where it is; its file: URL stands for the uploaded copy. */
    private static <T extends FileAttachment> T fill(T a, File file, String displayName) {
        a.setPath(file.getAbsolutePath());
        a.setSize(file.length());
        a.setDisplayName(displayName);
        String name = file.getName();
        a.setExtension(name.lastIndexOf(46) > 0 ? name.substring(name.lastIndexOf(46) + 1) : null);
        a.setMd5(md5(file));
        a.setUrl(file.toURI().toString());
        return a;
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest d = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                d.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, d.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
