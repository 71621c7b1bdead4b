// Stand-in for the support library's fragment transaction (android.support.v4.app.am),
// wrapping android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class am {
    private final FragmentTransaction transaction;

    public am(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public am a(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    public int a() {
        return transaction.commit();
    }
}
