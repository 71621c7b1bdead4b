/*
 * Asks the server to start a purchase, then launches the billing purchase flow with the server's
 * reply as the payload. The request, built off the main thread, carries user, device, locale and
 * app data plus the sku details, price and currency cached by the inventory listener. On the main
 * thread, the reply re-enables the purchase button, clears purchaseInProgress and is stored as the
 * activity's payload, which PurchaseReportTask later sends back.
 */
package com.welriza.diarywithlock.activity;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.welriza.diarywithlock.base.ApiClient;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.Logger;

class PurchaseRequestTask extends AsyncTask {
    /**
     * Sends a purchase request to the server, then launches the purchase flow
     * with the returned payload.
     *
     */

    final InAppBillingActivity activity;

    PurchaseRequestTask(InAppBillingActivity act) {
	    this.activity = act;
    }

    protected String sendRequest(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
	    // Empty-string prefixes turn null preference values into the text "null".
	    String email1 = "" + AppPrefs.getCodelockEmail(activity.context);
	    String email2 = "" + AppPrefs.getCloudEmail(activity.context);
	    String installId = "" + AppUtils.getAndroidIdHash(activity.context);
	    String lang = "" + Locale.getDefault().getLanguage();
	    String country = "" + Locale.getDefault().getCountry();

        try {
            map.put("email1", email1);
            map.put("email2", email2);
            map.put("install_id", installId);
            map.put("lang", lang);
            map.put("country", country);
            map.put("pid", "com.writediary.premium");
            map.put("app_ver", AppUtils.getVersionCode(activity.context) + " "
                    + AppUtils.getVersionName(activity.context));
            map.put("token", AppPrefs.getToken(activity.context));
	        map.put("sdetails", URLEncoder.encode(activity.skuDetails, "UTF-8"));
	        map.put("sprice", URLEncoder.encode(activity.skuPrice, "UTF-8"));
	        map.put("scurrency", activity.skuCurrency);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

	    // The reply string is handed to onPostExecute, where it becomes the purchase payload.
	    return ApiClient.postRequest(activity.context, "iab/request", map);
    }

    protected void handleRequestResponse(String response) {
	    Logger.logDebug(activity.context, "RFP init response = " + response);
	    activity.purchaseInProgress = false;

	    // The button is re-enabled whether or not the flow below is launched.
	    activity.purchaseButton.setEnabled(true);
	    activity.purchaseButton.setClickable(true);
	    // Stored on the activity so that PurchaseReportTask can send it as rpayload.
	    activity.payload = response;

        // Launches the purchase flow
        if (! activity.billingReady) {
	        // The flag is set before launching, so a later response cannot start a second flow.
	        // InAppBillingPurchaseListener clears it when the flow ends.
	        activity.billingReady = true;
	        activity.billingHelper.launchPurchaseFlow(activity,
                    "com.writediary.premium",
                    10001,
		            activity.purchaseListener, activity.payload);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground only returns the String from sendRequest.
        handleRequestResponse((String) result);
    }
}
