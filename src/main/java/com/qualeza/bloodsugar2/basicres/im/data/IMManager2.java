/*
 * Sets up the NetEase IM SDK and its UIKit for the app, logs in, converts server-side chat history
 * into SDK message objects, and resolves a peer's profile. init2 runs NIMClient.init with
 * credentials read from the "account" preference store. In the main process only, it also
 * registers push handling, pinyin data, UIKit hooks, a custom attachment parser and one view
 * holder per attachment class. config and initSdk are a separate two-step start that skips that
 * UIKit setup. login reads the same stored credentials, falling back to the default store, and
 * convertMessages builds the attachment classes that those registered view holders draw.
 */
package com.qualeza.bloodsugar2.basicres.im.data;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.bean.im.MessageBean;
import com.qualeza.bloodsugar2.basicres.bean.im.MessageHistoryBean;
import com.qualeza.bloodsugar2.basicres.bean.im.MsgBodyBean;
import com.qualeza.bloodsugar2.basicres.im.ChatSessionHelper;
import com.qualeza.bloodsugar2.basicres.im.attachment.CustomAttachmentParser;
import com.qualeza.bloodsugar2.basicres.im.attachment.LinkAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.MonitorPlanAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientCardAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientMessageAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.ProductAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.TaskAttachment;
import com.qualeza.bloodsugar2.basicres.im.viewholder.BsEvaluationViewHolder;
import com.qualeza.bloodsugar2.basicres.im.viewholder.CheckRoomRemindViewHolder;
import com.qualeza.bloodsugar2.basicres.im.viewholder.ConsultationViewHolder;
import com.qualeza.bloodsugar2.basicres.im.viewholder.FileViewHolder;
import com.qualeza.bloodsugar2.basicres.im.viewholder.HealthDataRemindViewHolder;
import com.qualeza.bloodsugar2.basicres.im.viewholder.ProductMessageViewHolder;
import com.qualeza.bloodsugar2.basicres.im.viewholder.UrlMessageViewHolder;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.common.util.Utils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.im.DemoCache;
import com.netease.nim.uikit.im.NIMInitManager;
import com.netease.nim.uikit.im.NimSDKOptionConfig;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nim.uikit.im.event.DemoOnlineStateContentProvider;
import com.netease.nim.uikit.im.mixpush.DemoMixPushMessageHandler;
import com.netease.nim.uikit.im.mixpush.DemoPushContentProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton with no state of its own: everything it sets or reads lives in the SDK, DemoCache and
 * the two preference stores.
 */
public class IMManager2 {

    private IMManager2() {
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IMManager2 instance;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static IMManager2 getInstance() {
        if (instance == null) {
            synchronized (IMManager2.class) {
                if (instance == null) {
                    instance = new IMManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Logs in with the im_account and im_token values, trying the "account" store first. If either
     * value is empty there, it reads the default store instead and, when both values are present,
     * copies them into the "account" store, where buildLoginInfo looks on the next start. If
     * either value is still empty, it shows a toast and does not log in.
     */
    public void login(final Context context) {
        String imAccount = SpHelper.getInstance("account").getString("im_account");
        String imToken = SpHelper.getInstance("account").getString("im_token");
        if (TextUtils.isEmpty(imAccount) || TextUtils.isEmpty(imToken)) {
            imAccount = SpHelper.getInstance().getString("im_account");
            imToken = SpHelper.getInstance().getString("im_token");
            if (TextUtils.isEmpty(imAccount) || TextUtils.isEmpty(imToken)) {
                ToastUtils.show(context.getString(R.string.im_not_available));
                return;
            }
            SpHelper.getInstance("account").put("im_account", imAccount);
            SpHelper.getInstance("account").put("im_token", imToken);
        }
        // Final copy for the anonymous callback, needed because imAccount may have been reassigned
        // by the fallback above.
        final String loginAccount = imAccount;
        NimUIKit.login(new LoginInfo(imAccount, imToken), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                onLoginSuccess(param);
            }

            public void onLoginSuccess(LoginInfo param) {
                Logger.t("q").d("==IM 登录成功");
                // Caches the account in its stored case, while buildLoginInfo caches a lower-cased
                // copy, so DemoCache holds whichever form the last path wrote.
                DemoCache.setAccount(loginAccount);
                // The success flag goes into the default store, not the "account" store that holds
                // the credentials.
                SpHelper.getInstance().put("isImLoginSuccess", true);
            }

            @Override
            public void onFailed(int code) {
                // Only codes 302 and 404 show a toast and end the attempts; every other code is
                // only logged. The delayed retry below runs for those other codes and calls login
                // again, so each attempt reads the credentials from storage again.
                if (code == 302 ||
                        code == 404) {
                    ToastUtils.show(context.getString(R.string.login_failed));
                    return;
                } else {
                    Logger.t("q").d("==IM 登录失败");
                }
                // 登录失败后延迟重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login(context);
                    }
                }, 2000);
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only shows a toast; unlike onFailed, it schedules no retry.
                ToastUtils.show(context.getString(R.string.login_exception));
            }
        });
    }

    /**
     * Passes the SDK logout to Utils.execute as a Runnable. The stored credentials and the
     * isImLoginSuccess flag are not cleared here.
     */
    public void logout2() {
        Utils.execute(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(AuthService.class).logout();
            }
        });
    }

    /**
     * Full start path: initNim initializes the SDK and, in the main process, the UIKit and its
     * registrations.
     */
    public void init2(Application application) {
        initNim(application);
    }

    /**
     * First step of the split start: it passes the context, stored login info and options to
     * NIMClient.config. initSdk is the second step. This path registers no push handler, UIKit
     * hooks or view holders.
     */
    public void config(Application application) {
        DemoCache.setContext(application);
        NIMClient.config(application, buildLoginInfo(), NimSDKOptionConfig.getSDKOptions(application));
    }

    /**
     * Second step of the split start after config; only NIMClient.initSDK is called.
     */
    public void initSdk(Application application) {
        NIMClient.initSDK();
    }

    /**
     * DemoCache gets the application context before the SDK is initialized. buildLoginInfo returns
     * null when credentials are missing, and that null goes straight into NIMClient.init.
     */
    private void initNim(Application application) {
        DemoCache.setContext(application);
        NIMClient.init(application, buildLoginInfo(), NimSDKOptionConfig.getSDKOptions(application));

        // Push, pinyin, UIKit and notification setup happens only in the main process; any other
        // process of the app gets only the bare NIMClient.init above.
        if (NIMUtil.isMainProcess(application)) {
            // 注册混合推送消息处理
            NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
            // Pinyin data is loaded and validated before the UIKit is initialized.
            PinYin.init(application);
            PinYin.validate();
            initUIKit(application);

            // toggle notification
            NIMClient.toggleNotification(false);
            // Runs last, after notifications are toggled off and the UIKit is fully registered.
            NIMInitManager.getInstance().init(true);
        }
    }

    /**
     * After NimUIKit.init, it installs the app hooks, the session helper, the push and
     * online-state providers, the custom attachment parser, and one view holder per attachment
     * class.
     */
    private void initUIKit(Application application) {
        // 初始化UIKit模块
        NimUIKit.init(application, buildUIKitOptions(application));
        // The app's chat screens and display names
        NimUIKit.setAppHooks(new com.qualeza.bloodsugar2.basicres.im.ImHelperImpl());

        // IM相关初始化
        ChatSessionHelper.init();

        // 设置push内容提供者
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());

        // 设置在线状态内容提供者
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());

        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());

        // Each call maps an attachment class to the view holder that draws messages carrying it.
        // convertMessages creates objects of these same classes, so converted history is drawn by
        // these holders too.
        NimUIKit.registerMsgItemViewHolder(LinkAttachment.class, UrlMessageViewHolder.class);
        // FileAttachment is the SDK's own class, so every file message, live or converted from
        // history, goes through FileViewHolder.
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, FileViewHolder.class);

        NimUIKit.registerMsgItemViewHolder(ProductAttachment.class, ProductMessageViewHolder.class);
        // The app's custom classes here match the custom scenes built in convertMessages: 6, 7, 8
        // and 10, plus 4 and 5 above.
        NimUIKit.registerMsgItemViewHolder(PatientMessageAttachment.class, BsEvaluationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PatientCardAttachment.class, ConsultationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(TaskAttachment.class, CheckRoomRemindViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(MonitorPlanAttachment.class, HealthDataRemindViewHolder.class);

        /**
         * 设置是否开启听筒模式。
         */
        NimUIKit.setEarPhoneModeEnable(false);
    }

    /**
     * Places the UIKit cache in an "app" subfolder, e.g. <appCacheDir>/app, where the first part
     * comes from NimSDKOptionConfig.
     */
    private UIKitOptions buildUIKitOptions(Application application) {
        UIKitOptions uiKitOptions = new UIKitOptions();
        String appCacheDir = NimSDKOptionConfig.getAppCacheDir(application) + "/" + "app";
        uiKitOptions.appCacheDir = appCacheDir;
        return uiKitOptions;
    }

    /**
     * Reads only the "account" store, unlike login, which also falls back to the default store.
     * Returns null if the account or token is empty. The LoginInfo keeps the account's original
     * case, while DemoCache receives it lower-cased.
     */
    private LoginInfo buildLoginInfo() {
        String imAccount = SpHelper.getInstance("account").getString("im_account");
        String imToken = SpHelper.getInstance("account").getString("im_token");
        if (TextUtils.isEmpty(imAccount) || TextUtils.isEmpty(imToken)) {
            return null;
        }
        DemoCache.setAccount(imAccount.toLowerCase());
        return new LoginInfo(imAccount, imToken);
    }

    private void noop() {
    }

    /**
     * Receives the peer profile parsed from the extension JSON. fetchUserInfo3 calls it only when
     * parsing succeeds, so a missing or broken profile means no call at all.
     */
    public interface UserInfoCallback {
        void onImUserInfo(IMUserBean userInfoBean);
    }

    /**
     * Builds one MessageBean per history record. Every bean is marked as a successful P2P message
     * in the given session, with its attachment already transferred. A record with an empty type
     * is kept with only those common fields. A record with any other unhandled type, or a custom
     * record with an unhandled scene, is dropped, so the result can be shorter than the input.
     */
    public List<IMMessage> convertMessages(List<MessageHistoryBean.MessagesBean> messages, String account) {

        List<IMMessage> resultList = new ArrayList<>();

        for (int i = 0; i < messages.size(); i++) {
            // The body JSON is parsed once per record and shared by every type branch below.
            MsgBodyBean messageBean = GsonUtils.fromJson(messages.get(i).getMsgBody(), MsgBodyBean.class);
            MessageBean imMessage = new MessageBean();
            // Long.parseLong throws NumberFormatException on a missing or non-numeric timestamp,
            // which ends the whole conversion with no partial list.
            imMessage.time = Long.parseLong(messages.get(i).getMsgTimestamp());
            imMessage.uuid = messages.get(i).getMessageIdClient();
            imMessage.sessionId = account;
            imMessage.sessionType = SessionTypeEnum.P2P;
            imMessage.status = MsgStatusEnum.success;
            // Compares the sender with the session account using endsWith. With account "abc",
            // sender "abc" or "xabc" is In, and sender "me" is Out.
            imMessage.direction = messages.get(i).getFromUserAccId().endsWith(account) ? MsgDirectionEnum.In : MsgDirectionEnum.Out;
            imMessage.fromAccount = messages.get(i).getFromUserAccId();
            imMessage.attachStatus = AttachStatusEnum.transferred;

            // With an empty type, the message is added without msgType, content or attachment.
            if (CollectionUtils.isEmpty(messages.get(i).getMsgType())) {
                resultList.add(imMessage);
            } else {
                // Handled values are "0" text, "1" image, "6" file, "2" audio, "3" video and "100"
                // custom. Any other value matches no case, and the record is not added.
                switch (messages.get(i).getMsgType()) {
                    case "0":
                        imMessage.msgType = MsgTypeEnum.text.getValue();
                        imMessage.content = messageBean.getMsg();
                        resultList.add(imMessage);
                        break;
                    case "1":
                        imMessage.msgType = MsgTypeEnum.image.getValue();
                        // Each media branch keeps the parsed body re-serialized as bodyJson,
                        // rebuilds the SDK attachment from the same fields, and sets content to
                        // "0".
                        imMessage.bodyJson = GsonUtils.toJson(messageBean);
                        ImageAttachment attachment = new ImageAttachment();
                        attachment.setWidth(NumberUtils.parseIntSafe(messageBean.getW()));
                        attachment.setHeight(NumberUtils.parseIntSafe(messageBean.getH()));
                        attachment.setUrl(messageBean.getUrl());
                        attachment.setDisplayName(messageBean.getName());
                        attachment.setExtension(messageBean.getExt());
                        attachment.setMd5(messageBean.getMd5());
                        attachment.setSize(NumberUtils.parseLongSafe(messageBean.getSize()));
                        imMessage.attachment = attachment;
                        imMessage.content = "0";
                        resultList.add(imMessage);
                        break;
                    case "6":
                        imMessage.msgType = MsgTypeEnum.file.getValue();
                        imMessage.bodyJson = GsonUtils.toJson(messageBean);
                        FileAttachment fileAttachment = new FileAttachment();
                        fileAttachment.setUrl(messageBean.getUrl());
                        fileAttachment.setExtension(messageBean.getExt());
                        fileAttachment.setMd5(messageBean.getMd5());
                        fileAttachment.setDisplayName(messageBean.getName());
                        fileAttachment.setSize(NumberUtils.parseLongSafe(messageBean.getSize()));
                        imMessage.attachment = fileAttachment;
                        imMessage.content = "0";
                        resultList.add(imMessage);
                        break;
                    case "2":
                        imMessage.msgType = MsgTypeEnum.audio.getValue();
                        imMessage.bodyJson = GsonUtils.toJson(messageBean);
                        AudioAttachment audioAttachment = new AudioAttachment();
                        audioAttachment.setUrl(messageBean.getUrl());
                        audioAttachment.setExtension(messageBean.getExt());
                        audioAttachment.setMd5(messageBean.getMd5());
                        // Audio reads a duration from dur and has no width, height or display
                        // name.
                        audioAttachment.setDuration(NumberUtils.parseLongSafe(messageBean.getDur()));
                        audioAttachment.setSize(NumberUtils.parseLongSafe(messageBean.getSize()));
                        imMessage.attachment = audioAttachment;
                        imMessage.content = "0";
                        resultList.add(imMessage);
                        break;
                    case "3":
                        imMessage.msgType = MsgTypeEnum.video.getValue();
                        imMessage.bodyJson = GsonUtils.toJson(messageBean);
                        VideoAttachment videoAttachment = new VideoAttachment();
                        videoAttachment.setWidth(NumberUtils.parseIntSafe(messageBean.getW()));
                        videoAttachment.setHeight(NumberUtils.parseIntSafe(messageBean.getH()));
                        videoAttachment.setUrl(messageBean.getUrl());
                        videoAttachment.setDisplayName(messageBean.getName());
                        videoAttachment.setExtension(messageBean.getExt());
                        videoAttachment.setMd5(messageBean.getMd5());
                        videoAttachment.setSize(NumberUtils.parseLongSafe(messageBean.getSize()));
                        imMessage.attachment = videoAttachment;
                        imMessage.content = "0";
                        resultList.add(imMessage);
                        break;
                    case "100":
                        imMessage.msgType = MsgTypeEnum.custom.getValue();
                        imMessage.bodyJson = GsonUtils.toJson(messageBean);
                        // The scene selects the app's custom attachment class. Each class is typed
                        // with the same number as its scene string; for example, scene "7" yields
                        // a PatientCardAttachment with setType(7). A switch on a null scene string
                        // throws NullPointerException.
                        String scene = messageBean.getScene();
                        // 未识别的场景不加入列表
                        switch (scene) {
                            case "6":
                                PatientMessageAttachment patientMessageAttachment = new PatientMessageAttachment();
                                // Each scene reads its fields through getContent() without a null
                                // check, so these scenes expect a content object in the body.
                                patientMessageAttachment.message = messageBean.getContent().getMessage();
                                patientMessageAttachment.patientId = messageBean.getContent().getPatientId();
                                patientMessageAttachment.setType(6);
                                imMessage.attachment = patientMessageAttachment;
                                resultList.add(imMessage);
                                break;
                            case "7":
                                PatientCardAttachment patientCardAttachment = new PatientCardAttachment();
                                patientCardAttachment.patientId = messageBean.getContent().getPatientId();
                                patientCardAttachment.gender = messageBean.getContent().getGender();
                                patientCardAttachment.headImg = messageBean.getContent().getHeadImg();
                                patientCardAttachment.age = messageBean.getContent().getAge();
                                patientCardAttachment.name = messageBean.getContent().getName();
                                patientCardAttachment.setType(7);
                                imMessage.attachment = patientCardAttachment;
                                resultList.add(imMessage);
                                break;
                            case "8":
                                TaskAttachment messageLinearBean = new TaskAttachment();
                                messageLinearBean.patientId = messageBean.getContent().getPatientId();
                                messageLinearBean.taskId = messageBean.getContent().getTaskId();
                                messageLinearBean.messageTitle = messageBean.getContent().getMessageTitle();
                                messageLinearBean.message = messageBean.getContent().getMessage();
                                messageLinearBean.setType(8);
                                imMessage.attachment = messageLinearBean;
                                resultList.add(imMessage);
                                break;
                            case "4":
                                LinkAttachment linkAttachment = new LinkAttachment();
                                linkAttachment.title = messageBean.getContent().getTitle();
                                linkAttachment.link = messageBean.getContent().getLink();
                                linkAttachment.setType(4);
                                imMessage.attachment = linkAttachment;
                                resultList.add(imMessage);
                                break;
                            case "5":
                                ProductAttachment productAttachment = new ProductAttachment();
                                productAttachment.name = messageBean.getContent().getName();
                                productAttachment.image = messageBean.getContent().getImage();
                                productAttachment.specification = messageBean.getContent().getSpecification();
                                productAttachment.url = messageBean.getContent().getUrl();
                                productAttachment.platform = messageBean.getContent().getPlatform();
                                productAttachment.setType(5);
                                imMessage.attachment = productAttachment;
                                resultList.add(imMessage);
                                break;
                            case "10":
                                MonitorPlanAttachment planAttachment = new MonitorPlanAttachment();
                                planAttachment.patientId = messageBean.getContent().getPatientId();
                                planAttachment.message = messageBean.getContent().getMessage();
                                planAttachment.setType(10);
                                imMessage.attachment = planAttachment;
                                resultList.add(imMessage);
                                break;
                        }
                        // Ends the "100" case. If no scene matched, the message has been built but
                        // is never added.
                        break;
                }
            }
        }
        return resultList;
    }

    /**
     * 获取IM对方信息
     */
    public void fetchUserInfo3(final String tUserId, final UserInfoCallback callback) {
        final NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(tUserId);

        // 如果本地不能获取到信息，那么就远程获取一下
        if (userInfo == null) {
            List<String> accountList = new ArrayList<>();
            accountList.add(tUserId);

            // Fetches just the one requested account; the first entry of the result is taken as
            // its profile.
            NIMClient.getService(UserService.class)
                    .fetchUserInfo(accountList)
                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> param) {
                            onUserInfoFetched(param);
                        }

                        public void onUserInfoFetched(List<NimUserInfo> param) {

                            Logger.t("q").d("==IMUtils==远程更新成功");

                            if (!CollectionUtils.isEmpty(param)) {
                                // The remote path skips empty extension strings. The cached path
                                // below checks only for null, so an empty cached extension still
                                // reaches the parser.
                                if (!TextUtils.isEmpty(param.get(0).getExtension())) {
                                    try {
                                        // A fastjson parse error is caught and printed, and the
                                        // callback is skipped.
                                        IMUserBean imUserBean = com.alibaba.fastjson.JSON.parseObject(param.get(0).getExtension(),
                                                IMUserBean.class);
                                        callback.onImUserInfo(imUserBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Remote failures and exceptions are ignored, so the caller's callback
                        // never fires for them.
                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
        } else {
            if (userInfo.getExtension() != null) {
                try {
                    IMUserBean imUserBean = com.alibaba.fastjson.JSON.parseObject(userInfo.getExtension(),
                            IMUserBean.class);

                    callback.onImUserInfo(imUserBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
