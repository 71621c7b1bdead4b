/*
 * Tells the user the code lock is active. It fills the instruction text by replacing the "@email"
 * placeholder with the stored code-lock email, hides the toolbar back button, and closes through
 * the OK button's listener.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.BaseActivity;

public class CodelockActivatedActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_codelock_activated);
		
		findViewById(R.id.tb_back).setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.tb_title);
		title.setText(R.string.codelock_activated);		
		
		TextView instructions = (TextView) findViewById(R.id.instructions);
		
		String instr = getString(R.string.codelock_updated);
		// String.replace throws NullPointerException when the replacement is null, so a code-lock
		// email must already be stored when this screen opens.
		instructions.setText(instr.replace("@email", AppPrefs.getCodelockEmail(context)));

		Button ok = (Button)findViewById(R.id.ok);
		ok.setOnClickListener(new CodelockActivatedCloseListener(this));
	}
	
}
