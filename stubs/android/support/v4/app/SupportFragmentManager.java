// Stand-in for the support library's fragment manager (returned by android.support.v4.app.y.f()),
// wrapping android.app.FragmentManager.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;

public class SupportFragmentManager {
    private final FragmentManager fragmentManager;

    public SupportFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public am a() {
        return new am(fragmentManager.beginTransaction());
    }

    public Fragment a(int id) {
        return fragmentManager.findFragmentById(id);
    }

    public Fragment a(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
}
