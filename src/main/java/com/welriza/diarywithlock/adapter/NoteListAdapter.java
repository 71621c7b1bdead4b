/*
 * Binds a list of note maps, such as those NoteDatabase.searchNotes returns, to note rows that
 * show a month-colored date block, a title, a body and a cloud marker. getView reuses rows through
 * NoteViewHolder and restyles each one from the note's date and the saved text color and font.
 * Because rows are recycled, every view property set in one branch is reset in the other.
 */
package com.welriza.diarywithlock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.FontUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class NoteListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList notes;

    public NoteListAdapter(Context context, ArrayList notes) {
        this.context = context;
        this.notes = notes;
    }

    /**
     * Returns null instead of throwing when the position is past the end of the list.
     */
    public HashMap getNote(int position) {
        return notes.size() > position ? (HashMap) notes.get(position) : null;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return getNote(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int color = R.color.jan;
        HashMap note = getNote(position);

        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_note, null);
            NoteViewHolder vholder = new NoteViewHolder(this);
            vholder.indicator = convertView.findViewById(R.id.indicator);
            vholder.month = convertView.findViewById(R.id.month);
            vholder.day = convertView.findViewById(R.id.day);
            vholder.year = convertView.findViewById(R.id.year);
            vholder.title = convertView.findViewById(R.id.title);
            vholder.body = convertView.findViewById(R.id.body);
            vholder.cloud = convertView.findViewById(R.id.cloud);
            convertView.setTag(vholder);
        }

        NoteViewHolder holder = (NoteViewHolder) convertView.getTag();
        // Dates are expected as yyyy-MM-dd; if parsing fails, the date stays at the current time
        // set on the next line, so the row shows today's date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = format.parse((String) note.get("date"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Picks a color by month number; for example, "2021-03-15" gives M = 3 and so R.color.mar,
        // and in an English locale the labels become MAR, 15 and 2021.
        switch (Integer.valueOf("" + DateFormat.format("M", date))) {
            case 1:
                color = R.color.jan;
                break;
            case 2:
                color = R.color.feb;
                break;
            case 3:
                color = R.color.mar;
                break;
            case 4:
                color = R.color.apr;
                break;
            case 5:
                color = R.color.may;
                break;
            case 6:
                color = R.color.jun;
                break;
            case 7:
                color = R.color.jul;
                break;
            case 8:
                color = R.color.aug;
                break;
            case 9:
                color = R.color.sep;
                break;
            case 10:
                color = R.color.oct;
                break;
            case 11:
                color = R.color.nov;
                break;
            case 12:
                color = R.color.dec;
                break;
        }

        // Color.parseColor throws IllegalArgumentException if the saved value is not a recognized
        // color string.
        int textColor = Color.parseColor(AppPrefs.getTextColorNew(context));
        String month = ("" + DateFormat.format("MMM", date)).toUpperCase(Locale.getDefault());
        String day = "" + DateFormat.format("dd", date);
        String year = "" + DateFormat.format("yyyy", date);
        int monthColor = context.getResources().getColor(color);
        holder.indicator.setBackgroundColor(monthColor);
        holder.month.setBackgroundColor(monthColor);
        holder.month.setText(month);
        holder.day.setText(day);
        holder.year.setText(year);
        holder.title.setText(((String) note.get("title")).trim());
        holder.title.setTextColor(textColor);
        holder.body.setTextColor(textColor);
        Typeface font = FontUtils.getSavedFont(context);
        holder.title.setTypeface(font);
        holder.body.setTypeface(font);

        // A note without a title hides the title view and lets the body use two lines. Both
        // branches set visibility and line count because a recycled row may carry the other state.
        if (((String) note.get("title")).length() == 0) {
            holder.title.setVisibility(View.GONE);
            holder.body.setMaxLines(2);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.body.setMaxLines(1);
        }

        // The cloud marker shows only when a token is saved and the note's synced value is null.
        if (AppPrefs.getToken(context) != null && note.get("synced") == null) {
            holder.cloud.setVisibility(View.VISIBLE);
        } else {
            holder.cloud.setVisibility(View.GONE);
        }

        holder.body.setText((CharSequence) note.get("body"));
        return convertView;
    }

}
