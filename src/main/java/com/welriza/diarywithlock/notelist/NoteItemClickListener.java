/*
 * Each list row is a HashMap whose "id" key holds the note id as a String; a tap opens that note
 * in the note screen.
 */
package com.welriza.diarywithlock.notelist;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class NoteItemClickListener implements AdapterView.OnItemClickListener {
	final NoteListFragment fragment;
	
	NoteItemClickListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int pos, long id) {
		HashMap item = (HashMap) fragment.listView.getItemAtPosition(pos);
		fragment.openNote((String) item.get("id"));
	}
}
