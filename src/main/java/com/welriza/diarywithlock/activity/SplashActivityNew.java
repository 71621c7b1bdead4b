/*
 * Shows a start screen built in code and moves to the note list once the user has agreed to the
 * terms. The agreement is a single boolean in the default shared preferences. On first runs, the
 * screen shows a START button and an underlined terms link, and tapping START stores the flag and
 * opens the note list. Once the flag is set, later launches skip the button and open the note list
 * after two seconds. The terms text opens a web page through an ACTION_VIEW intent.
 */
package com.welriza.diarywithlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashActivityNew extends Activity {

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        LinearLayout rootLayout = new LinearLayout(this);
        // The background drawable is looked up by its resource name at run time rather than by a
        // generated constant.
        rootLayout.setBackgroundDrawable(getResources().getDrawable(getResources()
                .getIdentifier("splashscreen_bg", "drawable", getPackageName())));
        rootLayout.setLayoutParams
                (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity stacks the button and the terms text at the bottom edge of the screen.
        rootLayout.setGravity(Gravity.BOTTOM);



        Button buttonStart = new Button(this);

        // These sizes and the margins below are raw pixels, not dp, so the button's physical size
        // varies with screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(400, 120);
        params.setMargins(15, 15, 15, 15);
        params.gravity = Gravity.CENTER;
        buttonStart.setLayoutParams(params);
        buttonStart.setTextSize(14);

        buttonStart.setText("START");
        buttonStart.setTextColor(Color.parseColor("#FF8F00"));
        buttonStart.setGravity(Gravity.CENTER);
        buttonStart.setBackgroundDrawable(makeSelector());

        TextView textView = new TextView(this);
        LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParam.setMargins(15, 15, 15, 15);

        textView.setLayoutParams(textLayoutParam);
        textView.setPadding(0,10,0,10);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(12);
         textView.setGravity(Gravity.CENTER);
        Spannable termsText = new SpannableString("By proceeding, you agree to the Terms of Service");
        termsText.setSpan(new UnderlineSpan(), 0, termsText.length(), 0);
        textView.setText(termsText);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio-terms.example/"));
                startActivity(browserIntent);
            }
        });

        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                agreeAndOpenNoteList();

            }
        });


        if (sharedPreferences.getBoolean("is_agreed_policy", false)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    agreeAndOpenNoteList();
                }
            }, 2000);
        }else{
            // Indexes 0 and 1 put the button above the terms text.
            rootLayout.addView(buttonStart, 0);
            rootLayout.addView(textView, 1);
        }

        setContentView(rootLayout);
    }

    /**
     * Builds the button background: grey while pressed, white otherwise, fading over 400 ms when a
     * state is left. The empty state set matches every state, and the first matching entry wins,
     * so it must be added after the pressed entry.
     */
    public static StateListDrawable makeSelector() {
        StateListDrawable res = new StateListDrawable();
        res.setExitFadeDuration(400);
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#BDBDBD")));
        res.addState(new int[]{}, new ColorDrawable(Color.parseColor("#FFFFFF")));
        return res;
    }

    /**
     * The flag is saved before the note list starts, so any relaunch after this point skips the
     * agreement screen.
     */
    private void agreeAndOpenNoteList(){
        sharedPreferences.edit().putBoolean("is_agreed_policy", true).apply();
        startActivity(new Intent(this, NoteListActivity.class));
        finish();
    }
}
