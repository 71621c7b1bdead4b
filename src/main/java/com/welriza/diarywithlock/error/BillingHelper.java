/*
 * Wraps the static BillingService calls behind the listener-based API the activities use. Each
 * method calls the service synchronously on the caller's thread and wraps the outcome in an
 * ErrorInfo. It then posts the listener call to the main looper, so the listener always runs after
 * the method has returned. Inventory and purchase results both rebuild the owned purchases from
 * the service's JSON list through ownedPurchases. dispose cancels any listener calls not yet
 * delivered.
 */
package com.welriza.diarywithlock.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import com.android.vending.billing.BillingService;
import com.welriza.diarywithlock.billing.Inventory;
import com.welriza.diarywithlock.billing.InventoryListener;
import com.welriza.diarywithlock.billing.Purchase;
import com.welriza.diarywithlock.billing.PurchaseListener;
import com.welriza.diarywithlock.billing.SetupListener;
import com.welriza.diarywithlock.billing.SkuDetails;

/**
 * Talks to the billing service and reports each result to its listener on the main thread.
 */
public class BillingHelper {
	/**
	 * A code the service itself does not return, used when its JSON cannot be parsed; because it
	 * is non-zero, ErrorInfo.isFailure is true for it.
	 */
	public static final int ERROR_BAD_RESPONSE = -1002;

	// Listener calls still waiting here are dropped by dispose().
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The service in use signs nothing, so the public key goes unused.
	 */
	public BillingHelper(Context context, String key) {
	}

	public void startSetup(final SetupListener listener) {
		int response = BillingService.isBillingSupported();
		// The service returns 0 when billing is supported; its code is passed on unchanged, so
		// listeners only need to test isSuccess.
		final ErrorInfo result = new ErrorInfo(response, response == 0 ? "Setup successful" : "Billing not supported");
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSetup(result);
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, final InventoryListener listener) {
		// SKUs whose details come back null are left out, so hasDetails is false for them; with
		// querySkuDetails false the details map stays empty and skus is never read.
		Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
		ErrorInfo error = new ErrorInfo(0, "Inventory refresh successful");
		Inventory inventory = null;
		try {
			if (querySkuDetails) {
				for (String sku : skus) {
					String json = BillingService.getSkuDetails(sku);
					if (json != null) {
						details.put(sku, new SkuDetails(json));
					}
				}
			}
			inventory = new Inventory(details, ownedPurchases());
		} catch (JSONException e) {
			// Any parse failure drops the whole inventory: the listener gets a null Inventory
			// together with ERROR_BAD_RESPONSE.
			error = new ErrorInfo(ERROR_BAD_RESPONSE, "Bad response from billing service: " + e.getMessage());
		}
		final ErrorInfo result = error;
		final Inventory inv = inventory;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInventory(result, inv);
			}
		});
	}

	/**
	 * The service answers at once, without a purchase screen of its own.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final PurchaseListener listener, String payload) {
		// A non-zero service code is reported as is, with a fixed failure message; on 0 the
		// purchase is looked up in a freshly fetched owned list and is still null if that list
		// lacks the SKU.
		int response = BillingService.purchase(sku, payload);
		ErrorInfo error = new ErrorInfo(response, "Purchase did not go through");
		Purchase owned = null;
		try {
			if (response == 0) {
				owned = ownedPurchases().get(sku);
				error = new ErrorInfo(0, "Purchase successful");
			}
		} catch (JSONException e) {
			error = new ErrorInfo(ERROR_BAD_RESPONSE, "Bad response from billing service: " + e.getMessage());
		}
		final ErrorInfo result = error;
		final Purchase purchase = owned;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPurchase(result, purchase);
			}
		});
	}

	/**
	 * No purchase screen is ever started, so no activity result belongs to billing.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		// A null token removes every pending callback and message on this handler, so no listener
		// fires after dispose.
		handler.removeCallbacksAndMessages(null);
	}

	private Map<String, Purchase> ownedPurchases() throws JSONException {
		Map<String, Purchase> purchases = new HashMap<String, Purchase>();
		for (String json : BillingService.getPurchases()) {
			// Purchases from the service carry no signature, hence the empty string; a later JSON
			// entry with the same SKU overwrites an earlier one.
			Purchase purchase = new Purchase("inapp", json, "");
			purchases.put(purchase.getSku(), purchase);
		}
		return purchases;
	}
}
