/*
 * Clears both the text query and the year filter, which reloads the full note list.
 */
package com.welriza.diarywithlock.notelist;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final NoteListFragment fragment;
	
	ClearSearchClickListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.setSearch("", "");
	}
}
