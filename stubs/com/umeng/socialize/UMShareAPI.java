// Stand-in for the Umeng share SDK 7.x (not served): the entry the app forwards activity results to;
// shares here finish without another activity, so there is nothing to hand them to.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
