/*
 * Font list click handler that applies the font at the clicked position, then closes the font
 * dialog.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welriza.diarywithlock.base.FontUtils;

class FontItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalizeActivity activity;

    FontItemClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
    {
        // The position indexes FONT_NAMES directly, so the list must show fonts in that same order
        // and have no more rows than the array has entries.
        activity.applyTypeface(FontUtils.FONT_NAMES[position]);
        activity.fontDialog.dismiss();
    }
}
