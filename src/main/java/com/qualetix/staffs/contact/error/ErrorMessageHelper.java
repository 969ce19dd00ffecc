/*
 * Turns a numeric error code into the message text to show, mostly read from string resources
 * through the given context.
 */
package com.qualetix.staffs.contact.error;

import android.content.Context;

import com.qualetix.staffs.contact.R;

/**
 * 根据错误码返回错误提示文字
 */
public class ErrorMessageHelper {
  /**
   * The codes do not map by a fixed offset: 0 to 6 give error_1 to error_7, 9 to 13 keep their own
   * number, and 8, 14, 15, 10002 and 10003 map to error_14, error_16, error_18, error_8 and
   * error_17; for example, code 3 yields error_4. Codes 17 and 18 return a fixed Chinese literal
   * that does not come from resources, and any other code, such as 7 or 16, falls through to an
   * empty string.
   */
  public static String getErrorMessage(Context context, int errorCode) {
        // The empty default means the method never returns null; unknown codes yield an empty
        // string rather than an exception.
        String errorStr = "";
        switch (errorCode) {
            case 0:
                errorStr = context.getResources().getString(R.string.error_1);
                break;
            case 1:
                errorStr = context.getResources().getString(R.string.error_2);
                break;
            case 2:
                errorStr = context.getResources().getString(R.string.error_3);
                break;
            case 3:
                errorStr = context.getResources().getString(R.string.error_4);
                break;
            case 4:
                errorStr = context.getResources().getString(R.string.error_5);
                break;
            case 5:
                errorStr = context.getResources().getString(R.string.error_6);
                break;
            case 6:
                errorStr = context.getResources().getString(R.string.error_7);
                break;
            case 8:
                errorStr = context.getResources().getString(R.string.error_14);
                break;
            case 9:
                errorStr = context.getResources().getString(R.string.error_9);
                break;
            case 10:
                errorStr = context.getResources().getString(R.string.error_10);
                break;
            case 11:
                errorStr = context.getResources().getString(R.string.error_11);
                break;
            case 12:
                errorStr = context.getResources().getString(R.string.error_12);
                break;
            case 13:
                errorStr = context.getResources().getString(R.string.error_13);
                break;
            case 14:
                errorStr = context.getResources().getString(R.string.error_16);
                break;
            case 15:
                errorStr = context.getResources().getString(R.string.error_18);
                break;
            case 17:
            case 18:
                errorStr = ("内容 OTA 错误");
                break;
            case 10002:
                errorStr = context.getResources().getString(R.string.error_8);
                break;
            case 10003:
                errorStr = context.getResources().getString(R.string.error_17);
                break;
        }
        return errorStr;
    }
}
