// Stand-in for the support library's android.support.v4.app.Fragment, which ARouter 1.5.2 checks
// routed fragments against (support-v4 is excluded; the app's fragments are AndroidX ones).
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
