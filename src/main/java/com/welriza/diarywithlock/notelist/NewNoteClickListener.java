/*
 * Starts the note screen with no id extra under request code 13; the fragment's onActivityResult
 * reloads the list for any request code.
 */
package com.welriza.diarywithlock.notelist;

import android.content.Intent;
import android.view.View;

import com.welriza.diarywithlock.activity.NoteActivity;

class NewNoteClickListener implements View.OnClickListener {
	final NoteListFragment fragment;
	
	NewNoteClickListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Open new note screen
		Intent i = new Intent(fragment.context, NoteActivity.class);
		fragment.startActivityForResult(i, 13);
	}
}
