// Stand-in for skin-support's SkinCardViewInflater (not served): with a single skin the platform's own views are used.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCardViewInflater implements skin.support.app.SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
