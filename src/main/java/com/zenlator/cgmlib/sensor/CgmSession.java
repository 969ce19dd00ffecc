/*
 * Runs one transmitter's BLE session. The constructor restores the pairing id and key, the event
 * indexes and the stored history from the TransmitterEntity and the database, then sends every
 * controller message through one MessageCallback switched on its code. Advertisements (code 1) go
 * to handleAdvertisement, which updates sensor state, detects a new sensor, notifies the
 * StateCallback and decides whether to request incremental histories (code 9) or full histories
 * (code 10). A reply is accepted only when its first event index equals nextEventIndex or
 * nextFullIndex, and each save advances that index, so fetching repeats until targetIndex is
 * reached. Saves run as AsyncTasks posted to the main looper; they refresh the in-memory history
 * and trend, and call SyncDoneCallback once the last event is stored.
 */
package com.zenlator.cgmlib.sensor;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlator.blecomm.controller.BleController;
import com.zenlator.blecomm.controller.CgmController;
import com.zenlator.blecomm.parser.CgmParser;
import com.zenlator.cgmlib.CgmLog;
import com.zenlator.cgmlib.CgmSdk;
import com.zenlator.cgmlib.config.CgmConfig;
import com.zenlator.cgmlib.database.CgmDatabase;
import com.zenlator.cgmlib.model.CgmInfo;
import com.zenlator.cgmlib.model.CgmState;
import com.zenlator.cgmlib.model.CgmsBroadcastEntity;
import com.zenlator.cgmlib.model.FloatSettingsAdapter;
import com.zenlator.cgmlib.model.HistoryEntry;
import com.zenlator.cgmlib.model.TransmitterEntity;
import com.zenlator.cgmlib.util.ByteUtils;
import com.zenlator.cgmlib.util.Md5Util;
import com.zenlator.cgmlib.util.SharedPrefsUtils;
import com.zenlator.cgmlib.util.VersionComparer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CgmSession {
  /**
   * Number of events the full-history index may lag behind targetIndex before handleAdvertisement
   * requests full histories.
   */
  private final int historyWindow = 30;
  public CgmController controller;
  public boolean unpairing;
  public boolean broadcastEnabled;
  public boolean adEnabled;
  /**
   * Counts consecutive bond failures (code 6). The first failure reports code 3; the second and
   * later report code 18 and turn off advertisement handling. A successful bond resets it to 0.
   */
  public int bondFailCount;
  Handler handler;
  public TransmitterEntity entity;
  /**
   * Newest event index the transmitter has advertised; history fetching continues while
   * nextEventIndex has not passed it.
   */
  private int targetIndex;
  private int sensorIndex;
  /**
   * Persisted as entity.reserved1 (1 or 0). It is set from insertSensor's result and cleared by a
   * successful code 11 or by a new sensor. While it is true, advertisements with event types other
   * than 4 report state 3.
   */
  private boolean insertError;
  /**
   * True when the latest advertisement has event type 6. It forces remaining hours to 0 and allows
   * a full-history fetch whenever any full event is pending.
   */
  private boolean warmingUp;

  /**
   * lastEventIndex and lastGlucose hold the previous advertisement's values, so code 1 can stop
   * early on a repeat.
   */
  private int lastEventIndex;
  private float lastGlucose;
  private CgmsBroadcastEntity lastAd;
  /**
   * Wall-clock time in epoch seconds when the last advertisement arrived.
   */
  private long lastAdTime;
  /**
   * Sensor start time in epoch seconds. A value of 0 means unknown: calcRemainHours then returns
   * -1, and isNewSensor and canCalibrate fall back to entity.reserved2.
   */
  private long sensorStartTime;

  /**
   * Next incremental and next full event index to request; each is one past the last stored event
   * of its kind.
   */
  private int nextEventIndex;
  private int nextFullIndex;
  /**
   * Trend class (0 to 7) from calcTrend, copied into each advertisement's glucoseTrend.
   */
  private int sensorTrend;

  /**
   * History used by calcTrend. Access goes through a lock on this list because the save task
   * appends to it from a background thread.
   */
  private List<HistoryEntry> histories = new ArrayList<>();

  public CgmState sensorState;
  public float glucose;
  public float trendRate;
  public Date lastDate;
  public int newSensorRetries = 0;
  /**
   * Day and hour lengths in seconds, matching the epoch-second start and advertisement times.
   */
  private final long dayLength = 24 * 3600;
  private final long hourLength = 3600;

  private StateCallback stateListener = null;
  private OperationResultCallback resultCallback = null;
  private SyncDoneCallback syncCallback = null;

  /**
   * Set after pairing succeeds, so the next code 9 reply only records the sensor start time. It is
   * cleared when an advertisement triggers a history request.
   */
  private boolean firstHistoryPending;

  public CgmSession(TransmitterEntity entity) {
    this.broadcastEnabled = true;
    this.adEnabled = true;
    // Handler on the main looper; saves are posted here so their AsyncTasks are created on the
    // main thread.
    this.handler = new Handler(Looper.getMainLooper());

    this.entity = entity;
    this.controller = new CgmController();
    this.controller.setMac(entity.deviceMac);
    this.controller.setSn(entity.deviceSn);
    this.controller.setName("AiDEX");
    // A stored token restores the pairing id and key, so a known transmitter can reconnect without
    // pairing again.
    if(!TextUtils.isEmpty(entity.token)){
      this.applyToken(entity.token);
    }
    this.sensorIndex = entity.sensorIndex;
    // Fetching resumes one past the last stored events; for example, a stored eventIndex of 41
    // gives nextEventIndex 42.
    this.targetIndex = entity.eventIndex;
    this.nextEventIndex = entity.eventIndex + 1;
    this.nextFullIndex = entity.fullEventIndex + 1;
    this.insertError = entity.reserved1 == 1;

    CgmLog.debug("BLE mac :"+entity.deviceMac+"id:"+entity.userId);
    // The controller registers only once a MAC is known; pairing success (code 4) registers it
    // later for a new device.
    if (!TextUtils.isEmpty(entity.deviceMac)) {
      controller.register();
    }
    if (entity.userId != null) {
      try {
        // The host address is the raw UTF-8 bytes of userId when entity.other is set and is not
        // "new". Otherwise it is the UTF-8 bytes of the string Md5Util.stringMd5 returns for
        // userId.
        if (entity.other != null && !"new".equals(entity.other)) {
          byte[] bytes = entity.userId.getBytes("UTF-8");
          CgmLog.info("user old:" + Arrays.toString(bytes) +",old:"+ entity.userId);
          this.controller.setHostAddress(bytes);
        } else {
          byte[] bytes = Md5Util.stringMd5(entity.userId).getBytes("UTF-8");
          CgmLog.info("user new :" + Arrays.toString(bytes));
          CgmLog.info("other :" + entity.other);
          this.controller.setHostAddress(bytes);
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

    // getLastEventTime is read as milliseconds and stored as seconds; the loaded history seeds
    // calcTrend before any new data.
    this.sensorStartTime = CgmDatabase.getInstance().getLastEventTime(entity.deviceSn, this.sensorIndex) / 1000;
    this.histories.addAll(CgmDatabase.getInstance().loadHistory(entity.deviceSn, this.sensorIndex));
    controller.setMessageCallback(new BleController.MessageCallback() {
      @Override
      public void onMessage(int code, boolean success, byte[] data) {
        CgmLog.trace("operation :" + code + " , success:" + success);
        switch (code) {
          case 1:
            // Only successful payloads of exactly 20 bytes are parsed as advertisements.
            if (!success || data.length != 20){
              break;
            }
            // Advertisements are processed only while broadcast is enabled and the SDK reports a
            // sensor status.
            if (broadcastEnabled && CgmSdk.getInstance().getSensorStatus() != null){
              CgmsBroadcastEntity ad = (CgmsBroadcastEntity) CgmParser.getBroadcast(data);
              handleAdvertisement(ad);
              HistoryEntry last = ad.history;
              // If either the event index or the glucose value repeats the previous advertisement,
              // the method returns at once, skipping the result dispatch.
              if (last.eventIndex == lastEventIndex || last.eventValue == lastGlucose) {
                return;
              }
              lastEventIndex = last.eventIndex;
              lastGlucose = last.eventValue;
            }
            break;
          case 4:
            // On pairing success it requests default parameters, device info and history from
            // index 1, then stores the MAC and a token built from the new id and key. It also
            // marks the next history reply as the first one.
            if (success) {
              CgmLog.log("pair succ");
              controller.getDefaultParamData();//获取默认参数数据
              controller.getDeviceInfo();//获取vision信息
              controller.getHistories(1);//获取历史包
              entity.deviceMac = controller.getMac();
              entity.token = buildIdToken();
              controller.register();
              firstHistoryPending = true;
              CgmDatabase.getInstance().saveTransmitter(entity);
            }
            break;
          case 5:
            // A successful unpair unregisters the controller, clears the stored transmitter and
            // resets the SDK.
            if (success) {
              controller.unregister();
              CgmDatabase.getInstance().clearTransmitter();
              CgmSdk.getInstance().reset2();
            }
            break;
          case 6:
            if (!success) {
              if (unpairing) {
                // a failed bond during unpairing is reported as a successful unpair
                controller.unregister();
                CgmDatabase.getInstance().clearTransmitter();
                CgmSdk.getInstance().reset2();
                // Rewriting code and success makes the dispatch below report onResult(5, true,
                // data).
                code = 5;
                success = true;
              } else {
                bondFailCount++;
                CgmLog.warn("bond false count :" + bondFailCount);
                // Example: the first failure gives onResult(3, false); the second gives
                // onResult(18, true) and stops advertisement handling until adEnabled is set
                // again.
                if (bondFailCount < 2) {
                  resultCallback.onResult(3, false, data);
                } else {
                  resultCallback.onResult(18, true, data);
                  adEnabled = false;
                }
              }
            } else {
              bondFailCount = 0;
            }
            // Any bond result ends the unpairing phase.
            unpairing = false;
            break;
          case 4877://默认参数信息
            if (success) {
              // The default parameters carry the expiration as a float. It is truncated to int and
              // persisted, and calcRemainHours reads it as days; until it arrives, remaining hours
              // stay -1.
              float expirationTime = ((FloatSettingsAdapter) CgmParser.getDeviceConfig(data)).value;
              CgmLog.log("cgm expirationTime ："+expirationTime);
              entity.setExpirationTime((int) expirationTime);
              CgmDatabase.getInstance().updateTransmitter(entity);
            }
            break;
          case 9:
            if (firstHistoryPending) {//第一次配对
              CgmLog.debug("pair，get first history");
              firstHistoryPending = false;
              handleFirstHistory(data);//处理第一历史数据
            } else {
              handleHistories(data);//处理历史包
            }
            break;
          case 10://完整的历史数据
            if (success) {
              handleFullHistories(data);//请求完整的历史数据 以及数据的插入
            }
            break;
          case 4096:
            // The edition must split into exactly four dot-separated parts. The last three are
            // stored in reverse, so "a.b.c.d" becomes "d.c.b" under SP_VERSION, which
            // handleAdvertisement compares with SP_VERSION_REMOTE.
            CgmInfo cgmInfo = (CgmInfo) CgmParser.getDeviceInfo(data);
            String versions = cgmInfo.edition;
            CgmLog.log("versions :" + versions);
            if (versions.isEmpty()) {
              break;
            }
            String[] vs = versions.split("\\.");
            if (vs.length != 4) {
              break;
            }
            versions = vs[3] + "." + vs[2] + "." + vs[1];
            CgmLog.log("保存版本号：" + versions);
            SharedPrefsUtils.putValue(CgmSdk.getInstance().getContext(), "SP_VERSION", versions);
            break;
          case 11:
            // A successful code 11 clears the insert error and persists the cleared flag.
            if (success) {
              insertError = false;
              entity.reserved1 = 0;
              CgmDatabase.getInstance().updateTransmitter(entity);
            }
            break;
          default:
            break;
        }
        // Only the listed codes reach the result callback. A successful advertisement never does;
        // a failed one, or a bond failure rewritten to code 5, does.
        if ((resultCallback != null)) {
          if (code == 1 && success) {
            return;
          }
          switch (code) {
            case 1:
            case 2:
            case 4357:
            case 18:
            case 3:
            case 4:
            case 5:
            case 11:
            case 17:
              resultCallback.onResult(code, success, data);
          }
        }
      }
    });
  }

  public interface StateCallback {
    void onStateChanged(CgmState state);
  }

  public interface OperationResultCallback {
    void onResult(int code, boolean success, byte[] data);
  }

  public interface SyncDoneCallback {
    void onSyncDone();
  }

  public void setBroadcastEnabled(boolean enabled) {
    this.broadcastEnabled = enabled;
  }

  public void setSyncCallback(SyncDoneCallback callback) {
    this.syncCallback = callback;
  }

  public void setResultCallback(OperationResultCallback callback) {
    this.resultCallback = callback;
  }

  public void setStateListener(StateCallback listener) {
    this.stateListener = listener;
  }

  /**
   * Combines the controller's id and key with ByteUtils.transform and encodes the result. It
   * returns null when no id is set, and an empty string when there is no controller.
   */
  private String buildIdToken() {
    if (controller != null) {
      if (this.controller.getId() == null) {
        return null;
      }
      byte[] bytes = ByteUtils.transform(this.controller.getId(), this.controller.getKey());
      CgmLog.log("Id length :" + this.controller.getId().length + " , byte[] :" + ByteUtils.toHex(this.controller.getId()));
      return ByteUtils.encode(bytes);
    }
    return "";
  }

  /**
   * Splits the decoded token at offset 6 into the pairing id and the key, and gives both to the
   * controller.
   */
  private void applyToken(String token) {
    if (this.controller != null) {
      byte[] bytes = ByteUtils.decode(token);
      CgmLog.log("token length :" + bytes.length);
      byte[] pairId = ByteUtils.copyRange(bytes, 0, 6);
      byte[] pairKey = ByteUtils.copyRange(bytes, 6, 16);

      this.controller.setId(pairId);
      this.controller.setKey(pairKey);
    }
  }

  /**
   * Uses only the first entry's timestamp as the sensor start time. The entries are not saved and
   * the event indexes do not advance.
   */
  private void handleFirstHistory(byte[] data) {
    List<HistoryEntry> histories = CgmParser.getHistories(data);
    if (histories.isEmpty()) {
      return;
    }
    // timestampMillis is divided by 1000 here, so reserved2 and sensorStartTime are seconds.
    entity.reserved2 = (int) (histories.get(0).timestampMillis / 1000);
    sensorStartTime = entity.reserved2;
    this.saveEntity(this.entity);
  }

  /**
   * Accepts a batch only if it starts exactly at nextEventIndex, so repeated or out-of-order
   * replies are dropped. After saving, it requests the next batch or switches to full histories.
   */
  private void handleHistories(byte[] data) {
    List<HistoryEntry> histories = CgmParser.getHistories(data);
    if (histories.isEmpty()) {
      return;
    }
    // Each entry is stamped with the current sensorIndex, because saveHistories copies the last
    // entry's index into the entity.
    for (HistoryEntry history : histories) {
      history.sensorIndex = sensorIndex;
    }
    if (histories.get(0).eventIndex != this.nextEventIndex) {
      return;
    }

    this.saveHistories(histories, false);
    CgmLog.trace("targetEventIndex : " + targetIndex + " ,nextEventIndex :" + nextEventIndex);
    // Example: target 50 and a batch of 41 to 45 make nextEventIndex 46, so index 46 is requested.
    // Once the next index passes the target, pending full events are requested instead.
    if (targetIndex >= this.nextEventIndex) {
      CgmLog.log("get history nextEventIndex："+nextEventIndex);
      controller.getHistories(this.nextEventIndex);
    } else if (this.targetIndex >= this.nextFullIndex) {
      controller.getFullHistories(this.nextFullIndex);
    }
  }

  /**
   * Same start-index check against nextFullIndex. Fetching repeats while targetIndex is strictly
   * greater than nextFullIndex, unlike the at-or-past test in handleHistories.
   */
  private void handleFullHistories(byte[] data) {
    List<HistoryEntry> histories = CgmParser.getEncrypFullHistories(data, sensorIndex);
    if (histories.isEmpty()) {
      return;
    }
    for (HistoryEntry history : histories) {
      history.sensorIndex = sensorIndex;
    }
    if (histories.get(0).eventIndex != this.nextFullIndex) {
      return;
    }
    this.saveFullHistories(histories);
    if (this.targetIndex > this.nextFullIndex) {
      controller.getFullHistories(this.nextFullIndex);
    }
  }

  private void handleAdvertisement(CgmsBroadcastEntity ad) {
    // The arrival time and the advertisement are recorded even when advertisement handling is
    // disabled.
    this.lastAdTime = new Date().getTime() / 1000;
    this.lastAd = ad;
    CgmLog.log("CGM AD:" + ad);
    if (!this.adEnabled) {
      return;
    }
    HistoryEntry history = ad.history;
    // If the transmitter clock differs from the phone by more than 60 s, the clock is set and
    // nothing else is done. This does not happen in the type 4 / value -1 state, or while a forced
    // update is active and the last sync was at most 300000 ms ago.
    if (Math.abs(ad.dateTime - this.lastAdTime) > 60 &&
            (history.eventType != 4 || history.eventValue != -1) && (!CgmConfig.forceUpdate || System.currentTimeMillis() - CgmConfig.lastSyncTime > 300000)) {
      CgmLog.log("setDate");
      controller.setDatetime(this.lastAdTime);
      return;
    }
    this.warmingUp = (history.eventType == 6);
    this.sensorIndex = history.sensorIndex;
    this.targetIndex = history.eventIndex;
    // Notifications are turned off only in the type 4 / value -1 state.
    CgmConfig.notificationsEnabled = (history.eventType != 4 || history.eventValue != -1);
    // Sensor index 0 means no sensor, so processing stops here.
    if (sensorIndex == 0) {
      return;
    }
    // A new sensor is assumed when the sensor index changes or when the advertised index is more
    // than one below the position, for example target 3 with nextEventIndex 10. Both fetch
    // positions then restart at 1 and the start time is cleared.
    if (sensorIndex != entity.sensorIndex || targetIndex + 1 < nextEventIndex) {
      CgmLog.log("new sensor，nextEventIndex = 1");
      sensorStartTime = 0;
      nextEventIndex = 1;
      nextFullIndex = 1;
      this.insertError = false;
      TransmitterEntity entity = this.entity;
      entity.reserved1 = insertError ? 1 : 0;
      this.saveEntity(entity);
    }

    // Only a positive glucose value replaces the current reading and its date.
    if (ad.glucose > 0) {
      glucose = ad.glucose;
      lastDate = new Date(history.timestampMillis);
    }

    // Despite its name, remainDays receives hours from calcRemainHours, with -1 meaning unknown.
    ad.remainDays = calcRemainHours();

    // For event type 4, a negative value gives state 4; a non-negative value gives state 5, and
    // that value becomes the warm-up remaining time.
    if (history.eventType == 4) {
      if (history.eventValue < 0) {
        ad.state = 4;
      } else {
        ad.state = 5;
        ad.warmUpRemainTime = (int) history.eventValue;
      }
    }

    if (history.eventType == 6) {
      ad.state = 6;
      ad.remainDays = 0;
    }

    // In the type 4 / value -1 state, the sensor is confirmed automatically up to 5 times while
    // isNewSensor is true. This is skipped when VersionComparer.isNewerVersion returns true for
    // the local and remote version strings. Any other advertisement resets the retry count.
    if (history.eventType == 4 && history.eventValue == -1) {
      boolean isNewVersion = false;
      Context context = CgmSdk.getInstance().getContext();
      if (context != null) {
        String v1 = (String) SharedPrefsUtils.getValue(context, "SP_VERSION", "");
        String v2 = (String) SharedPrefsUtils.getValue(context, "SP_VERSION_REMOTE", "");
        if (!TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2)) {
          isNewVersion = VersionComparer.isNewerVersion(v1, v2);
        }
      }

      //自动配置传感器
      if (!isNewVersion && isNewSensor() && newSensorRetries < 5) {
        controller.newSensor(true, new Date().getTime() / 1000);
        newSensorRetries++;
        CgmLog.log("auto confirm sensor....");
        return;
      }
    } else {
      newSensorRetries = 0;
    }

    // A device-reported state 3 is mapped to 0, so state 3 comes only from insertError.
    if (ad.state == 3) {
      ad.state = 0;
    }

    if (history.eventType != 4 && this.insertError) {
      ad.state = 3;
    }

    ad.glucoseTrend = sensorTrend;
    CgmLog.log("sensor tread ："+sensorTrend+" ,remainHours:"+ad.remainDays+",nextEventIndex :"+Integer.valueOf(nextEventIndex));
    notifyStateChange(ad, history.eventIndex);

    //close sync history
    if (CgmConfig.forceUpdate || System.currentTimeMillis() - CgmConfig.lastSyncTime < 180000) {
      CgmLog.log("hasOTAProcess :$hasOTAProcess");
      return;
    }

    // When the advertised event is exactly the next one to store, types 30 and 4 are fetched from
    // history. Any other type is saved directly from the advertisement as a single entry.
    if (targetIndex == nextEventIndex) {
      if (history.eventType == 30) {
        CgmLog.log("CGM get history targetIndex " + targetIndex + " nextEventIndex :" + nextEventIndex);
        controller.getHistories(nextEventIndex);//get lost history
        return;
      }

      //try short history using advertisement
      CgmLog.log("CGM save ad history");
      if (history.eventType == 4) {
        firstHistoryPending = false;
        CgmLog.log("CGM get history  targetIndex " + targetIndex + " nextEventIndex :" + nextEventIndex);
        controller.getHistories(nextEventIndex);//get lost history
        return;
      }
      List<HistoryEntry> histories = new ArrayList<>();
      histories.add(history);
      this.saveHistories(histories, true);
    } else if (targetIndex > nextEventIndex) {
      CgmLog.log("CGM get history  targetIndex " + targetIndex + " nextEventIndex :" + nextEventIndex);
      firstHistoryPending = false;
      controller.getHistories(nextEventIndex);//get lost history
      return;
    } else {
      // No new event is available, so only the trend is recomputed from the stored history.
      CgmLog.log("CGM   targetIndex " + targetIndex + " nextEventIndex :" + nextEventIndex);
      //no history updated calc trend
      synchronized (histories) {
        sensorTrend = this.calcTrend();
      }
    }

    //exceed full history index
    if (targetIndex >= (nextFullIndex + historyWindow) || (targetIndex >= nextFullIndex && warmingUp)) {
      controller.getFullHistories(nextFullIndex);
    }
  }

  /**
   * Builds a CgmState and notifies only when it differs from the previous one by equals, so
   * repeated identical advertisements give one callback. Nothing is stored when no listener is
   * set.
   */
  public void notifyStateChange(CgmsBroadcastEntity ad, int sequence) {
    if (stateListener != null) {
      CgmState sensorState = new CgmState(sequence, ad.state, ad.warmUpRemainTime, ad.remainDays, ad.glucoseTrend, lastDate, glucose, trendRate);
      if (this.sensorState == null || !this.sensorState.equals(sensorState)) {
        this.sensorState = sensorState;
        stateListener.onStateChanged(this.sensorState);
        CgmLog.log("cgm sensor state change "+this.sensorState);
      }
    }
  }

  /**
   * Returns the hours from the advertisement's time to the start time plus expirationTime days,
   * plus one, or -1 when that is unknown or negative. Example: 15 days, start 1000000 s and
   * advertisement 1036000 s give (2296000 − 1036000) / 3600 = 350, which is returned as 351.
   */
  private int calcRemainHours() {
    int days = entity.expirationTime;

    // An expiration of 0 means the default parameters have not arrived yet, so they are requested
    // and -1 is returned.
    if (days == 0) {
      controller.getDefaultParamData();//请求默认参数包
      return -1;
    }

    if (warmingUp) {
      return 0;
    }
    if (sensorStartTime == 0) {
      return -1;
    }
    if (lastAd == null) {
      return -1;
    }
    int remainHours = (int) (((sensorStartTime + dayLength * days) - lastAd.dateTime) / hourLength) + 1;
    CgmLog.log("Days："+days+"mSensorStartTime"+sensorStartTime+" ,remainHours :" + remainHours);
    return remainHours < 0 ? -1 : remainHours;
  }

  /**
   * True when more than 15 days (1296000 s) have passed since sensorStartTime, or since
   * entity.reserved2 when the start time is 0. It is false when both are unknown.
   */
  private boolean isNewSensor() {
    if (sensorStartTime != 0) {
      if ((new Date().getTime() / 1000 - sensorStartTime) > 24 * 15 * hourLength) {
        CgmLog.log("new sensor running");
        return true;
      }
    } else {
      CgmLog.log("NEW SENSOR，entity sensorStartTime null");
      if (entity.reserved2 != 0) {
        if ((new Date().getTime() / 1000 - entity.reserved2) > 24 * 15 * hourLength) {
          CgmLog.log(" new sensor running");
          return true;
        }
      }
    }
    CgmLog.log("new or old sensor running");
    return false;
  }

  /**
   * Same test as isNewSensor with a 6-hour threshold (21600 s): calibration is allowed only after
   * that much time since the known start.
   */
  public boolean canCalibrate() {
    if (sensorStartTime != 0) {
      if ((new Date().getTime() / 1000 - sensorStartTime) > 6 * hourLength) {
        CgmLog.log(">6H，can calibration");
        return true;
      }
    } else {
      CgmLog.log("NEW SENSOR，entity sensorStartTime null");
      if (entity.reserved2 != 0) {
        if ((new Date().getTime() / 1000 - entity.reserved2) > 6 * hourLength) {
          CgmLog.log(">6H，can calibration");
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Advances the entity's indexes at once from the last entry, so the next request and the
   * start-index check see the new position before the database write. The write, start-time
   * refresh, insertSensor call and trend update run later in an AsyncTask.
   */
  private void saveHistories(final List<HistoryEntry> entries, final boolean fromAd) {
    entity.sensorIndex = entries.get(entries.size() - 1).sensorIndex;
    entity.eventIndex = entries.get(entries.size() - 1).eventIndex;
    nextEventIndex = entity.eventIndex + 1;
    CgmLog.log("entity sensorIndex :"+sensorIndex+" ,nextEventIndex :"+nextEventIndex);
    // A batch starting at event 1 defines the sensor start time in seconds.
    if (entries.get(0).eventIndex == 1){
      this.entity.reserved2 = (int) (entries.get(0).timestampMillis / 1000);
      sensorStartTime = entity.reserved2;
      CgmLog.info("开始数据 ："+sensorStartTime);
    }
    if (sensorStartTime == 0){
      sensorStartTime = entity.reserved2;
    }
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        AsyncTask<Void, Void, Void> saveTask = new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... params) {
            CgmDatabase.getInstance().saveHistoryList(entries, entity.deviceSn, sensorStartTime);
            // After saving, the start time is reloaded from the database and converted from
            // milliseconds to seconds.
            sensorStartTime = CgmDatabase.getInstance().getLastEventTime(entity.deviceSn, sensorIndex) / 1000;
            CgmLog.debug("save hisory refresh sensorStartTime"+sensorStartTime);
            // insertSensor is tried only while no error is recorded. Once it returns true, tries
            // stop until code 11 or a new sensor clears the flag.
            if (!insertError) {
              insertError = CgmDatabase.getInstance().insertSensor(CgmSession.this);
            }
            CgmLog.log("has Insert error :" + insertError);
            entity.reserved1 = insertError ? 1 : 0;
            saveEntity(entity);

            // The lock matches handleAdvertisement's calcTrend call, which reads the same list
            // from another thread.
            synchronized (histories) {
              histories.addAll(entries);
              sensorTrend = calcTrend();
            }

            return null;
          }

          @Override
          protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);//the latest history, sync done
            // Sync counts as done when the position reaches the target (next equals target or
            // target + 1). Advertisement entries trigger the callback only for event types 7, 8,
            // 5, 6, 0 and 14; fetched batches always do. The callback runs 200 ms later on the
            // main handler.
            if (nextEventIndex == targetIndex || nextEventIndex == targetIndex + 1) {//last
              if (syncCallback != null){
                if (fromAd) {
                  HistoryEntry last = entries.get(0);
                  if (last.eventType == 7 ||
                          last.eventType == 8 ||
                          last.eventType == 5 ||
                          last.eventType == 6 ||
                          last.eventType == 0 ||
                          last.eventType == 14) {
                    handler.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        syncCallback.onSyncDone();
                      }
                    }, 200);
                  }
                } else {
                  handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      syncCallback.onSyncDone();
                    }
                  }, 200);
                }
              }
            }
          }
        };
        saveTask.execute();
      }
    });
  }

  public void saveEntity(TransmitterEntity entity) {
    CgmDatabase.getInstance().updateTransmitter(entity);
  }

  /**
   * Advances nextFullIndex at once. The save-or-update and the entity save run in the background,
   * with no trend update or sync callback.
   */
  private void saveFullHistories(final List<HistoryEntry> entries) {
    entity.fullEventIndex = entries.get(entries.size() - 1).eventIndex;
    nextFullIndex = entity.fullEventIndex + 1;
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        AsyncTask<Void, Void, Void> saveFullTask = new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... params) {
            CgmDatabase.getInstance().saveOrUpdateHistoryList(entries, entity.deviceSn, sensorStartTime);
            saveEntity(entity);

            return null;
          }
        };
        saveFullTask.execute();
      }
    });
  }

  /**
   * Walks the history newest-first over event types 14, 7 and 8, placing each in a 5-minute slot
   * behind the newest such entry. Each slot keeps the oldest entry that falls in it. Fewer than 4
   * entries, or a type 14 entry within four slots, gives trend 0 and rate 0.
   */
  private int calcTrend() {
    float[] glucoseArray = {0, 0, 0, 0};
    long baseGlucose = 0;
    int startIndex;

    if (histories.size() < 4) {
      this.trendRate = 0;
      return 0;
    }

    int index = histories.size() - 1;
    for (startIndex = 0; ; index--) {
      if (index < 0) {
        startIndex = 0;
        break;
      } else {
        HistoryEntry history = histories.get(index);
        if (history.eventType != 14 && history.eventType != 7 && history.eventType != 8) {
          continue;
        }
        if (baseGlucose == 0) {
          baseGlucose = history.timestampMillis;
        }
        // Example: an entry 610 s older than the newest gives 610 / 300 = 2.03, which truncates to
        // slot 2. Reaching slot 4 or more ends the walk.
        int interval = (int) ((baseGlucose - history.timestampMillis) / 1000.0 / 300.0);
        if (interval < 0) {
          continue;
        } else if (interval < 4) {
          if (history.eventType == 14) {
            startIndex = 1;
            break;
          }
          glucoseArray[interval] = history.eventValue;
        } else {
          startIndex = 0;
          break;
        }
      }
    }
    if (startIndex != 0) {
      this.trendRate = 0;
      return 0;
    }

    // A slot left at 0 or outside 2 to 25 gives no trend, so all four slots need valid values.
    for (int i = 0; i < glucoseArray.length; i++) {
      if (glucoseArray[i] > 25 || glucoseArray[i] < 2.0f) {
        this.trendRate = 0;
        return 0;
      }
    }
    // Weighted slope with slot 0 newest. Example: slots 8.0, 7.5, 7.0 and 6.5 give (24 + 7.5 − 7 −
    // 19.5) / 50 = 0.1, which is class 3.
    float delta = (3 * glucoseArray[0] + glucoseArray[1] - glucoseArray[2] - 3 * glucoseArray[3]) / 50;
    this.trendRate = delta;
    // 1 = fastest rise ... 4 = steady ... 7 = fastest fall, 0 = no trend
    if (delta > 0.17f) {
      return 1;
    } else if (0.11f < delta && delta <= 0.17f) {
      return 2;
    } else if (0.06f < delta && delta <= 0.11f) {
      return 3;
    } else if (-0.06f <= delta && delta <= 0.06f) {
      return 4;
    } else if (-0.11f <= delta && delta < -0.06f) {
      return 5;
    } else if (-0.17f <= delta && delta < -0.11f) {
      return 6;
    } else if (-0.17f > delta) {
      return 7;
    }
    // The ranges above cover every finite delta, so this return is reached only for NaN.
    return 0;
  }
}
