/*
 * Lists every name in FontUtils.FONT_NAMES and renders each row's text view in the typeface that
 * FontUtils.getFontByName returns for that name.
 */
package com.welriza.diarywithlock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.FontUtils;

public class FontAdapter extends BaseAdapter {

    private Context context;

    public FontAdapter(Context context) {
        this.context = context;
    }

    /**
     * The position indexes FONT_NAMES directly, so it must be between 0 and getCount()-1.
     */
    public String getFontName(int position) {
        return FontUtils.FONT_NAMES[position];
    }

    @Override
    public int getCount() {
        return FontUtils.FONT_NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return getFontName(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String fname = getFontName(position);
        // A fresh row is inflated on each call and convertView is ignored; the TextView keeps its
        // layout text, and only its typeface changes.
        convertView = View.inflate(context, R.layout.list_item_font, null);
        Typeface font = FontUtils.getFontByName(context, fname);
        TextView item = convertView.findViewById(R.id.font);
        item.setTypeface(font);
        return convertView;
    }

}
