/*
 * Shows a page-by-page history of chat messages for one session between two participants, loaded
 * through MessageHistoryViewModel and shown with the NIM MsgAdapter. doBusiness configures the
 * view model and requests the first page. Fetch-more and retry ask for further loads. The
 * historyResult and moreResult observers convert each batch to IMMessage, reverse it, prepend it,
 * and store the last raw message's timestamp as anchorMessageId. Voice playback is also steered
 * between earpiece and speaker by a proximity sensor, registered in onResume and removed in
 * onPause. A proximity wake lock turns the screen off while the phone is near and audio plays.
 */
package com.qualeza.bloodsugar2.basicres.im.session;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.R2;
import com.qualeza.bloodsugar2.basicres.bean.im.MessageHistoryBean;
import com.qualeza.bloodsugar2.basicres.im.data.IMManager2;
import com.qualeza.bloodsugar2.basicres.im.vm.MessageHistoryViewModel;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看聊天消息历史
 */
public class MessageHistoryActivity extends BaseMvvmActivityV2<MessageHistoryViewModel> {

    @BindView(R2.id.titlebar)
    TitleBar mTitlebar;
    @Autowired
    String title;
    @BindView(R2.id.loading_page)
    LoadingPage mLoadingPage;
    @BindView(R2.id.message_list_view)
    RecyclerView mRecv;

    @BindView(R2.id.tv_session_title)
    TextView mTvSessionTilte;

    @Autowired
    String participant1UserType;
    @Autowired
    String participant1UserId;
    @Autowired
    String participant2UserType;
    @Autowired
    String participant2UserId;

    @Autowired
    String sessionId;

    /**
     * Optional subtitle; the field name must stay as spelled because it is also the Intent extra
     * key.
     */
    @Autowired
    String sessionTilte;


    private Sensor proximitySensor;
    private Container container;

    private MsgAdapter msgAdapter;
    private List<IMMessage> messages;

    /**
     * True only for the first load, so the first page scrolls to the newest message while later
     * pages prepended above do not move the view.
     */
    private boolean needsScrollToBottom;  // 标记是否需要滚动到底部
    private SensorManager sensorManager;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Until this runs every @Autowired field, sessionId included, is null.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_msg_history_list;
    }

    @Override
    public Class<MessageHistoryViewModel> viewModelClass() {
        return MessageHistoryViewModel.class;
    }

    private MessageHistoryBean.Participant1Bean participant1;
    private MessageHistoryBean.Participant2Bean participant2;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Builds the RecyclerView, Container and MsgAdapter; it must run before initEvent attaches
        // listeners to msgAdapter.
        observeToast();
        super.initView(savedInstanceState, contentView);
        mTitlebar.setTitle(title);

        if (!TextUtils.isEmpty(sessionTilte)) {
            mTvSessionTilte.setText(sessionTilte);
            mTvSessionTilte.setVisibility(View.VISIBLE);
        }

        // Only looks up the proximity sensor; registration waits for onResume.
        observeLoading();
        // 初始化WakeLock
        initWakeLock();
    }

    private void observeToast() {
        // 初始化聊天页面
        mLoadingPage.setContentView(mRecv);
        mRecv.setLayoutManager(new LinearLayoutManager(this));
        // The Container is tied to sessionId from the Intent as a P2P session with a null proxy.
        container = new Container(this, sessionId, SessionTypeEnum.P2P, null);
        messages = new ArrayList<>();
        msgAdapter = new MsgAdapter(mRecv, messages, container);
        mRecv.setAdapter(msgAdapter);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        mLoadingPage.setRetryAction(this::retryLoad);
        msgAdapter.setOnFetchMoreListener(this::loadMoreHistory);
    }

    private void retryLoad() {
        // 重新加载历史记录
        getViewModel().loadHistory(1, mLoadingPage);
    }

    private void loadMoreHistory() {
        getViewModel().setMessageType(1);
        // Message type is set back to 1 before the load with mode 3; the meaning of these numbers
        // is decided inside the view model.
        getViewModel().loadHistory(3, mLoadingPage); // 加载更多
    }

    @Override
    public void doBusiness() {
        // The time range uses participant 2's type and id, while accounts are set only when both
        // participant 1 values are non-empty.
        getViewModel().setTimeRange(participant2UserType, participant2UserId);
        if (!TextUtils.isEmpty(participant1UserType) && !TextUtils.isEmpty(participant1UserId)) {
            getViewModel().setAccounts(participant1UserType, participant1UserId);
        }
        // 设置默认参数
        getViewModel().setMessageType(1);
        // 标记需要滚动到底部
        needsScrollToBottom = true;
        // 加载历史记录
        getViewModel().loadHistory(1, mLoadingPage);

    }


    private void appendMessages(List<IMMessage> history) {
        // A null batch changes nothing, leaving the adapter's fetch-more state as it was.
        if (history == null) return;

        // 判断是否加载完毕
        boolean isLastPage = history.size() < NumberUtils.parseIntSafe(getViewModel().pageSize);

        // 反转顺序
        Collections.reverse(history);

        // 将新消息插入到现有列表顶部
        List<IMMessage> newList = new ArrayList<>(messages);
        // newList is a copy used only to recompute time labels; the batch itself reaches the
        // adapter through fetchMoreEnd or fetchMoreComplete below.
        newList.addAll(0, history);

        // 使用 updateShowTimeItem 更新时间显示
        msgAdapter.updateShowTimeItem(newList, true, true);

        // isLastPage was computed before reversal: with pageSize "20", a batch of 7 ends fetching
        // and a batch of 20 keeps fetch-more enabled.
        if (isLastPage) {
            msgAdapter.fetchMoreEnd(history, true);
        } else {
            msgAdapter.fetchMoreComplete(history);
        }

        if (needsScrollToBottom) {
            scrollToBottom();
            needsScrollToBottom = false;
        }
    }

    private PowerManager.WakeLock wakeLock;


    private void observeLoading() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    private void initWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A proximity wake lock turns the screen off while held and something is near; with
        // reference counting off, one release undoes any number of acquire calls.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
        wakeLock.setReferenceCounted(false);
    }

    /**
     * isSenserSensorLost true means far: release while audio plays. False means near: acquire
     * while audio plays. Without playback nothing changes here.
     */
    private void updateWakeLock(boolean isPlayingAudio, boolean isSenserSensorLost) {
        if (!isSenserSensorLost) {
            // 贴近时：播放中获取 WakeLock
            if (isPlayingAudio) {
                // Acquired with no timeout; it is let go on a far reading while playing, on any
                // reading once playback stops, or in onPause.
                wakeLock.acquire();
            }
        } else {
            // 远离时：播放中释放 WakeLock
            if (isPlayingAudio) {
                if (wakeLock.isHeld()) {
                    try {
                        wakeLock.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    private void scrollToBottom() {
        mRecv.scrollToPosition(msgAdapter.getBottomDataPosition());
    }


    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Releasing first, when no audio plays, keeps the screen from staying off after
            // playback ends, whatever the distance reading.
            boolean flag = UserPreferences.isPlayingAudio();
            if (!flag && wakeLock.isHeld()) {
                try {
                    wakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only an exact reading of 0.0 counts as near: it forces earpiece mode; any other
            // value restores the saved preference without changing it.
            if (0.0 == event.values[0]) {
                // 贴近耳朵，转听筒播放
                MessageAudioControl.getInstance(MessageHistoryActivity.this).setEarPhoneModeEnable(true);

                updateWakeLock(flag, false);


            } else {
                // 远离耳朵，按偏好设置选择播放模式
                MessageAudioControl.getInstance(MessageHistoryActivity.this).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());

                updateWakeLock(flag, true);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复时，根据偏好设置听筒模式
        setEarPhoneMode(UserPreferences.isEarPhoneModeEnable(), false);
        if (sensorManager != null && proximitySensor != null) {
            // Registration is skipped on devices without a proximity sensor, and then the wake
            // lock is never acquired.
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止播放语音
        MessageAudioControl.getInstance(this).stopAudio();
        // 暂停时，取消传感器监听
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // The null check covers a pause before initWakeLock has run.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换扬声器模式
     *
     * @param isEarPhoneMode true: 听筒模式; false: 扬声器模式
     * @param isNeedRestart  是否保存到偏好设置
     */
    private void setEarPhoneMode(boolean isEarPhoneMode, boolean isNeedRestart) {
        // Only a true second argument writes the choice to UserPreferences; onResume passes false.
        if (isNeedRestart) {
            // 保存偏好
            UserPreferences.setEarPhoneModeEnable(isEarPhoneMode);
        }
        MessageAudioControl.getInstance(this).setEarPhoneModeEnable(isEarPhoneMode);
    }

    @Override
    public void observeViewModel(MessageHistoryViewModel viewModel) {
        // 订阅历史记录
        viewModel.historyResult.observe(this, responseBean -> {
            onHistoryLoaded(viewModel, responseBean);

        });
        // 订阅加载更多记录
        viewModel.moreResult.observe(this, responseBean -> {
            onMoreHistoryLoaded(viewModel, responseBean);
        });
    }

    private void onHistoryLoaded(MessageHistoryViewModel viewModel, MessageHistoryBean responseBean) {
        // Participants are kept even when the page turns out empty.
        participant1 = responseBean.getParticipant1();
        participant2 = responseBean.getParticipant2();

        // An empty first page shows NO_DATA and leaves anchorMessageId unchanged.
        if (CollectionUtils.isEmpty(responseBean.getMessages())) {
            mLoadingPage.showError(LoadingPage.ErrorType.NO_DATA);
            return;
        }


        List<IMMessage> imMessages = IMManager2.getInstance().convertMessages(responseBean.getMessages(), sessionId);

        appendMessages(imMessages); // 添加新数据到适配器

        // 记录最后一条消息的时间戳作为锚点
        MessageHistoryBean.MessagesBean lastMessage = responseBean.getMessages()
                .get(responseBean.getMessages().size() - 1);
        // The anchor comes from the raw response list, which the reversal in appendMessages does
        // not touch, so it is the last element in server order.
        viewModel.anchorMessageId = lastMessage.getMsgTimestamp();

    }

    /**
     * 处理加载更多历史记录
     */
    private void onMoreHistoryLoaded(MessageHistoryViewModel viewModel, MessageHistoryBean responseBean) {
        // A null bean marks the fetch as failed so the adapter can offer it again, while an empty
        // list ends fetching with no data added.
        if (responseBean == null) {
            msgAdapter.fetchMoreFailed();
            return;
        }

        if (CollectionUtils.isEmpty(responseBean.getMessages())) {
            msgAdapter.fetchMoreEnd(null, true);
            return;
        }

        List<IMMessage> imMessages = IMManager2.getInstance().convertMessages(responseBean.getMessages(), sessionId);

        appendMessages(imMessages); // 添加更多数据

        // 记录最后一条消息的时间戳作为锚点
        MessageHistoryBean.MessagesBean lastMessage = responseBean.getMessages()
                .get(responseBean.getMessages().size() - 1);
        viewModel.anchorMessageId = lastMessage.getMsgTimestamp();
    }

}
