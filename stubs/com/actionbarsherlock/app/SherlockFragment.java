// Stand-in for ActionBarSherlock's fragment base (com.actionbarsherlock.app.SherlockFragment),
// built on android.app.Fragment, whose callbacks subclasses override.
package com.actionbarsherlock.app;

import android.app.Fragment;

/**
 * Real class extends the support-library Fragment.
 */
public class SherlockFragment extends Fragment {
    public SherlockFragmentActivity getSherlockActivity() {
        return (SherlockFragmentActivity) getActivity();
    }
}
