/*
 * Runs once after a delay to slide the given view in with the bottom_up animation and make it
 * visible. It reads fragment.context, so the fragment's onCreateView must already have run.
 */
package com.welriza.diarywithlock.notelist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welriza.diarywithlock.R;

class ShowViewRunnable implements Runnable {
	final NoteListFragment fragment;
	private final View view;
	
	ShowViewRunnable(NoteListFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		Animation anim = AnimationUtils.loadAnimation(fragment.context, 
			R.anim.bottom_up);
		view.startAnimation(anim);
		view.setVisibility(View.VISIBLE);
	}
}
