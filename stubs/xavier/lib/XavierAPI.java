// Stand-in for the Xavier ad service (xavier.lib.XavierAPI): it shows no ad and does nothing,
// it only lets the app's call run.
package xavier.lib;

import android.app.Activity;

public class XavierAPI {
    public static void showInterstitial(Activity activity) {
    }
}
