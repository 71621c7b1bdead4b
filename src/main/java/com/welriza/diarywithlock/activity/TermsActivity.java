/*
 * Shows the terms of service page in a WebView under a toolbar whose title is set to the terms
 * string and whose back view uses TermsCloseClickListener.
 */
package com.welriza.diarywithlock.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.BaseActivity;

/**Terms Activity*/
public class TermsActivity extends BaseActivity {

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_tos);
		
		TextView title = (TextView) findViewById(R.id.tb_title);
		title.setText(R.string.terms_of_service);
		
		View close = findViewById(R.id.tb_back);
		close.setOnClickListener(new TermsCloseClickListener(this));
		
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl("https://blog-terms.example/");
		
		// Page handling is passed to TermsWebViewClient, which also receives the WebView itself.
		webView.setWebViewClient(new TermsWebViewClient(this, webView));
	}
}
