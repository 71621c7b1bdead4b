// Stand-in for the support library's fragment-hosting activity (android.support.v4.app.FragmentActivity),
// built on android.app.Activity and its platform fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // Each call makes a new wrapper, unlike the support library, which returns the same
        // manager every time.
        return new FragmentManager(getFragmentManager());
    }
}
