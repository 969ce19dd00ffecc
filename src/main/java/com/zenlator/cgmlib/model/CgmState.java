/*
 * Value snapshot of one sensor reading and its status, built in a single constructor call. equals
 * and hashCode both use state, warm-up time, remaining time, trend, glucose value and reading
 * time, and leave out sequence and glucoseRate, so two snapshots that differ only in those count
 * as equal.
 */
package com.zenlator.cgmlib.model;

import java.util.Date;
import java.util.Objects;

public class CgmState {
    //采样点序号
    public int sequence;
    //当前CgmBroadcastState
    public int state;
    //预热剩余多久
    public int warmUpRemainTime;
    // 剩余时长
    public int remainHour;
    //趋势
    public int glucoseTrend;
    //血糖值对应时间
    public Date glucoseTime;
    //血糖值
    public float glucose;
    // 血糖变化速率
    public float glucoseRate;

    /**
     * The remainDays argument is stored in remainHour, and sequence comes first in the argument
     * list although it is declared first among the fields only by position, not by use.
     */
    public CgmState(int sequence,int state, int warmUpRemainTime, int remainDays, int glucoseTrend, Date glucoseTime, float glucose, float glucoseRate) {
        this.state = state;
        this.warmUpRemainTime = warmUpRemainTime;
        this.remainHour = remainDays;
        this.glucoseTrend = glucoseTrend;
        this.glucoseTime = glucoseTime;
        this.glucose = glucose;
        this.glucoseRate = glucoseRate;
        this.sequence = sequence;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // glucose is compared with Float.compare, so NaN matches NaN while 0.0 and -0.0 do not.
        if (!(o instanceof CgmState)) return false;
        CgmState CgmStateEntity = (CgmState) o;
        boolean equals;
        // Reading times compare by millisecond value, and a null time equals only another null:
        // 1000 ms against 1000 ms matches, 1000 ms against null does not.
        if (this.glucoseTime != null && CgmStateEntity.glucoseTime != null) {
            equals = this.glucoseTime.getTime() == CgmStateEntity.glucoseTime.getTime();
        } else if (this.glucoseTime == null && CgmStateEntity.glucoseTime != null) {
            equals = false;
        } else if (this.glucoseTime != null && CgmStateEntity.glucoseTime == null) {
            equals = false;
        } else {
            // 两者均为null
            equals = true;
        }

        // 序号与血糖变化速率不参与比较
        return state == CgmStateEntity.state && warmUpRemainTime == CgmStateEntity.warmUpRemainTime && remainHour == CgmStateEntity.remainHour && glucoseTrend == CgmStateEntity.glucoseTrend && Float.compare(CgmStateEntity.glucose, glucose) == 0
                &&
                equals
                ;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, and Date and Float hash consistently with the
        // comparisons above, so equal snapshots get equal hashes.
        return Objects.hash(state, warmUpRemainTime, remainHour, glucoseTrend, glucoseTime, glucose);
    }

    @Override
    public String toString() {
        // sequence and glucoseRate are not printed.
        return
                "state=" + state +
                        ", warmUpRemainTime=" + warmUpRemainTime +
                        ", remainHour=" + remainHour +
                        ", glucoseTread=" + glucoseTrend +
                        ", glucoseTime=" + glucoseTime +
                        ", glucose=" + glucose +
                        '}';
    }


}
