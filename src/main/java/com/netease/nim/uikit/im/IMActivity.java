/*
 * An empty Activity subclass that adds nothing to the platform Activity.
 */
package com.netease.nim.uikit.im;

import android.app.Activity;

public class IMActivity extends Activity {
}
