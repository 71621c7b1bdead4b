/*
 * Opens the navigation drawer of the host activity; the cast requires the fragment to be hosted by
 * NoteListActivity.
 */
package com.welriza.diarywithlock.notelist;

import android.view.View;

import com.welriza.diarywithlock.activity.NoteListActivity;

class SettingsClickListener implements View.OnClickListener {
	final NoteListFragment fragment;
	
	SettingsClickListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		((NoteListActivity) fragment.getSherlockActivity()).openDrawer();
	}
}
