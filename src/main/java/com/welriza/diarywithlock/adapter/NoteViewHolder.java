/*
 * Caches the child views of one note row so NoteListAdapter.getView looks them up once per
 * inflated view instead of on every bind.
 */
package com.welriza.diarywithlock.adapter;

import android.view.View;
import android.widget.TextView;

class NoteViewHolder {
    final NoteListAdapter adapter;
    public View indicator;
    public TextView month;
    public TextView day;
    public TextView year;
    public TextView title;
    public TextView body;
    public View cloud;

    NoteViewHolder(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

}
