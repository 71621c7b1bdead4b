// Stand-in for the support library's fragment manager (returned by
// FragmentActivity.getSupportFragmentManager()), wrapping android.app.FragmentManager.
package android.support.v4.app;

import android.app.Fragment;

public class FragmentManager {
    private final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public android.app.FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fragmentManager.beginTransaction());
    }

    /**
     * Returns a platform Fragment, while the support library's manager returns its own Fragment
     * class.
     */
    public Fragment findFragmentById(int id) {
        return fragmentManager.findFragmentById(id);
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
}
