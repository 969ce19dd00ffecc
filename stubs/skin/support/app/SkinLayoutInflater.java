// Stand-in for skin-support 4.0.x (not served): a hook that may create a skinnable view for a
// tag name while a layout is inflated; null means "not mine".
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
