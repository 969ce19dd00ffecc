/*
 * Runs a self-rescheduling upload loop: scheduleAlarm sets an exact wake-up alarm for the current
 * moment. Each broadcast with action local_action holds a partial wake lock for up to 20 seconds,
 * may upload pending glucose records, then sets the next alarm intervalMillis (300000 ms) ahead.
 * retryCount is the state shared by onReceive, uploadRecords and the HTTP callback: an upload
 * happens only when it is 1, uploadRecords raises it before posting, and only a response whose
 * code is 200 puts it back to 1. The alarm manager and pending intent are instance fields set by
 * scheduleAlarm, so the loop continues only on the instance that scheduleAlarm ran on.
 */
package com.zenlator.cgmlib.cron;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.zenlator.cgmlib.CgmLog;
import com.zenlator.cgmlib.config.CgmConfig;
import com.zenlator.cgmlib.database.CgmDatabase;
import com.zenlator.cgmlib.model.GlucoseRecord;
import com.zenlator.cgmlib.util.OtaHttpClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时上传广播接收器
 *
 * 通过精确闹钟按固定间隔触发，将待上传的CGM数据上传到服务器。
 *
 * 核心功能：
 * 1. 定时数据上传：每隔指定间隔上传待发送的CGM数据
 * 2. 重试机制：上传未成功时计数递减，等待若干次触发后再次上传
 * 3. 电源管理：使用唤醒锁确保在设备休眠时数据上传
 *
 * 技术特点：
 * - 唤醒锁：20秒有效期的部分唤醒锁
 * - 精确闹钟：支持Android 6.0+的精确闹钟
 * - HTTP上传：JSON格式数据上传到服务器
 */
public class WarmLockBradcastReceiver extends BroadcastReceiver {
    /**
     * 上传间隔（毫秒）
     * 默认5分钟触发一次
     */
    long intervalMillis = 5 * 60 * 1000;

    /**
     * 重试计数器
     * 为1时直接上传，否则递减后等待下一次触发
     */
    long retryCount = 1;

    /**
     * Set only by scheduleAlarm; while it is null, onReceive still handles the broadcast but sets
     * no further alarm, which ends the loop.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored: no lock, no upload, no reschedule.
        if ("local_action".equals(intent.getAction())) {

            //获取锁
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // No release call follows; the 20-second timeout given to acquire frees the lock,
            // which leaves time for the asynchronous post that uploadRecords starts.
            PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Aidex");
            //持续20s
            wl.acquire(20000);
            // Retry trace: a failed or non-200 upload leaves the count at 2, the next trigger only
            // lowers it to 1, and the trigger after that uploads again, so a retry comes two
            // intervals (10 minutes) after the failed attempt.
            if (retryCount == 1) {
                uploadRecords();
            } else {
                //上传失败则一直上传---延迟尝试上传-直到成功
                if (retryCount > 5) {
                    // Values above 5 are cut to 5 first, so from there four triggers pass without
                    // uploading before the count is back to 1.
                    retryCount = 5;
                }
                retryCount--;
            }
            //采用类似递归的方式实现定时任务
            if (alarmManager != null) {
                // On API 23 and up the allow-while-idle variant lets the alarm fire while the
                // device idles; below API 19 neither branch runs and no next alarm is set.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, (SystemClock.elapsedRealtime() + intervalMillis), pendingIntent);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, (SystemClock.elapsedRealtime() + intervalMillis), pendingIntent);
                }
            }


        }
    }

    /**
     * 调度定时任务
     * @param context 上下文
     */
    public void scheduleAlarm(Context context) {
        //立即触发一次，之后由onReceive每隔300s重新调度
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same PendingIntent is reused on every reschedule, so each new alarm replaces the
        // pending one instead of adding another.
        Intent intent = new Intent();
        intent.setAction("local_action");
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= 23) {
            // A trigger time equal to the current elapsed time makes the first broadcast fire at
            // once.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
        }
    }


    /**
     * 上传血糖记录到服务器
     * 从数据库获取待发送的记录并通过HTTP POST上传
     */
    public void uploadRecords() {
        List<GlucoseRecord> records = CgmDatabase.getInstance().getPendingRecords();
        CgmLog.d("size :" + records.size() + ",count:" + retryCount);
        // With no pending records nothing is posted and retryCount stays at 1, so the next trigger
        // checks again.
        if (!records.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                for (int i = 0; i < records.size(); i++) {
                    JSONObject object = new JSONObject();
                    GlucoseRecord item = records.get(i);
                    // Mapping as written: value goes under deviceTime, time under deviceSn, status
                    // under data and label under sensorId.
                    object.put("deviceTime", item.value);
                    object.put("deviceSn", item.time);
                    object.put("data", item.status);
                    object.put("sensorId", item.label);
                    jsonArray.put(object);
                }
                jsonObject.putOpt("list", jsonArray);
            } catch (JSONException e) {
                // On a JSON error the object built so far is still posted, which may lack the list
                // key.
                e.printStackTrace();
            }
            String postData = jsonObject.toString();
            try {
                // Raised before the post so that, unless the success callback resets it, the next
                // trigger waits instead of uploading.
                retryCount++;
                OtaHttpClient.postAsync(CgmConfig.getBaseUrl() + "/backend/datacenter/cgm-record/saveCgmRecordData", postData, new OtaHttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CgmLog.d("ul：" + response);
                        try {
                            JSONObject data = new JSONObject(response);
                            int code = data.optInt("code");
                            // Only code 200 in the response body counts; any other code, or a body
                            // that does not parse, leaves retryCount at 2 and the records pending.
                            if (code == 200) {
                                retryCount = 1;
                                // The callback holds the same records list, so exactly the posted
                                // batch is marked sent, not records stored after it.
                                CgmDatabase.getInstance().markHistorySent(records);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Transport errors only log; retryCount stays raised, so the normal retry
                        // delay applies.
                        CgmLog.d("onError：" + error);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
