/*
 * Opens the note screen with a null id, through the same path a tapped list row uses.
 */
package com.welriza.diarywithlock.notelist;

import android.view.View;

class EmptyDiaryClickListener implements View.OnClickListener {
	final NoteListFragment fragment;
	
	EmptyDiaryClickListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openNote(null);
	}
}
