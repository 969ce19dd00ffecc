// Stand-in for skin-support 4.0.x (not served): resource look-ups through the current skin.
// Only the default skin exists here, so colours come from the app's own resources.
package skin.support.content.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class SkinCompatResources {

    private SkinCompatResources() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
