/*
 * Target that the broadcast parser fills through setter calls. Each setter stores its argument
 * except setRemainDays, which ignores it. warmUpRemainTime, glucoseTrend and glucoseTime have no
 * setter here and change only by direct assignment.
 */
package com.zenlator.cgmlib.model;

import com.zenlator.blecomm.parser.BroadcastEntity;
import com.zenlator.blecomm.parser.HistoryEntity;

import java.util.Date;

public class CgmsBroadcastEntity implements BroadcastEntity {
    // 时间戳
    public long dateTime;
    public int state;
    //预热剩余多久
    public int warmUpRemainTime;
    // 剩余天数
    public int remainDays;
    //趋势
    public int glucoseTrend;
    //当前血糖值对应时间
    public Date glucoseTime;
    //当前血糖值
    public float glucose;
    //history 历史事件结构
    public HistoryEntry history;
    /**
     * Package-private; in this class it is read only by toString.
     */
    int primary;

    @Override
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Discards the value, so remainDays keeps whatever was assigned directly, 0 by default.
     */
    @Override
    public void setRemainDays(int days) {
    }

    @Override
    public String toString() {
        return "CgmsBroadcastEntity{" +
                "dateTime=" + dateTime +
                ", state=" + state +
                ", primary=" + primary +
                ", warmUpRemainTime=" + warmUpRemainTime +
                ", remainDays=" + remainDays +
                ", glucoseTread=" + glucoseTrend +
                ", glucoseTime=" + glucoseTime +
                ", glucose=" + glucose +
                ", history=" + history +
                '}';
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setGlucose(float glucose) {
        this.glucose = glucose;
    }

    @Override
    public void setPrimary(int primary) {
        this.primary = primary;
    }

    @Override
    public void setHistory(HistoryEntity history) {
        // The cast requires a HistoryEntry; any other HistoryEntity implementation throws
        // ClassCastException here.
        this.history = (HistoryEntry) history;
    }


}
