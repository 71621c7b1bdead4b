/*
 * Shows the diary's notes in a list filtered by a text query and a year, with placeholders for an
 * empty diary or a search with no matches. The items list is shared with the adapter: reloadNotes
 * refills it in place from the database and notifies the adapter, then updateEmptyState picks
 * which view to show. Search terms survive recreation through the saved-state bundle, and every
 * return from the note screen reloads the list. Small listener classes call back into openNote and
 * setSearch.
 */
package com.welriza.diarywithlock.notelist;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.activity.NoteActivity;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.adapter.NoteDatabase;
import com.welriza.diarywithlock.adapter.NoteListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class NoteListFragment extends com.actionbarsherlock.app.SherlockFragment {
	
	/**
	 * Handed to the adapter in onCreateView, so it must be cleared and refilled rather than
	 * replaced, or the adapter keeps showing the old list.
	 */
	private ArrayList items = new ArrayList();	
	private ProgressDialog progressDialog;
	private String searchQuery = "";
	private String searchYear = "";
	
	ListView listView;
	private Button emptyDiaryButton;
	private NoteListAdapter adapter;
	Context context;
	private AsyncTask task;
	
	private void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception ignored) {}
		}
	}
	
	/**
	 * Runs the query on the calling thread and closes the database before the results are copied.
	 * It needs the adapter and view from onCreateView, so it must not run before the view exists.
	 */
	private void reloadNotes() {
		items.clear();
		
		NoteDatabase db = new NoteDatabase(getActivity());
		ArrayList notes = db.searchNotes(searchQuery, searchYear);
		db.close();
		
		for (HashMap note : (ArrayList<HashMap>) notes) {
			items.add(note);
		}
		adapter.notifyDataSetChanged();
		
		updateEmptyState();
	}
	
	/**
	 * Hides all three views, then shows exactly one: the list when there are notes, the
	 * empty-diary prompt when there are none and both search terms are empty, and the no-matches
	 * text otherwise, for example an empty query with a year set and no results.
	 */
	private void updateEmptyState() {
		View v = getView(); 
		v.findViewById(R.id.no_matches_text).setVisibility(View.GONE);
		v.findViewById(R.id.empty_diary).setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		
		if (!items.isEmpty()) {
			listView.setVisibility(View.VISIBLE);
		}
		else {
			if (searchQuery.length() <= 0 && searchYear.length() <= 0) {
				v.findViewById(R.id.empty_diary).setVisibility(View.VISIBLE);
			}
			else {
				v.findViewById(R.id.no_matches_text).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * A null id passes through as a null extra; the result comes back to onActivityResult under
	 * request code 1.
	 */
	void openNote(String id) {
		// Open the note edit activity
    	Intent intent = new Intent(getActivity(), NoteActivity.class);
    	intent.putExtra("id", id);
    	startActivityForResult(intent, 1);
	}
	
	public void refresh() {
		reloadNotes();
	}
	
	@SuppressLint("InflateParams")
	@Override
    public View onCreateView(android.view.LayoutInflater inflater, 
    		android.view.ViewGroup container, Bundle savedInstanceState) {    	
    	View view = inflater.inflate(R.layout.fragment_notelist, null);
    	
        context = getActivity().getBaseContext();
        Logger.logInfo(getActivity().getBaseContext(), "Fragment ctx: " + context);
        
        // Restores the search terms saved by onSaveInstanceState before the first reload.
        if (savedInstanceState != null) {
        	searchQuery = savedInstanceState.getString("searchQuery");
        	searchYear = savedInstanceState.getString("searchYear");
        }
        
    	listView = (ListView) view.findViewById(R.id.lista);
    	adapter = new NoteListAdapter(context, items);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new NoteItemClickListener(this));
        emptyDiaryButton = (Button) view.findViewById(R.id.empty_diary_button);
        emptyDiaryButton.setOnClickListener(new EmptyDiaryClickListener(this));
        
        view.findViewById(R.id.settings_instructions)
        	.setOnClickListener(new SettingsClickListener(this));
        
        View newNote = view.findViewById(R.id.new_note);
        // Hidden here so the button appears only when ShowViewRunnable animates it in 250 ms (1000
        // / 4) later.
        newNote.setVisibility(View.GONE);
        newNote.setOnClickListener(new NewNoteClickListener(this));
        
        // Clear search button
        Button clearSearch = (Button) view.findViewById(R.id.clear_search);
        clearSearch.setOnClickListener(new ClearSearchClickListener(this));

        // Animate the new note button into view after a short delay
        new Handler().postDelayed(new ShowViewRunnable(this, newNote), 1000 / 4);
            		
    	return view;
    }
    
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
    	super.onActivityResult(reqCode, resCode, data);
    	Logger.logInfo(context, "onActivityResult: reqCode=" + reqCode + ",resCode=" + resCode);
    	
   		// Reloads whatever the request and result codes are, so changes made in the note screen
   		// show up.
   		refresh();
    }
    
    public void setSearch(String query, String year) {
    	this.searchQuery = query;
    	this.searchYear = year;
    	reloadNotes();
    }
    
    public String getSearchQuery() {
    	return searchQuery;
    }
    
    public String getSearchYear() {
    	return searchYear;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	outState.putString("searchQuery", searchQuery);
    	outState.putString("searchYear", searchYear);
    	super.onSaveInstanceState(outState);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dismissProgress();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (task != null) { 
	    	task.cancel(true);
	    	task = null;
	    }
	    dismissProgress();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only when the list is empty, which covers the first display; later changes arrive
		// through onActivityResult and setSearch.
		if (listView.getCount() == 0) {
			reloadNotes();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (task != null) { 
	    	task.cancel(true);
	    	task = null;
	    }
	}

	@Override
	public void onStop() {
		super.onStop();
		dismissProgress();
	}
}
