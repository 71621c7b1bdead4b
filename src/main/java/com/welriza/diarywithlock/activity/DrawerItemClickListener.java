/*
 * Drawer row click handler that closes the drawer at once and runs the chosen action 250 ms later.
 */
package com.welriza.diarywithlock.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NoteListActivity activity;

    DrawerItemClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapter, final View view, int position, long id) {

        activity.drawerLayout.closeDrawer(activity.drawerList);

        // new Handler() binds to the calling thread's looper, so the deferred runnable runs back
        // on the UI thread.
        new Handler().postDelayed(new DrawerItemActionRunnable(this, view), 250);
    }
}
