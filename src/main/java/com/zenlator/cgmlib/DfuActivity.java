/*
 * Shows a firmware update's progress as a single text view, whose text the DFU library's progress
 * callbacks replace: the percent while running, then a completion or failure line. The listener is
 * registered in onCreate after status exists, because each callback writes to it. It is
 * unregistered in onDestroy so no callback reaches a destroyed activity.
 */
package com.zenlator.cgmlib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/** Opened from the firmware-update notification (DfuService): shows the update's progress. */
public class DfuActivity extends Activity {
    private TextView status;

    /**
     * The adapter leaves the callbacks not overridden as no-ops. deviceAddress is never checked,
     * so every update this listener receives is shown.
     */
    private final DfuProgressListener listener = new DfuProgressListenerAdapter() {
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed,
                                      int currentPart, int partsTotal) {
            status.setText("Firmware update " + percent + "%");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            status.setText("Firmware update complete");
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            status.setText("Firmware update failed: " + message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText("Firmware update");
        setContentView(status);
        // Registered only after setContentView, since an early callback would otherwise hit a null
        // status.
        DfuServiceListenerHelper.registerProgressListener(this, listener);
    }

    @Override
    protected void onDestroy() {
        DfuServiceListenerHelper.unregisterProgressListener(this, listener);
        super.onDestroy();
    }
}
