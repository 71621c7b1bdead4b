// Stand-in for the support library's drawer toggle (android.support.v4.app.ActionBarDrawerToggle).
// It draws no indicator of its own, so a configuration change leaves nothing to re-sync.
package android.support.v4.app;

import android.content.res.Configuration;

public class ActionBarDrawerToggle {
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
