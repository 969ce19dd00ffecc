// Stand-in for Tencent X5 (tbssdk) GeolocationPermissionsCallback: the answer to a page's location
// request, as android.webkit.GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
