/*
 * Sends local note changes to the server and applies the server's reply to the local NoteDatabase,
 * as an AsyncTask. onPreExecute broadcasts SYNC_START on the UI thread, then doInBackground runs
 * runSync: sendChanges posts pending additions, updates and deletes with the token and last sync
 * time, and importChanges applies the reply and stores its datetime. onPostExecute shows a toast
 * when the reply is "No diary" and broadcasts SYNC_COMPLETE. The last sync datetime saved by one
 * run is the last_sync sent by the next.
 */
package com.welriza.diarywithlock.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.adapter.NoteDatabase;
import com.welriza.diarywithlock.base.ApiClient;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask extends AsyncTask<Void, Void, String> {
	
	private final Context context;
	
	public SyncTask(final Context context) {
		this.context = context;
	}
	
	/**
	 * Returns the raw response of the "sync/multiple" post, or null when building the JSON fails.
	 */
	private String sendChanges() {		
		ArrayList<HashMap<String, String>> newNotes;
		ArrayList<HashMap<String, String>> updatedNotes;
		ArrayList<HashMap<String, String>> deletedNotes;
		int numChanges = 0;
		
		//Get data
		NoteDatabase db = new NoteDatabase(context);
		// The database is closed before any JSON is built, so no connection is held during the
		// network request.
		newNotes = db.getUnsynced();
		updatedNotes = db.getPendingSync();
		deletedNotes = db.getPendingDeletes();
		db.close();
		
		//Build data
		try {
			JSONObject changes;
			JSONArray addedArray = new JSONArray();
			// New notes are sent with their local id only; importChanges later pairs that id with
			// the rid the server returns.
			for (HashMap<String, String> note : newNotes) {
				JSONObject json = new JSONObject();
				json.put("id", note.get("id"));
				json.put("date", note.get("date"));
				// Title and body are URL-encoded as UTF-8 before going into the JSON; an encoding
				// failure is caught below and yields null.
				json.put("title", URLEncoder.encode(note.get("title"), "UTF-8"));
				json.put("body", URLEncoder.encode(note.get("body"), "UTF-8"));
				addedArray.put(json);
				numChanges++;			
			}
			JSONArray updatedArray = new JSONArray();
			for (HashMap<String, String> note : updatedNotes) {
				JSONObject json = new JSONObject();
				json.put("id", note.get("id"));
				json.put("rid", note.get("rid"));
				json.put("date", note.get("date"));
				json.put("title", URLEncoder.encode(note.get("title"), "UTF-8"));
				json.put("body", URLEncoder.encode(note.get("body"), "UTF-8"));
				updatedArray.put(json);
				numChanges++;
			}
			// A delete carries only the local id and rid, with no content.
			JSONArray deletedArray = new JSONArray();
			for (HashMap<String, String> note : deletedNotes) {
				JSONObject json = new JSONObject();
				json.put("id", note.get("id"));
				json.put("rid", note.get("rid"));
				deletedArray.put(json);
				numChanges++;
			}
			changes = new JSONObject();
			changes.put("added", addedArray);
			changes.put("updated", updatedArray);
			changes.put("deleted", deletedArray);
			
			HashMap<String, String> args = new HashMap<String, String>();
			args.put("token", AppPrefs.getToken(context));
			args.put("last_sync", AppPrefs.getCloudLastSyncDatetime(context));
			args.put("changes", changes.toString());
			
			// numChanges only picks the log level; the request is sent even when nothing changed.
			// For example, 2 new notes, 1 update and 0 deletes give 3 and an info log.
			if (numChanges == 0) {
				Logger.logWarning(context, "EXPORT numChanges: " + numChanges);
			} else {
				Logger.logInfo(context, "EXPORT numChanges: " + numChanges);
			}
			String postRequestResponse = ApiClient.postRequest(context, "sync/multiple", args);
			
			return postRequestResponse;
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Reached only after a JSONException or UnsupportedEncodingException; runSync then skips
		// importChanges.
		return null;
	}
	
	private void importChanges(String jsonStr) {
		int numChanges = 0;
		Logger.logInfo(context, "importChanges Response: " + (jsonStr == null ? "null" : jsonStr.length() + " chars"));
		
		if (jsonStr != null) {
			NoteDatabase db = new NoteDatabase(context);
			try {
				// One ContentValues is reused for every row; each loop clears it first so keys
				// from an earlier row, such as a news title, are not written into the next update.
				ContentValues values = new ContentValues();
				
				JSONObject response = new JSONObject(jsonStr);
				JSONArray arrayResponse;
				
				//process new added
				arrayResponse = response.getJSONArray("added");
				// getJSONArray throws when a key is absent, which jumps to the catch: updates
				// already applied stay, and the last sync datetime is not saved, so the next run
				// sends the old one.
				int addedLen = arrayResponse.length();
				numChanges += addedLen;
				for (int i = 0; i < addedLen; i++) {
					JSONObject noteResponse = arrayResponse.getJSONObject(i);
					// The reply echoes the local id with its new rid; the note is stored with that
					// rid and marked synced.
					String noteId = noteResponse.getString("id");
					String rid = noteResponse.getString("rid");
					
					values.clear();
					values.put("rid", rid);
					values.put("synced", "1");
					db.updateNote(noteId, values);
					Logger.logInfo(context,"EXPORT ADD: " + values.toString());
				}
				
				//process synced updated
				arrayResponse = response.getJSONArray("updated");
				int updateLen = arrayResponse.length();
				numChanges += updateLen;
				for (int i = 0; i < updateLen; i++) {
					// These entries are plain strings, not objects; each is passed to updateNote
					// to mark that note synced.
					final String updateNoteRid = arrayResponse.getString(i);
					
					values.clear();
					values.put("synced", "1");
					db.updateNote(updateNoteRid, values);
					Logger.logInfo(context, "EXPORT UPDATE: " + values.toString());
				}
				
				//process deleted
				arrayResponse = response.getJSONArray("deleted");
				int deleteLen = arrayResponse.length();
				numChanges += deleteLen;
				for (int i = 0; i < deleteLen; i++) {
					String deleteNoteRid = arrayResponse.getString(i);
					db.deleteById(deleteNoteRid);
					Logger.logInfo(context, "EXPORT DELETED: id = " + deleteNoteRid);
				}
				
				//process delete_log
				arrayResponse = response.getJSONArray("delete_log");
				int deleteLogLen = arrayResponse.length();
				numChanges += deleteLogLen;
				for (int i = 0; i < deleteLogLen; i++) {
					// delete_log entries are rids, removed through deleteByRid.
					String deleteLogRid = arrayResponse.getString(i);
					db.deleteByRid(deleteLogRid);
					Logger.logInfo(context, "IMPORT DELETE (BY LOG): rid = " + deleteLogRid);
				}
				
				//process news
				arrayResponse = response.getJSONArray("news");
				int newsLen = arrayResponse.length();
				numChanges += newsLen;
				for (int i = 0; i < newsLen; i++) {
					JSONObject newsResponse = arrayResponse.getJSONObject(i);
					
					String rid = newsResponse.getString("rid");
					String title = newsResponse.getString("title");
					String date = newsResponse.getString("date");
					String body = newsResponse.getString("body");
					
					values.clear();
					values.put("rid", rid);
					values.put("title", title);
					values.put("date", date);
					values.put("body", body);
					values.put("synced", 1);
					
					// Three cases: a note with this rid is updated by rid; otherwise a note with
					// the same title, date and body gets the rid and server values; otherwise a
					// new row is inserted.
					Map existingNote = db.getByRid(rid);
					if (existingNote == null) {
						//find duplicate without rid
						String duplicateId = db.findId(title, date, body);
						if (duplicateId != null) {		//duplicate
							Logger.logInfo(context, "IMPORT ADD - FOUND DUPLICATE: id:" + duplicateId + " = rid:" + rid);
							db.updateNote(duplicateId, values);
						}
						else {		//no duplicate found
							Logger.logInfo(context, "IMPORT ADD: rid = " + rid);
							db.insertNote(values);
						}
					} else {
						Logger.logInfo(context, "IMPORT UPDATE: rid = " + rid);
						db.updateByRid(rid, values);
					}
				}
				
				//Last Sync
				if (numChanges == 0) {
					Logger.logWarning(context, "IMPORT numChanges: " + numChanges);
				}
				
				// Reached only after all five arrays were read without error.
				String lastSyncDatetime = response.getString("datetime");
				AppPrefs.setCloudLastSyncDatetime(this.context, lastSyncDatetime);
				
				Logger.logInfo(context, "SYNC COMPLETE!");
				db.close();
				// Nulling db stops the check below from closing it twice; after an exception db is
				// still set and gets closed there.
				db = null;
				
				Thread.sleep(1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (db != null) db.close();
		}
	}
	
	/**
	 * Returns "No diary" unchanged; any other reply is imported and the result becomes null, and a
	 * null reply also returns null.
	 */
	protected String runSync(Void... params) {
		String postRequestResponse = this.sendChanges();
		
		// only the "No diary" response is passed on to onPostExecute
		if (!"No diary".equals(postRequestResponse)) {
			if (postRequestResponse != null) {
				this.importChanges(postRequestResponse);
			}
			postRequestResponse = null;
		}		
		
		return postRequestResponse;
	}
	
	/**
	 * Runs on the UI thread through onPostExecute; SYNC_COMPLETE is broadcast in every case,
	 * pairing with the SYNC_START sent before the work began.
	 */
	protected void onTaskCompleted(String postRequestResponse) {
		Logger.logInfo(context, "onTaskCompleted()!");
		
		if ("No diary".equals(postRequestResponse)) {
			ToastUtil.showToast(context, R.string.sync_failed);
		}		
		
		Intent syncCompleteIntent = new Intent("com.welriza.diarywithlock.SYNC_COMPLETE");
		context.sendBroadcast(syncCompleteIntent);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Sent from onPreExecute, before doInBackground starts.
		Intent syncStartIntent = new Intent("com.welriza.diarywithlock.SYNC_START");
		context.sendBroadcast(syncStartIntent);
	}
	@Override
	protected String doInBackground(Void... params) {
		return runSync(params);
	}
	@Override
	protected void onPostExecute(String result) {
		onTaskCompleted(result);
	}
	
}
