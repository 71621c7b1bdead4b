/*
 * Supplies the rows of a navigation drawer list from a fixed table built in the constructor. Each
 * row is a three-element list of icon drawable id, title string id and subtitle string id, and an
 * icon of 0 marks a section header. getView builds each row from that table, tags clickable rows
 * with a keyword chosen by their title, and styles header rows differently. isEnabled uses the
 * same zero-icon test, so header rows match in both appearance and clickability. Row positions
 * follow the order of the constructor's adds.
 */
package com.welriza.diarywithlock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.activity.NoteListActivity;
import com.welriza.diarywithlock.base.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Suppresses the lint warning for new Integer(0), which the constructor uses to build the header
 * rows.
 */
@SuppressLint("UseValueOf")
public class DrawerAdapter extends BaseAdapter {

    /**
     * Raw list of List entries, each [icon drawable id or 0, title string id, subtitle string id];
     * getItem, getView and isEnabled all read these entries by index.
     */
    private ArrayList items;
    private Context context;

    public DrawerAdapter(NoteListActivity activity, Context context) {
        items = new ArrayList();
        this.context = context;
        AppPrefs.getGpa(context);

        // Header rows carry 0 as icon and R.string.empty as subtitle; getView hides both, so only
        // the title shows.
        Object[] accountHeader = new Object[3];
        accountHeader[0] = new Integer(0);
        accountHeader[1] = R.string.account_and_security;
        accountHeader[2] = R.string.empty;
        items.add(Arrays.asList(accountHeader));

        Object[] codelockItem = new Object[3];
        codelockItem[0] = R.drawable.key2_96;
        codelockItem[1] = R.string.codelock;
        codelockItem[2] = R.string.protect_your_notes_with_codelock;
        items.add(Arrays.asList(codelockItem));

        Object[] styleItem = new Object[3];
        styleItem[0] = R.drawable.cool_96;
        styleItem[1] = R.string.colors_and_style;
        styleItem[2] = R.string.change_background_and_font;
        items.add(Arrays.asList(styleItem));

        Object[] cloudItem = new Object[3];
        cloudItem[0] = R.drawable.cloud_96;
        cloudItem[1] = R.string.cloud_storing;
        cloudItem[2] = R.string.added_security_and_sync;
        items.add(Arrays.asList(cloudItem));

        Object[] reminderItem = new Object[3];
        reminderItem[0] = R.drawable.reminder_96;
        reminderItem[1] = R.string.reminder;
        reminderItem[2] = R.string.enable_regular_reminder;
        items.add(Arrays.asList(reminderItem));

        Object[] otherHeader = new Object[3];
        otherHeader[0] = new Integer(0);
        otherHeader[1] = R.string.other;
        otherHeader[2] = R.string.empty;
        items.add(Arrays.asList(otherHeader));

        Object[] rateItem = new Object[3];
        rateItem[0] = R.drawable.star_96;
        rateItem[1] = R.string.rate_and_review;
        rateItem[2] = R.string.rate_and_review_app_on_playstore;
        items.add(Arrays.asList(rateItem));

        Object[] recommendItem = new Object[3];
        recommendItem[0] = R.drawable.share_96;
        recommendItem[1] = R.string.recommend;
        recommendItem[2] = R.string.recommend_info;
        items.add(Arrays.asList(recommendItem));

        Object[] facebookItem = new Object[3];
        facebookItem[0] = R.drawable.facebook_96;
        facebookItem[1] = R.string.facebook_page;
        facebookItem[2] = R.string.facebook_info;
        items.add(Arrays.asList(facebookItem));

        Object[] feedbackItem = new Object[3];
        feedbackItem[0] = R.drawable.chat_message_96;
        feedbackItem[1] = R.string.feedback;
        feedbackItem[2] = R.string.we_value_your_feedback;
        items.add(Arrays.asList(feedbackItem));

        Object[] aboutItem = new Object[3];
        aboutItem[0] = R.drawable.about_24dp;
        aboutItem[1] = R.string.about;
        aboutItem[2] = R.string.general_info;
        items.add(Arrays.asList(aboutItem));
    }

    /**
     * Removes the first row whose icon is R.drawable.crown_y_96 and refreshes the list. Returning
     * right after the removal keeps the for-each loop from advancing over the modified list, which
     * would throw ConcurrentModificationException.
     */
    public void removePremiumItem() {
        for (Object o : items) {
            List item = (List) o;
            if (((Integer) item.get(0)) == R.drawable.crown_y_96) {
                items.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the title string resource id as an Integer, not text; for position 1 that is
        // R.string.codelock.
        List item = (List) items.get(position);
        return item.get(1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no styling carries
        // over from a recycled row; the header branch below therefore needs no reset branch.
        convertView = View.inflate(context, R.layout.drawer_list_item, null);
        LinearLayout layout = convertView.findViewById(R.id.layout);
        TextView title = convertView.findViewById(R.id.title);
        TextView subtitle = convertView.findViewById(R.id.subtitle);
        ImageView icon = convertView.findViewById(R.id.icon);
        View divider = convertView.findViewById(R.id.divider);
        title.setText((Integer) ((List) items.get(position)).get(1));
        subtitle.setText((Integer) ((List) items.get(position)).get(2));

        // Tags the row with a keyword picked from its title id; for example, the row titled
        // R.string.reminder gets "reminder". The two header titles match no case, so header rows
        // stay untagged.
        switch ((Integer) ((List) items.get(position)).get(1)) {
            case R.string.recommend:
                convertView.setTag("share");
                break;
            case R.string.feedback:
                convertView.setTag("feedback");
                break;
            case R.string.about:
                convertView.setTag("about");
                break;
            case R.string.facebook_page:
                convertView.setTag("facebook");
                break;
            case R.string.cloud_storing:
                convertView.setTag("sync");
                break;
            case R.string.rate_and_review:
                convertView.setTag("rate");
                break;
            case R.string.codelock:
                convertView.setTag("codelock");
                break;
            case R.string.reminder:
                convertView.setTag("reminder");
                break;
            case R.string.colors_and_style:
                convertView.setTag("style");
                break;

        }

        // An icon value of 0 is the header marker; any other value is a drawable id to show.
        if ((Integer) ((List) items.get(position)).get(0) != 0) {
            icon.setImageResource((Integer) ((List) items.get(position)).get(0));
        } else {
            // Rows without an icon are section headers
            icon.setVisibility(View.GONE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setPadding(10, 0, 0, 0);
            title.setTextColor(Color.WHITE);
            subtitle.setVisibility(View.GONE);
            // Matches isEnabled, which also reports header rows as disabled.
            convertView.setEnabled(false);
            divider.setBackgroundColor(0xFF6F6F6F);
            // Drops the layout's minimum height so a header row shrinks to fit its title.
            layout.setMinimumHeight(0);
            title.setTypeface(null, Typeface.NORMAL);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows (icon 0) report false so the list does not treat them as selectable; in the
        // current table these are positions 0 and 5.
        return (Integer) ((List) items.get(position)).get(0) != 0;
    }

}
