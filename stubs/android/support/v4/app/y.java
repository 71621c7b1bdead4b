// Stand-in for the support library's fragment-hosting activity (android.support.v4.app.y),
// built on android.app.Activity and its platform fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class y extends Activity {
    public SupportFragmentManager f() {
        return new SupportFragmentManager(getFragmentManager());
    }
}
