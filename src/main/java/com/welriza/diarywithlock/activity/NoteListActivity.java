/*
 * Hosts the main note list, made up of a NoteListFragment in the content frame, a side drawer and
 * a search dialog that filters by text and year. onCreate applies the theme color and builds the
 * drawer. It adds the fragment only on a first start and reuses the restored one otherwise, then
 * registers one receiver for nine sync, refresh, search, menu, upgrade and exit actions. Search
 * state lives in the fragment: the dialog reads it to prefill itself and writes it back through
 * applySearch. Back presses unwind in layers: first the drawer, then any active search, then a
 * two-press exit.
 */
package com.welriza.diarywithlock.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.adapter.DrawerAdapter;
import com.welriza.diarywithlock.adapter.NoteDatabase;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.error.BillingHelper;
import com.welriza.diarywithlock.notelist.NoteListFragment;

import java.util.ArrayList;
import java.util.List;

public class NoteListActivity extends com.actionbarsherlock.app.SherlockFragmentActivity {
	private android.support.v4.app.ActionBarDrawerToggle drawerToggle;
	private BillingHelper billingHelper;
	AlertDialog searchDialog;	
	DrawerLayout drawerLayout;
	NoteListFragment noteListFragment;
	ListView drawerList;
	/**
	 * Set just before the activity finishes on the second back press.
	 */
	boolean exiting = false;	
	/**
	 * True after a first back press that found nothing to close; the next press then exits.
	 */
	private boolean backPressedOnce = false;
	private DrawerAdapter drawerAdapter;
	private BroadcastReceiver syncReceiver;
	/**
	 * Saved and restored with the instance state, so the progress overlay reappears after
	 * recreation.
	 */
	boolean syncInProgress = false;
	
	void applySearch(String sYear, String sQuery) {
		Logger.logInfo(this, "Y: "+ sYear +", Q:"+ sQuery);
		
		// The spinner shows the localized all label, but the fragment is given the fixed key
		// "all", so the label is translated here. Any other year string passes through unchanged.
		if (getString(R.string.all).equals(sYear)) {			
			Logger.logInfo(this, "Year = text ALLE : "+ sYear +" = "+ getString(R.string.all));
			sYear = "all";
		}		

		noteListFragment.setSearch(sQuery, sYear);
	}

	void showProgress(boolean visible) {
		if (visible) {
			findViewById(R.id.progress_view).setVisibility(android.view.View.VISIBLE);
		} else {
			findViewById(R.id.progress_view).setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * The reference is cleared only when a showing dialog is dismissed; a dialog that is created
	 * but not showing keeps it.
	 */
	private void dismissSearchDialog() {
		if (searchDialog != null && searchDialog.isShowing()) {
			searchDialog.dismiss();
			searchDialog = null;
		}
	}

	@SuppressLint("InflateParams")
	final void showSearchDialog() {			
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

	    LayoutInflater inflater = getLayoutInflater();
	    View dialogView = inflater.inflate(R.layout.dialog_search, null);
	    EditText searchText = (EditText) dialogView.findViewById(R.id.search_text);
	    Spinner spinner = (Spinner) dialogView.findViewById(R.id.search_year);
	    	    
	    // year choices: "all" followed by the years that have notes
	    List<String> list = new ArrayList<String>();
	    // Index 0 is always the all label, followed by the years the database reports, in the
	    // order it returns them.
	    list.add(getString(R.string.all));
	    NoteDatabase db = new NoteDatabase(getBaseContext());
	    ArrayList<String> years = db.getYears();
	    // The database is closed as soon as the years are read.
	    db.close();
	    
	    for (String year : years) {
	    	list.add(""+ year);
	    	Logger.logInfo(getBaseContext(), "Year: "+ year);
	    }
	      
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list); 	    

	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    	    
	    // load data
	    String searchQuery = noteListFragment.getSearchQuery();
	    String searchYear = noteListFragment.getSearchYear();
	    	    
	    Logger.logInfo(this, "searchQuery: "+searchQuery+", searchYear: "+ searchYear);
	    	    	    
    	if (searchQuery != null) {
    		searchText.setText(searchQuery);    		
    	}

    	// Year matching ignores case. If nothing matches, the spinner keeps position 0, the all
    	// label.
    	if (searchYear != null) {
    		for(int i = 0; i < list.size(); i++) {
	    		Logger.logInfo(this, "COMP: "+ list.get(i) +" WITH "+ searchYear);

	    		if (list.get(i).toString().equalsIgnoreCase(searchYear)) {	    			
	    			spinner.setSelection(i);
	    			break;
	    		}
    		}    		
    	}
    	
    	// Both the keyboard action and the Search button receive the spinner and the text field,
    	// so either path can read the user's choice.
    	searchText.setOnEditorActionListener(new SearchEditorActionListener(this, spinner, searchText));
	    builder.setView(dialogView)
	    .setPositiveButton(R.string.search, new SearchDialogClickListener(this, spinner, searchText))
	    .setNegativeButton(R.string.view_all, new ClearSearchDialogClickListener(this));          
        
	    searchDialog = builder.create();
	    searchDialog.show();
	    // Placed after show so the cursor lands after any prefilled query.
	    searchText.setSelection(searchText.getText().length());
	}

	final void toggleDrawer() {		
		if (drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		} else {
			drawerLayout.openDrawer(drawerList);
		}
	}

	final void refreshDrawerList() {
		drawerAdapter.removePremiumItem();
	}
	
	public void OnIabClicked(View view) {			
		// The View argument is not used; the method only launches the billing screen.
		Intent intent = new Intent(getBaseContext(), InAppBillingActivity.class);
		startActivity(intent);
	}

	public void openDrawer() {
		drawerLayout.openDrawer(drawerList);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null helper goes straight to default handling. When the result is not consumed by
		// billing, the theme color is re-read and the list refreshed, so changes made in the
		// returning screen show without a restart.
		if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			String themeColor = AppPrefs.getThemeColor(this.getBaseContext());
			findViewById(R.id.tb_title).getRootView().setBackgroundColor(Color.parseColor(themeColor)); 
			noteListFragment.refresh();
		}
	}
	
	@Override
	public void onBackPressed() {		
		if (drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		} else {
			String searchQuery = noteListFragment.getSearchQuery();
			String searchYear = noteListFragment.getSearchYear();
			
			// An active search is either a non-empty query or a year other than empty or "all",
			// compared ignoring case. Either one is cleared with setSearch("", ""), and the exit
			// sequence starts over.
			if (searchQuery != null && !searchQuery.equalsIgnoreCase("")) {
				noteListFragment.setSearch("", "");
				backPressedOnce = false;
			} else if(searchYear != null && !searchYear.equalsIgnoreCase("") && !searchYear.equalsIgnoreCase("all")) {
				noteListFragment.setSearch("", "");
				backPressedOnce = false;
			} else {
				if (!backPressedOnce) {
					// On the first press, the hint runnable runs 550 ms later and the flag arms
					// the exit. The second press finishes the activity through the default back
					// handling.
					new Handler().postDelayed(new ExitHintRunnable(this), 550);
					backPressedOnce = true;				
				} else {
					exiting = true;
					super.onBackPressed();
				}
			}					
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notelist);		
		
		String themeColor = AppPrefs.getThemeColor(this.getBaseContext());
		findViewById(R.id.tb_title).getRootView().setBackgroundColor(Color.parseColor(themeColor));
		
		drawerAdapter = new DrawerAdapter(this, this);

		// Drawer
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setDividerHeight(0);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		
		// Actionbar Options
		findViewById(R.id.menu).setOnClickListener(new NoteListOptionClickListener(this));

		findViewById(R.id.search).setOnClickListener(new NoteListSearchClickListener(this));

		// Build the actual view and associate a NoteListFragment
		if (savedInstanceState == null) {
			noteListFragment = new NoteListFragment();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content_frame, noteListFragment);
			transaction.commit();

			int delay = 2000;
			// The sync broadcast fires 2 s after a first start only, never on recreation.
			new Handler().postDelayed(new SyncNotesBroadcastRunnable(this), delay);
		} else {
			noteListFragment = (NoteListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}
		
		findViewById(R.id.progress_view).setOnClickListener(new CloudSyncInProgressClickListener(this));
		
		syncReceiver = new NoteListBroadcastReceiver(this);
		// The same receiver is registered for each action, and the single unregisterReceiver call
		// in onDestroy removes it from all of them.
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.SYNC_START"));
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.SYNC_NOTES"));
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.SYNC_COMPLETE"));
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.ACTION_NOTELIST_REFRESH"));
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.ACTION_CLEAR_SEARCH"));
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.ACTION_OPEN_MENU"));
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.ACTION_PREMIUM_UPGRADE"));
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.ACTION_OPEN_GPA"));
		registerReceiver(syncReceiver, new IntentFilter("com.welriza.diarywithlock.EXIT"));
				
		NoteDatabase database = new NoteDatabase(this);
		int numNotes = database.countUnsynced();
		database.close();
		Logger.logDebug(this, "Num notes: " + numNotes);
		// On a first start with fewer than two unsynced notes, the menu opens itself after 1 s.
		// For example, counts of 0 and 1 open it, but 2 does not.
		if (savedInstanceState == null && numNotes < 2) {
			new Handler().postDelayed(new OpenMenuBroadcastRunnable(this), 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (syncReceiver != null) {
			unregisterReceiver(syncReceiver);
		}

		if (billingHelper != null) {
			billingHelper.dispose();
		}

		billingHelper = null;
		// This is also done in onStop; repeating it is harmless because the helper checks
		// isShowing first.
		dismissSearchDialog();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // The hardware menu key toggles the drawer and is consumed; every other key keeps the
	    // default handling.
	    if (keyCode != KeyEvent.KEYCODE_MENU) {
	        return super.onKeyUp(keyCode, event);
	    } else {
	    	toggleDrawer();
	        return true;
	    }
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with CodelockActivity.lockIfIdle in onResume.
		CodelockActivity.resetInteractionTimer(this);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		syncInProgress = savedInstanceState.getBoolean("sync_in_progress");
		// Reapplies the overlay state right after it is restored; false hides the view.
		showProgress(syncInProgress);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CodelockActivity.lockIfIdle(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("sync_in_progress", syncInProgress);
	}
	  
	@Override
	public void onStop() {
		super.onStop();
		// Closes the search dialog whenever the activity stops; onDestroy repeats the call.
		dismissSearchDialog();
	}
	
}
