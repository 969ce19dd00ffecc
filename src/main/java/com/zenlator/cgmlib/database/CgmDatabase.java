/*
 * Stores one transmitter record and a table of sensor history events in a local SQLite database,
 * and turns history rows into GlucoseRecord lists for display and upload. It is a single shared
 * instance, and init must run before any other call. Each public method opens the database through
 * the helper, does its work and closes it again. Every method is synchronized on the instance, so
 * calls run one at a time. The batch savers open one transaction and pass that database to the row
 * helpers, which leave closing to the caller. Upload bookkeeping runs getPendingRecords first,
 * then markHistorySent, which finds rows again by the deviceSn and data values carried in each
 * record's time and status fields.
 */
package com.zenlator.cgmlib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenlator.cgmlib.CgmLog;
import com.zenlator.cgmlib.storage.CgmDataStore;
import com.zenlator.cgmlib.storage.TransmitterStore;
import com.zenlator.cgmlib.model.GlucoseRecord;
import com.zenlator.cgmlib.model.GlucoseRecordGroups;
import com.zenlator.cgmlib.model.HistoryEntry;
import com.zenlator.cgmlib.model.TransmitterEntity;
import com.zenlator.cgmlib.sensor.CgmSession;
import com.zenlator.cgmlib.util.Md5Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CgmDatabase implements CgmDataStore, TransmitterStore {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the instance is
     * unusable until init has set the helper.
     */
    private static CgmDatabase instance = new CgmDatabase();
    /**
     * Null until init runs; every database method dereferences it, so a call before init throws
     * NullPointerException.
     */
    CgmDatabaseHelper helper;

    private CgmDatabase() {
    }

    public static CgmDatabase getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Each call replaces the helper, so calling init again points later calls at a new helper
        // for the same "cgmlib.db" file.
        helper = new CgmDatabaseHelper(context, "cgmlib.db", null, 0);
    }

    @Override
    public synchronized void saveTransmitter(TransmitterEntity transmitterEntity) {
        // Clearing first means this method leaves the table with only the row it inserts, which is
        // what loadTransmitter relies on when it reads just the first row. clearTransmitter is
        // synchronized on the same instance, and Java monitors are reentrant, so the nested call
        // does not block.
        clearTransmitter();
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("deviceMac", transmitterEntity.deviceMac);
        values.put("deviceSn", transmitterEntity.deviceSn);
        values.put("token", transmitterEntity.token);
        values.put("userId", transmitterEntity.userId);
        // The field reserved2 is stored in the sensorFirstTime column and reserved1 in
        // isSensorInsertError; loadTransmitter reads them back from the same columns, so the
        // pairing must match on both sides.
        values.put("sensorFirstTime", transmitterEntity.reserved2);
        values.put("expirationTime", transmitterEntity.expirationTime);
        values.put("sensorIndex", transmitterEntity.sensorIndex);
        values.put("eventIndex", transmitterEntity.eventIndex);
        values.put("isSensorInsertError", transmitterEntity.reserved1);
        values.put("fullEventIndex", transmitterEntity.fullEventIndex);
        values.put("fullSensorIndex", transmitterEntity.fullSensorIndex);
        values.put("other", transmitterEntity.other);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; the value is only
        // logged, so a failed insert is not reported to the caller.
        long code = db.insert("TransmitterEntity", null, values);
        CgmLog.logWrite("插入发射器数据成功:" + code);
        db.close();
    }

    @Override
    public synchronized void clearTransmitter() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("TransmitterEntity", null, null);
        db.close();
        CgmLog.logWrite("删除发射器数据成功:");
    }

    @Override
    public synchronized TransmitterEntity loadTransmitter() {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("TransmitterEntity", null, null, null, null, null, null, null);
        CgmLog.logQuery("count:" + cursor.getCount());
        // Only the first row is read; an empty table gives null, so callers must handle a missing
        // transmitter.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            TransmitterEntity transmitterEntity = new TransmitterEntity();
            transmitterEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            transmitterEntity.setDeviceMac(cursor.getString(cursor.getColumnIndex("deviceMac")));
            transmitterEntity.setDeviceSn(cursor.getString(cursor.getColumnIndex("deviceSn")));
            transmitterEntity.setToken(cursor.getString(cursor.getColumnIndex("token")));
            transmitterEntity.setOther(cursor.getString(cursor.getColumnIndex("other")));
            // Reads isSensorInsertError back into reserved1 and sensorFirstTime into reserved2,
            // mirroring the mapping used by saveTransmitter and updateTransmitter.
            transmitterEntity.reserved1 = cursor.getInt(cursor.getColumnIndex("isSensorInsertError"));
            transmitterEntity.setEventIndex(cursor.getInt(cursor.getColumnIndex("eventIndex")));
            transmitterEntity.reserved2 = cursor.getInt(cursor.getColumnIndex("sensorFirstTime"));
            transmitterEntity.userId = cursor.getString(cursor.getColumnIndex("userId"));
            transmitterEntity.setExpirationTime(cursor.getInt(cursor.getColumnIndex("expirationTime")));
            transmitterEntity.setFullEventIndex(cursor.getInt(cursor.getColumnIndex("fullEventIndex")));
            transmitterEntity.setFullSensorIndex(cursor.getInt(cursor.getColumnIndex("fullSensorIndex")));
            transmitterEntity.setSensorIndex(cursor.getInt(cursor.getColumnIndex("sensorIndex")));
            cursor.close();
            db.close();
            return transmitterEntity;
        }
        cursor.close();
        db.close();
        return null;
    }

    @Override
    public synchronized void updateTransmitter(TransmitterEntity transmitterEntity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("deviceMac", transmitterEntity.deviceMac);
        values.put("deviceSn", transmitterEntity.deviceSn);
        values.put("token", transmitterEntity.token);
        values.put("userId", transmitterEntity.userId);
        values.put("expirationTime", transmitterEntity.expirationTime);
        values.put("sensorIndex", transmitterEntity.sensorIndex);
        values.put("eventIndex", transmitterEntity.eventIndex);
        values.put("isSensorInsertError", transmitterEntity.reserved1);
        values.put("fullEventIndex", transmitterEntity.fullEventIndex);
        values.put("fullSensorIndex", transmitterEntity.fullSensorIndex);
        values.put("sensorFirstTime", transmitterEntity.reserved2);
        values.put("other", transmitterEntity.other);
        // Rows are matched by deviceSn, so if the stored serial differs from the entity's, nothing
        // is updated and no row is added. Every other column, including deviceSn itself, is
        // overwritten with the entity's values.
        db.update("TransmitterEntity", values, "deviceSn=?", new String[]{transmitterEntity.deviceSn});
        db.close();
    }

    @Override
    public synchronized void insertHistory(HistoryEntry history) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The timestamp is stored as decimal text. loadHistory and getLastEventTime read it back
        // with Long.parseLong, so it must stay a plain long.
        values.put("deviceTimeL", String.valueOf(history.timestampMillis));
        values.put("deviceTime", history.deviceTime);
        values.put("eventIndex", history.eventIndex);
        values.put("sensorIndex", history.sensorIndex);
        values.put("dataStatus", history.dataStatus);
        values.put("eventType", history.eventType);
        values.put("eventValue", String.valueOf(history.eventValue));
        values.put("data", history.encryptedData);
        values.put("deviceSn", history.deviceSn);
        // Nothing checks for an existing row, so calling this twice for the same event stores two
        // rows. It also leaves the sensorId column unset, unlike insertHistoryRow.
        db.insert("CgmsHistoryEntity", null, values);
        CgmLog.logWrite("插入历史数据成功:" + history.eventIndex);
        db.close();
    }

    @Override
    public synchronized void deleteHistory(HistoryEntry history) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data", history.encryptedData);
        // Despite the method name, no row is removed: the data column of every row matching
        // deviceSn, sensorIndex and eventIndex is overwritten with history.encryptedData.
        db.update("CgmsHistoryEntity", values, "deviceSn=? and sensorIndex =? and eventIndex=?",
                new String[]{history.deviceSn, String.valueOf(history.sensorIndex), String.valueOf(history.eventIndex)});
        db.close();

        CgmLog.logWrite("更新历史数据成功:" + history.eventIndex);
    }

    @Override
    public synchronized void clearAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every history row for every device; the transmitter table is left as it is.
        db.delete("CgmsHistoryEntity", null, null);
        db.close();
        CgmLog.logWrite("删除历史数据成功:");
    }

    @Override
    public synchronized boolean removeHistory(HistoryEntry history) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only tests whether a row with this deviceSn, sensorIndex and eventIndex exists, and
        // returns true if so; the table is not changed.
        Cursor cursor = db.query("CgmsHistoryEntity", null, "deviceSn=? and sensorIndex =? and eventIndex=? ",
                new String[]{history.deviceSn, String.valueOf(history.sensorIndex), String.valueOf(history.eventIndex)}, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    /**
     * Works on a database the caller has opened and does not close it, so it can run inside the
     * caller's transaction.
     */
    public synchronized boolean hasHistory(SQLiteDatabase db, HistoryEntry history) {
        // Matches on four columns, timestamp included. The timestamp is compared as the same
        // decimal text that insertHistoryRow stores, so an event with the same indexes but a
        // different time counts as new.
        Cursor cursor = db.query("CgmsHistoryEntity", null, "deviceSn=? and sensorIndex =? and eventIndex=? and deviceTimeL=? ",
                new String[]{history.deviceSn, String.valueOf(history.sensorIndex),
                        String.valueOf(history.eventIndex), String.valueOf(history.timestampMillis)}, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public synchronized void insertHistoryRow(SQLiteDatabase db, HistoryEntry history) {
        ContentValues values = new ContentValues();
        // Uses the same String.valueOf format as hasHistory and updateHistoryRow; changing it here
        // alone would make duplicate checks stop matching existing rows.
        values.put("deviceTimeL", String.valueOf(history.timestampMillis));
        values.put("deviceTime", history.deviceTime);
        values.put("eventIndex", history.eventIndex);
        values.put("sensorIndex", history.sensorIndex);
        values.put("dataStatus", history.dataStatus);//0:no sent to server ,1:has sent to server
        // The remark computed by the batch savers is stored in the sensorId column, which the
        // query methods later return as GlucoseRecord.label.
        values.put("sensorId", history.remark);
        values.put("eventType", history.eventType);
        values.put("eventValue", String.valueOf(history.eventValue));
        values.put("data", history.encryptedData);
        values.put("deviceSn", history.deviceSn);
        db.insert("CgmsHistoryEntity", null, values);
        CgmLog.d("insert history :" + history.eventIndex);
    }

    /**
     * only insert history if it is new
     */
    public synchronized void saveHistoryList(List<HistoryEntry> historyLogs, String sn, long mSensorStartTime) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // All checks and inserts share one transaction. If any entry throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back the whole batch, and the
        // exception reaches the caller.
        db.beginTransaction();
        try {
            CgmLog.i("mSensorStartTime :" + mSensorStartTime);
            for (HistoryEntry history : historyLogs) {
                // The input entries are changed in place: each one gets the given serial and a
                // recomputed remark before it is checked and stored.
                history.deviceSn = sn;
                //make sure every sensor insert has different remark
                history.remark = Md5Util.stringMd5(sn + history.sensorIndex + mSensorStartTime);
                // An entry that already matches on serial, both indexes and timestamp is skipped,
                // so saving an overlapping download again adds only the entries not stored yet.
                if (!hasHistory(db, history)) {
                    insertHistoryRow(db, history);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public synchronized void saveOrUpdateHistoryList(List<HistoryEntry> historyLogs, String sn, long mSensorStartTime) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (HistoryEntry history : historyLogs) {
                history.deviceSn = sn;
                //make sure every sensor insert has different remark
                history.remark = Md5Util.stringMd5(sn + history.sensorIndex + mSensorStartTime);
                if (!hasHistory(db, history)) {
                    insertHistoryRow(db, history);
                } else {
                    // For an existing row only the data column is rewritten; status, type and
                    // value keep their stored values.
                    updateHistoryRow(db, history);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public synchronized void updateHistoryRow(SQLiteDatabase db, HistoryEntry history) {
        ContentValues values = new ContentValues();
        values.put("data", history.encryptedData);
        // Uses the same four-column key as hasHistory, so it updates exactly the rows that the
        // check just found.
        db.update("CgmsHistoryEntity", values, "deviceSn=? and sensorIndex =? and eventIndex=? and deviceTimeL=? ",
                new String[]{history.deviceSn, String.valueOf(history.sensorIndex), String.valueOf(history.eventIndex),
                        String.valueOf(history.timestampMillis)});
        CgmLog.logWrite("update history :" + history.eventIndex);
    }

    @Override
    public synchronized List<GlucoseRecord> getLatestRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Reads every history row of every device, with no filter or ordering, so the list grows
        // with the whole table.
        Cursor cursor = db.query("CgmsHistoryEntity", null, null, null, null, null, null, null);
        CgmLog.logQuery("count:" + cursor.getCount());
        List<GlucoseRecord> glucoseRecords = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                GlucoseRecord glucoseRecord = new GlucoseRecord();
                // GlucoseRecord fields are filled from unrelated column names: status takes data,
                // time takes deviceSn, value takes deviceTime, and label takes sensorId.
                // getPendingRecords and getHistoryBetween use the same mapping, and
                // markHistorySent depends on it.
                glucoseRecord.status = cursor.getString(cursor.getColumnIndex("data"));
                glucoseRecord.time = cursor.getString(cursor.getColumnIndex("deviceSn"));
                glucoseRecord.value = cursor.getString(cursor.getColumnIndex("deviceTime"));
                glucoseRecord.label = cursor.getString(cursor.getColumnIndex("sensorId"));
                glucoseRecords.add(glucoseRecord);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return glucoseRecords;
    }

    public synchronized List<String> getBoundaryTimes() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Finds the smallest deviceTime among rows of the listed event types. The ordering uses
        // the stored deviceTime column, not the deviceTimeL millisecond column.
        Cursor cursor = db.rawQuery("SELECT deviceTime " + " FROM CgmsHistoryEntity WHERE  eventType in (0,5,6,7,8,14) order by deviceTime limit 1", null);

        CgmLog.logQuery("result count: " + cursor.getCount());
        List<String> list = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            list.add(cursor.getString(cursor.getColumnIndex("deviceTime")));
        }
        cursor.close();

        // Runs the same filter in descending order for the largest value. An empty match gives an
        // empty list; otherwise the list holds the earliest value, then the latest, and both are
        // the same when only one row matches.
        cursor = db.rawQuery("SELECT deviceTime " + " FROM CgmsHistoryEntity WHERE  eventType in (0,5,6,7,8,14) order by deviceTime desc limit 1", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            list.add(cursor.getString(cursor.getColumnIndex("deviceTime")));
        }

        CgmLog.logQuery("result : " + list);
        cursor.close();
        db.close();
        return list;
    }

    public synchronized GlucoseRecordGroups getHistoryBetween(String sn, Date from, Date to) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor;
        // With a null or empty serial, rows from all devices in the time range are returned.
        // Otherwise only rows with the given deviceSn are returned, bound as a query argument.
        if (TextUtils.isEmpty(sn)) {
            cursor = db.rawQuery("SELECT * " +
                    " FROM CgmsHistoryEntity WHERE deviceTimeL >= " + from.getTime() + " and  deviceTimeL  <= " + to.getTime() + " and eventType in (0,5,6,7,8,14)", null);
        } else {
            cursor = db.rawQuery("SELECT * " +
                    " FROM CgmsHistoryEntity WHERE deviceTimeL >= " + from.getTime() + " and  deviceTimeL  <= " + to.getTime() + " and eventType in (0,5,6,7,8,14) and deviceSn= ?", new String[]{sn});
        }
        CgmLog.logQuery("count:" + cursor.getCount());
        GlucoseRecordGroups groups = new GlucoseRecordGroups();
        List<GlucoseRecord> glucoseRecords = new ArrayList<>();
        List<GlucoseRecord> dailyRecords = new ArrayList<>();
        List<GlucoseRecord> hourRecords = new ArrayList<>();
        List<GlucoseRecord> weekRecords = new ArrayList<>();
        List<GlucoseRecord> allRecords = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                GlucoseRecord glucoseRecord = new GlucoseRecord();
                glucoseRecord.status = cursor.getString(cursor.getColumnIndex("data"));
                glucoseRecord.time = cursor.getString(cursor.getColumnIndex("deviceSn"));
                glucoseRecord.label = cursor.getString(cursor.getColumnIndex("sensorId"));
                CgmLog.logQuery("sensorIndex : " + cursor.getString(cursor.getColumnIndex("sensorIndex")));
                int eventType = cursor.getInt(cursor.getColumnIndex("eventType"));
                glucoseRecord.value = cursor.getString(cursor.getColumnIndex("deviceTime"));
                // Each row goes into one list by its eventType. Types 7 and 8 go to recentRecords,
                // 0 to hourlyRecords, 5 to dailyRecords, 6 to weeklyRecords and 14 to allRecords.
                // Only types 7, 8 and 14 also copy eventValue into range. For example, a type 8
                // row with eventValue "5.6" ends up in recentRecords with range "5.6".
                if (eventType == 7 || eventType == 8) {
                    glucoseRecord.range = cursor.getString(cursor.getColumnIndex("eventValue"));
                    glucoseRecords.add(glucoseRecord);
                } else if (eventType == 0) {
                    hourRecords.add(glucoseRecord);
                } else if (eventType == 5) {
                    dailyRecords.add(glucoseRecord);
                } else if (eventType == 6) {
                    weekRecords.add(glucoseRecord);
                } else if (eventType == 14) {
                    glucoseRecord.range = cursor.getString(cursor.getColumnIndex("eventValue"));
                    allRecords.add(glucoseRecord);
                }
                cursor.moveToNext();
            }
        }
        // Every list is set even when no rows match, so callers get empty lists rather than nulls.
        groups.hourlyRecords = hourRecords;
        groups.dailyRecords = dailyRecords;
        groups.weeklyRecords = weekRecords;
        groups.recentRecords = glucoseRecords;
        groups.allRecords = allRecords;
        cursor.close();
        db.close();
        return groups;
    }


    /**
     * @return all record which need send to server
     */
    @Override
    public synchronized List<GlucoseRecord> getPendingRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A row is pending when it has data and dataStatus is still 0, the value insertHistoryRow
        // writes before an upload.
        Cursor cursor = db.rawQuery("SELECT * " + " FROM CgmsHistoryEntity WHERE data IS NOT NULL and dataStatus = 0", null);
        CgmLog.logQuery("count:" + cursor.getCount());
        List<GlucoseRecord> glucoseRecords = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                GlucoseRecord glucoseRecord = new GlucoseRecord();
                glucoseRecord.status = cursor.getString(cursor.getColumnIndex("data"));
                glucoseRecord.time = cursor.getString(cursor.getColumnIndex("deviceSn"));
                glucoseRecord.value = cursor.getString(cursor.getColumnIndex("deviceTime"));
                glucoseRecord.label = cursor.getString(cursor.getColumnIndex("sensorId"));
                glucoseRecords.add(glucoseRecord);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return glucoseRecords;
    }

    public synchronized void markHistorySent(List<GlucoseRecord> uploadedData) {
        // An empty list returns before the database is opened.
        if (uploadedData.isEmpty()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        for (int i = 0; i < uploadedData.size(); i++) {
            GlucoseRecord record = uploadedData.get(i);
            ContentValues values = new ContentValues();
            values.put("dataStatus", 1);
            // Each record is matched through the fields getPendingRecords filled, with time
            // holding deviceSn and status holding data. Every row with that serial and payload is
            // set to dataStatus 1, so identical payloads from one device are all marked together.
            db.update("CgmsHistoryEntity", values, "deviceSn=? and data =?",
                    new String[]{record.time, String.valueOf(record.status)});
        }
        db.close();
    }

    @Override
    public synchronized List<HistoryEntry> loadHistory(String deviceSn, int sensorIndex) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns every stored event of one sensor of one device, in whatever order the query
        // gives, with no sorting.
        Cursor cursor = db.query("CgmsHistoryEntity", null, "deviceSn=? and sensorIndex =?", new String[]{deviceSn,
                String.valueOf(sensorIndex)}, null, null, null, null);
        CgmLog.logQuery("history count:" + cursor.getCount());
        List<HistoryEntry> historyEntries = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                HistoryEntry historyEntry = new HistoryEntry();
                historyEntry.id = cursor.getInt(cursor.getColumnIndex("id"));
                historyEntry.encryptedData = cursor.getString(cursor.getColumnIndex("data"));
                historyEntry.deviceSn = cursor.getString(cursor.getColumnIndex("deviceSn"));
                historyEntry.eventIndex = cursor.getInt(cursor.getColumnIndex("eventIndex"));
                historyEntry.eventType = cursor.getInt(cursor.getColumnIndex("eventType"));
                historyEntry.dataStatus = cursor.getInt(cursor.getColumnIndex("dataStatus"));
                historyEntry.remark = cursor.getString(cursor.getColumnIndex("sensorId"));
                historyEntry.sensorIndex = cursor.getInt(cursor.getColumnIndex("sensorIndex"));
                // eventValue and deviceTimeL are stored as text, so they are parsed back here. A
                // value that is not a valid number throws NumberFormatException and the whole call
                // fails.
                historyEntry.eventValue = Float.parseFloat(cursor.getString(cursor.getColumnIndex("eventValue")));
                historyEntry.timestampMillis = Long.parseLong(cursor.getString(cursor.getColumnIndex("deviceTimeL")));
                historyEntry.deviceTime = cursor.getString(cursor.getColumnIndex("deviceTime"));
                historyEntries.add(historyEntry);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return historyEntries;
    }

    /**
     * 校验传感器是否异常
     * @return 两小时内是否出现至少四次传感器异常
     */
    @Override
    public synchronized boolean insertSensor(CgmSession sensorSession) {
        TransmitterEntity entity = sensorSession.entity;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Collects the type 5 events of the transmitter's current sensor, ordered by eventIndex.
        Cursor cursor = db.query("CgmsHistoryEntity", null, "deviceSn=? and sensorIndex =? and eventType=? ",
                new String[]{entity.deviceSn, String.valueOf(entity.sensorIndex), String.valueOf(5)}, null, null, "eventIndex asc", null);
        CgmLog.logQuery("sensor error count:" + cursor.getCount());
        // With fewer than four such events no four-event window can exist, so false is returned
        // without reading any row.
        if (cursor.getCount() < 4) {
            cursor.close();
            db.close();
            return false;
        }
        List<HistoryEntry> historyEntries = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                HistoryEntry historyEntry = new HistoryEntry();
                historyEntry.id = cursor.getInt(cursor.getColumnIndex("id"));
                historyEntry.encryptedData = cursor.getString(cursor.getColumnIndex("data"));
                historyEntry.deviceSn = cursor.getString(cursor.getColumnIndex("deviceSn"));
                historyEntry.deviceTime = cursor.getString(cursor.getColumnIndex("deviceTime"));
                historyEntry.remark = cursor.getString(cursor.getColumnIndex("sensorId"));
                historyEntry.dataStatus = cursor.getInt(cursor.getColumnIndex("dataStatus"));
                historyEntry.eventIndex = cursor.getInt(cursor.getColumnIndex("eventIndex"));
                historyEntry.eventType = cursor.getInt(cursor.getColumnIndex("eventType"));
                historyEntry.sensorIndex = cursor.getInt(cursor.getColumnIndex("sensorIndex"));
                historyEntry.eventValue = Float.parseFloat(cursor.getString(cursor.getColumnIndex("eventValue")));
                historyEntry.timestampMillis = Long.parseLong(cursor.getString(cursor.getColumnIndex("deviceTimeL")));
                historyEntry.deviceTime = cursor.getString(cursor.getColumnIndex("deviceTime"));
                historyEntries.add(historyEntry);
                cursor.moveToNext();
            }
        }
        //从第4条开始寻找
        for (int i = 3; i < historyEntries.size(); i++) {
            // Each step compares an entry with the one three places earlier, so each window covers
            // four events in a row. For example, times 0, 30, 60 and 100 minutes give a span of
            // 6,000,000 ms, which is within the 7,200,000 ms limit.
            HistoryEntry current = historyEntries.get(i);
            HistoryEntry last = historyEntries.get(i - 3);
            long diff = current.timestampMillis - last.timestampMillis;
            // The absolute value is used because the rows are ordered by eventIndex, not by time,
            // so the later entry may have the earlier timestamp. The first window within the limit
            // returns true at once.
            if (Math.abs(diff) <= (60 * 60 * 1000 * 2)) {
                cursor.close();
                db.close();
                return true;
            }
        }
        cursor.close();
        db.close();
        return false;
    }

    @Override
    public synchronized long getLastEventTime(String sn, int sensorIndex) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Looks for rows of this device and sensor with eventIndex 1. Ordering by id descending
        // picks the most recently inserted one when there is more than one.
        Cursor cursor = db.query("CgmsHistoryEntity", null, "deviceSn=? and sensorIndex =? and eventIndex=? ",
                new String[]{sn, String.valueOf(sensorIndex), String.valueOf(1)}, null, null, "id desc", null);
        CgmLog.logQuery("getSensorStartTime count:" + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            long time = Long.parseLong(cursor.getString(cursor.getColumnIndex("deviceTimeL")));//传感器开始时间
            CgmLog.logQuery("传感器开始时间 ：" + new Date(time));
            CgmLog.logQuery("传感器SensorIndex ：" + sensorIndex);
            cursor.close();
            db.close();
            return time;
        }
        cursor.close();
        db.close();
        // Zero means no eventIndex 1 row was found; callers must tell this apart from a real
        // timestamp.
        return 0;
    }
}
