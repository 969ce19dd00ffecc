package com.zenlator.cgmlib.storage;

import com.zenlator.cgmlib.model.GlucoseRecord;
import com.zenlator.cgmlib.model.HistoryEntry;
import com.zenlator.cgmlib.sensor.CgmSession;

import java.util.List;

/**
 * CGM数据存储接口
 */
public interface CgmDataStore {

    /**
     * 加载历史记录数据
     */
    List<HistoryEntry> loadHistory(String s, int i);

    /**
     * 插入新的历史记录
     *
     * @param historyEntry 要插入的历史记录实体
     */
    void insertHistory(HistoryEntry historyEntry);

    /**
     * 插入传感器会话信息
     *
     * @param cgmSession CGM会话实体
     */
    boolean insertSensor(CgmSession cgmSession);

    /**
     * 获取最后一次事件的时间
     */
    long getLastEventTime(String s, int i);

    /**
     * 删除历史记录
     *
     * @param historyEntry 要删除的历史记录实体
     */
    void deleteHistory(HistoryEntry historyEntry);

    /**
     * 移除历史记录
     *
     * @param historyEntry 要移除的历史记录实体
     */
    boolean removeHistory(HistoryEntry historyEntry);

    /**
     * 清空所有数据
     */
    void clearAll();

    /**
     * 获取最新的血糖记录
     *
     * @return 最新血糖记录列表
     */
    List<GlucoseRecord> getLatestRecords();

    /**
     * 获取待上传的血糖记录
     *
     * @return 待上传血糖记录列表
     */
    List<GlucoseRecord> getPendingRecords();
}
