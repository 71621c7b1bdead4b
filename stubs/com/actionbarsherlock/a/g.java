// Stand-in for ActionBarSherlock's activity base (com.actionbarsherlock.a.g); a fragment-hosting
// activity like android.support.v4.app.y.
package com.actionbarsherlock.a;

import android.support.v4.app.y;

public class g extends y {
}
