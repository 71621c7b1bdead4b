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
 * Each item is a list of [icon resource or 0, title string resource, subtitle string resource]. An
 * icon of 0 marks a section header.
 */
@SuppressLint("UseValueOf")
public class DrawerAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;

    public DrawerAdapter(NoteListActivity activity, Context context) {
        items = new ArrayList();
        this.context = context;
        // The return value is ignored here.
        AppPrefs.getGpa(context);

        Object[] data0 = new Object[3];
        data0[0] = new Integer(0);
        data0[1] = R.string.account_and_security;
        data0[2] = R.string.empty;
        items.add(Arrays.asList(data0));

        Object[] data1 = new Object[3];
        data1[0] = R.drawable.key2_96;
        data1[1] = R.string.codelock;
        data1[2] = R.string.protect_your_notes_with_codelock;
        items.add(Arrays.asList(data1));

        Object[] data2 = new Object[3];
        data2[0] = R.drawable.cool_96;
        data2[1] = R.string.colors_and_style;
        data2[2] = R.string.change_background_and_font;
        items.add(Arrays.asList(data2));

        Object[] data3 = new Object[3];
        data3[0] = R.drawable.cloud_96;
        data3[1] = R.string.cloud_storing;
        data3[2] = R.string.added_security_and_sync;
        items.add(Arrays.asList(data3));

        Object[] data4 = new Object[3];
        data4[0] = R.drawable.reminder_96;
        data4[1] = R.string.reminder;
        data4[2] = R.string.enable_regular_reminder;
        items.add(Arrays.asList(data4));

        Object[] data6 = new Object[3];
        data6[0] = new Integer(0);
        data6[1] = R.string.other;
        data6[2] = R.string.empty;
        items.add(Arrays.asList(data6));

        Object[] data7 = new Object[3];
        data7[0] = R.drawable.star_96;
        data7[1] = R.string.rate_and_review;
        data7[2] = R.string.rate_and_review_app_on_playstore;
        items.add(Arrays.asList(data7));

        Object[] data8 = new Object[3];
        data8[0] = R.drawable.share_96;
        data8[1] = R.string.recommend;
        data8[2] = R.string.recommend_info;
        items.add(Arrays.asList(data8));

        Object[] data9 = new Object[3];
        data9[0] = R.drawable.facebook_96;
        data9[1] = R.string.facebook_page;
        data9[2] = R.string.facebook_info;
        items.add(Arrays.asList(data9));

        Object[] data10 = new Object[3];
        data10[0] = R.drawable.chat_message_96;
        data10[1] = R.string.feedback;
        data10[2] = R.string.we_value_your_feedback;
        items.add(Arrays.asList(data10));

        Object[] dataA = new Object[3];
        dataA[0] = R.drawable.about_24dp;
        dataA[1] = R.string.about;
        dataA[2] = R.string.general_info;
        items.add(Arrays.asList(dataA));
    }

    /**
     * Removes the first item with the crown icon. It returns right after the removal, because
     * changing the list while iterating would throw ConcurrentModificationException on the next
     * step.
     */
    public void removePremiumItem() {
        for (Object o : items) {
            List item = (List) o;
            // Header rows hold 0 here. Every item stores an Integer, so the cast cannot fail.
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

    /**
     * Returns the title string resource id, not a text.
     */
    @Override
    public Object getItem(int position) {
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
        convertView = View.inflate(context, R.layout.drawer_list_item, null);
        LinearLayout v = convertView.findViewById(R.id.layout);
        TextView t = convertView.findViewById(R.id.title);
        TextView s = convertView.findViewById(R.id.subtitle);
        ImageView i = convertView.findViewById(R.id.icon);
        View d = convertView.findViewById(R.id.divider);
        t.setText((Integer) ((List) items.get(position)).get(1));
        s.setText((Integer) ((List) items.get(position)).get(2));

        // The tag tells the click handler which action the row triggers. Headers and unknown
        // titles leave the tag unset.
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

        if ((Integer) ((List) items.get(position)).get(0) != 0) {
            i.setImageResource((Integer) ((List) items.get(position)).get(0));
        } else {
            // Rows without an icon are section headers
            i.setVisibility(View.GONE);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            t.setPadding(10, 0, 0, 0);
            t.setTextColor(Color.WHITE);
            s.setVisibility(View.GONE);
            convertView.setEnabled(false);
            d.setBackgroundColor(0xFF6F6F6F);
            v.setMinimumHeight(0);
            t.setTypeface(null, Typeface.NORMAL);
        }

        return convertView;
    }

    /**
     * Keeps header rows from being selected, matching the check in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return (Integer) ((List) items.get(position)).get(0) != 0;
    }

}
