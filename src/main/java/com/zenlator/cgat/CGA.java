package com.zenlator.cgat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Continuous-glucose analysis over a day-by-slot grid (rows = days, columns = the 5-minute slots
 * of a day, mmol/L, 0 = no reading). "Period" values are cumulative: entry d covers days 0..d.
 */
public class CGA {
    private final double[][] grid;

    public CGA(double[][] dailyGlucose) {
        this.grid = dailyGlucose;
    }

    private int slots() {
        return grid.length == 0 ? 0 : grid[0].length;
    }

    private List<Double> column(int slot) {
        List<Double> values = new ArrayList<>();
        for (double[] day : grid) {
            if (day[slot] > 0) {
                values.add(day[slot]);
            }
        }
        return values;
    }

    /** Per slot, the mean over the days that have a reading there; NaN where none has. */
    public double[] getDailyTrendMean() {
        double[] out = new double[slots()];
        for (int s = 0; s < out.length; s++) {
            List<Double> v = column(s);
            double sum = 0;
            for (double x : v) {
                sum += x;
            }
            out[s] = v.isEmpty() ? Double.NaN : sum / v.size();
        }
        return out;
    }

    /** Per slot, the p-th percentile (linear interpolation) over the days; NaN where none. */
    public double[] getDailyTrendPrctile(double p) {
        double[] out = new double[slots()];
        for (int s = 0; s < out.length; s++) {
            out[s] = percentile(column(s), p);
        }
        return out;
    }

    static double percentile(List<Double> values, double p) {
        if (values.isEmpty()) {
            return Double.NaN;
        }
        double[] v = new double[values.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = values.get(i);
        }
        Arrays.sort(v);
        double pos = (p / 100.0) * (v.length - 1);
        int lo = (int) Math.floor(pos);
        int hi = (int) Math.ceil(pos);
        return v[lo] + (v[hi] - v[lo]) * (pos - lo);
    }

    /** Readings counted up to and including each day. */
    public double[] getPeriodNUM() {
        double[] out = new double[grid.length];
        int n = 0;
        for (int d = 0; d < grid.length; d++) {
            for (double x : grid[d]) {
                if (x > 0) {
                    n++;
                }
            }
            out[d] = n;
        }
        return out;
    }

    /** Mean glucose up to and including each day (0 while there is no reading). */
    public double[] getPeriodMBG() {
        double[] out = new double[grid.length];
        double sum = 0;
        int n = 0;
        for (int d = 0; d < grid.length; d++) {
            for (double x : grid[d]) {
                if (x > 0) {
                    sum += x;
                    n++;
                }
            }
            out[d] = n == 0 ? 0 : sum / n;
        }
        return out;
    }

    /**
     * Percent of readings in each band [cuts[k], cuts[k+1]) up to and including each day
     * (the last band includes its upper cut).
     */
    public double[][] getPeriodPT(double[] cuts) {
        int bands = cuts.length - 1;
        double[][] out = new double[grid.length][bands];
        int[] counts = new int[bands];
        int n = 0;
        for (int d = 0; d < grid.length; d++) {
            for (double x : grid[d]) {
                if (x <= 0) {
                    continue;
                }
                n++;
                for (int k = 0; k < bands; k++) {
                    if (x >= cuts[k] && (x < cuts[k + 1] || (k == bands - 1 && x <= cuts[k + 1]))) {
                        counts[k]++;
                        break;
                    }
                }
            }
            for (int k = 0; k < bands; k++) {
                out[d][k] = n == 0 ? 0 : 100.0 * counts[k] / n;
            }
        }
        return out;
    }

    /** Low blood glucose index (Kovatchev) over all readings. */
    public double getLBGI() {
        double sum = 0;
        int n = 0;
        for (double[] day : grid) {
            for (double x : day) {
                if (x > 0) {
                    double f = 1.509 * (Math.pow(Math.log(x * 18.0), 1.084) - 5.381);
                    sum += f < 0 ? 10 * f * f : 0;
                    n++;
                }
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** Estimated HbA1c (%) from the mean glucose: (mean mg/dL + 46.7) / 28.7. */
    public double getHBA1C() {
        double[] mbg = getPeriodMBG();
        double mean = mbg.length == 0 ? 0 : mbg[mbg.length - 1];
        return mean == 0 ? 0 : (mean * 18.0 + 46.7) / 28.7;
    }
}
