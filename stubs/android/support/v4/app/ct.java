// Stand-in for the support library activity base (android.support.v4.app.ct) that
// SplashActivityNew extends; a plain android.app.Activity.
package android.support.v4.app;

import android.app.Activity;

public class ct extends Activity {
}
