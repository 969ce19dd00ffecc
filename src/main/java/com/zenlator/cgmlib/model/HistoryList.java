/*
 * Wraps a list of GlucoseRecord, keeping the passed reference without copying it.
 */
package com.zenlator.cgmlib.model;

import java.util.List;

public class HistoryList {

    /**
     * CGM历史记录
     *
     */
    public List<GlucoseRecord> items;

    public HistoryList(List<GlucoseRecord> items) {
        this.items = items;
    }
}
