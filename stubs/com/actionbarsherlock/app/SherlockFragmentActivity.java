// Stand-in for ActionBarSherlock's activity base (com.actionbarsherlock.app.SherlockFragmentActivity);
// a fragment-hosting activity like android.support.v4.app.FragmentActivity.
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

/**
 * No getSupportActionBar, unlike the real class.
 */
public class SherlockFragmentActivity extends FragmentActivity {
}
