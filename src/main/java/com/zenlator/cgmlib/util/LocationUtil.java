/*
 * Reports whether the device can get a location, returning true when either the GPS provider or
 * the network provider is enabled.
 */
package com.zenlator.cgmlib.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Utility for location service.
 */
public class LocationUtil {

    /**
     * The result is a boxed Boolean, but it is never null because only the literals true and false
     * are returned.
     */
    public static Boolean isLocationEnabled(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //GPS没打开，联网通道也没提供定位结果
        if (!gps_enabled && !network_enabled) {
            return false;
        }
        return true;
    }
}
