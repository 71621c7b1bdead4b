/*
 * Runs the premium upgrade screen. onCreate themes the background from the stored color, registers
 * a receiver for the premium-upgrade broadcast, wires the back and purchase buttons and posts a
 * runnable to run 750 ms later. The BillingHelper is created and set up only in dismissProgress,
 * so it stays null until that method runs. A purchase click ends in cancelTask, which starts a
 * PurchaseRequestTask, and queryPurchase starts a PurchaseReportTask for a finished purchase. The
 * payload and SKU strings are carried across recreation in the instance-state bundle.
 */
package com.welriza.diarywithlock.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.BaseActivity;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.billing.InventoryListener;
import com.welriza.diarywithlock.billing.Purchase;
import com.welriza.diarywithlock.billing.PurchaseListener;
import com.welriza.diarywithlock.error.BillingHelper;
import com.welriza.diarywithlock.error.ErrorInfo;

public class InAppBillingActivity extends BaseActivity {
	
	String payload;	
	/**
	 * These start as empty strings on a fresh launch.
	 */
	String skuDetails = "";
	String skuPrice = "";
	String skuCurrency = "";
	
	boolean billingReady = false;
	/**
	 * Key string handed to the BillingHelper constructor in dismissProgress.
	 */
	public static final String billingKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	BillingHelper billingHelper;
	/**
	 * The billing listener
	 */
	final InventoryListener billingListener = new InAppBillingInventoryListener(this);
	
	Button purchaseButton;
	/**
	 * Set when a purchase task is launched; while it is true, cancelTask ignores further clicks.
	 */
	boolean purchaseInProgress = false;
	
	private BroadcastReceiver upgradeReceiver;
	private View purchaseBackground;

	/**
	 * The purchase listener
	 */
	final PurchaseListener purchaseListener = new InAppBillingPurchaseListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the first chance at the result, and only results it does not
        // consume reach the default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_inappbilling);

		purchaseBackground = findViewById(R.id.purchase_bg);

		// Color.parseColor throws on a malformed string, so any failure here leaves the layout's
		// own background in place.
		try {
		    int color = Color.parseColor(AppPrefs.getThemeColor(context));
		    purchaseBackground.setBackgroundColor(color);
		} catch (Exception e) {
		    // keep the default background if the stored color is invalid
		}

        this.upgradeReceiver = new InAppBillingUpgradeReceiver(this);
        // This must stay paired with the unregisterReceiver call in onDestroy, or the receiver
        // outlives the activity.
        registerReceiver(upgradeReceiver, new IntentFilter("com.welriza.diarywithlock.ACTION_PREMIUM_UPGRADE"));
        
        findViewById(R.id.tb_back).setOnClickListener(new InAppBillingCloseClickListener(this));        
		// The emoji benefit row is hidden only when both conditions hold: no Gpa value is stored
		// and the device runs an API level below 16.
		if (AppPrefs.getGpa(context) == null && Build.VERSION.SDK_INT < 16) {
			findViewById(R.id.emoji_benefit).setVisibility(android.view.View.GONE);
		}
			
		// Purchase button
		purchaseButton = (Button) findViewById(R.id.purchase);
		purchaseButton.setOnClickListener(new InAppBillingBuyClickListener(this));
		
		// Runs once, 750 ms after creation, on the looper of the thread that called onCreate.
		new Handler().postDelayed(new InAppBillingRetryRunnable(this), 750L);
		
		Logger.logDebug(this, "DEBUG = false");
	}
	
	/**
	 * Handle a clicked purchase button
	 */
	public void cancelTask() {		
		// The checks run in order: a click while a purchase is under way is ignored, an existing
		// upgrade only shows a toast, and a missing network reports an error. Only after all three
		// pass is the button disabled and the request task started.
		if (!purchaseInProgress) {			
			if (AppPrefs.getGpa(context) != null) { // If the user has already upgraded
				Toast.makeText(context, "Already Owned. Already Upgraded!", Toast.LENGTH_SHORT).show();
			} else {
				if (!isNetworkConnected()) {
					reportConnectionError();
				} else {
					purchaseInProgress = true;
					purchaseButton.setEnabled(false);
					purchaseButton.setClickable(false);
					task = new PurchaseRequestTask(this);
					task.execute();
				}
			}
		}		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(upgradeReceiver);
		// billingHelper is still null if dismissProgress never ran or its constructor threw, hence
		// the check.
		if (billingHelper != null) {
			billingHelper.dispose();
		}

		billingHelper = null;
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Bundle.getString returns null for a missing key, so these fields can become null here.
		payload = savedInstanceState.getString("payload");
		skuDetails = savedInstanceState.getString("sku_details");
		skuPrice = savedInstanceState.getString("sku_price");
		skuCurrency = savedInstanceState.getString("sku_currency");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("payload", payload);
		outState.putString("sku_details", skuDetails);
		outState.putString("sku_price", skuPrice);
		outState.putString("sku_currency", skuCurrency);
	}

	final void dismissProgress() {
		try {
			// Creates the billing helper and starts its setup, with the listener receiving the
			// setup result. Any exception thrown during construction or when starting setup
			// becomes a generic error toast.
			billingHelper = new BillingHelper(this, billingKey);
			billingHelper.startSetup(new InAppBillingSetupListener(this));
		} catch(Exception e) {
			ToastUtil.showToast(this, R.string.an_error_occurred);
		}		
	}
	
	void queryPurchase(ErrorInfo error, Purchase purchase) {
		// Replaces the task field with a report task that carries both the error and the purchase.
		task = new PurchaseReportTask(this, error, purchase);
		task.execute();
	}
	
}
