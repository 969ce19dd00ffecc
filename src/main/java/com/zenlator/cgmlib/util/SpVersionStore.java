/*
 * Records the fixed string 1.7.1 under key SP_VERSION in shared preferences.
 */
package com.zenlator.cgmlib.util;

import android.content.Context;

/**
 * 保存当前SP版本号
 */
public class SpVersionStore {
    public static void saveVersion(Context context){
        SharedPrefsUtils.putValue(context,"SP_VERSION", "1.7.1");
    }
}
