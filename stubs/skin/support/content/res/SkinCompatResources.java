// Stand-in for skin-support's SkinCompatResources (not served): with no skin loaded, the app's own colour.
package skin.support.content.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
