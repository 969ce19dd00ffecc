/*
 * Converts a calibration JSON object into a float array of 41 entries in a fixed order, which
 * other code reads by index.
 */
package com.zenlator.cgmlib.util;

import org.json.JSONObject;

public class CalibrationParser {

    /**
     * Each slot is read with optDouble, which gives NaN for a missing or non-numeric key. An
     * absent field therefore stays NaN through the float cast instead of raising an error, and
     * every value loses precision going from double to float. A null cal throws
     * NullPointerException on the first read.
     */
    public static float[] parseCalibration(JSONObject cal){
        final float[] cals = new float[41];
        // The index order is what callers rely on. Reordering, inserting or removing a line shifts
        // every later slot for all readers, and adding a field means raising the array size above
        // 41.
        cals[0] = (float) cal.optDouble("expirationTime");
        cals[1] = (float) cal.optDouble("calFactor");
        cals[2] = (float) cal.optDouble("offsetDefault");
        cals[3] = (float) cal.optDouble("calFactor1");
        cals[4] = (float) cal.optDouble("calFactor2");
        cals[5] = (float) cal.optDouble("calFactor3");
        cals[6] = (float) cal.optDouble("calFactor4");
        cals[7] = (float) cal.optDouble("calFactor5");
        cals[8] = (float) cal.optDouble("calFactorHours2");
        cals[9] = (float) cal.optDouble("calFactorHours3");
        cals[10] = (float) cal.optDouble("calFactorHours4");
        cals[11] = (float) cal.optDouble("offset1");
        cals[12] = (float) cal.optDouble("offset2");
        cals[13] = (float) cal.optDouble("offset3");
        cals[14] = (float) cal.optDouble("offset4");
        cals[15] = (float) cal.optDouble("offset5");
        cals[16] = (float) cal.optDouble("offsetHours2");
        cals[17] = (float) cal.optDouble("offsetHours3");
        cals[18] = (float) cal.optDouble("offsetHours4");
        cals[19] = (float) cal.optDouble("initializationBias");
        cals[20] = (float) cal.optDouble("isigRef");
        cals[21] = (float) cal.optDouble("isigNonlinearC1");
        cals[22] = (float) cal.optDouble("isigNonlinearC0");
        cals[23] = (float) cal.optDouble("calFactorLowerScale");
        cals[24] = (float) cal.optDouble("calFactorUpperScale");
        cals[25] = (float) cal.optDouble("sensFactorLower");
        cals[26] = (float) cal.optDouble("sensFactorUpper");
        cals[27] = (float) cal.optDouble("realLower");
        cals[28] = (float) cal.optDouble("realUpper");
        cals[29] = (float) cal.optDouble("realNewSensor");
        cals[30] = (float) cal.optDouble("realRef");
        cals[31] = (float) cal.optDouble("realRefFactor");
        cals[32] = (float) cal.optDouble("realRefChangeStartHour");
        cals[33] = (float) cal.optDouble("realRefChangePerHour");
        cals[34] = (float) cal.optDouble("realRefSensChanged");
        cals[35] = (float) cal.optDouble("imagLower");
        cals[36] = (float) cal.optDouble("imagUpper");
        cals[37] = (float) cal.optDouble("imagRef");
        cals[38] = (float) cal.optDouble("imagRefFactor");
        cals[39] = (float) cal.optDouble("imagRefSensChanged");
        cals[40] = (float) cal.optDouble("imagRefOffset");
        return cals;
    }
}
