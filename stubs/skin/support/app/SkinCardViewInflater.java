// Stand-in for skin-support 4.0.x (not served): the inflater for CardView. The app ships only
// its default skin, so the plain views inflated by AppCompat already show it: this inflater
// hands every tag back to normal inflation.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCardViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
