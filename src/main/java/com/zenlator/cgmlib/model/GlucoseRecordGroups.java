/*
 * Holds five lists of GlucoseRecord; nothing here fills them, so each may be null.
 */
package com.zenlator.cgmlib.model;

import java.util.List;

/**
 * 血糖记录分组实体类
 */
public class GlucoseRecordGroups {

    public List<GlucoseRecord> recentRecords;

    public List<GlucoseRecord> dailyRecords;

    public List<GlucoseRecord> hourlyRecords;

    public List<GlucoseRecord> weeklyRecords;

    public List<GlucoseRecord> allRecords;
}
