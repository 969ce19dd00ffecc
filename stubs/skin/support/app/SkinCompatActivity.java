// Stand-in for skin-support 4.0.x (not served): the base activity of skinnable screens; its
// AppCompat delegate comes from SkinAppCompatDelegateImpl.
package skin.support.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

public class SkinCompatActivity extends AppCompatActivity {

    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }
}
