package com.zenlator.cgmlib.model;

/**
 * A CGM statistics report (CgmSdk.buildReport): the daily trend percentiles (one value per
 * 5-minute slot, null when too sparse), mean glucose, LBGI, time in/above/below range (percent)
 * and estimated HbA1c (percent).
 */
public class StatsReport {
    public double[] p10Trend;
    public double[] p25Trend;
    public double[] p50Trend;
    public double[] p75Trend;
    public double[] p90Trend;
    public double meanGlucose;
    public double lbgi;
    public double timeInRange;
    public double timeAboveRange;
    public double timeBelowRange;
    public double hba1c;
}
