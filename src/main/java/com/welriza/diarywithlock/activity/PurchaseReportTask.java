/*
 * Sends a report of a finished purchase flow to the server off the main thread. doInBackground
 * gathers user, device, locale and app data, plus the billing result and purchase fields, into a
 * map and posts it to iab/report. onPostExecute logs the reply on the main thread. The task reads
 * the sku details, price, currency and payload that the inventory listener and PurchaseRequestTask
 * left on the activity.
 */
package com.welriza.diarywithlock.activity;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.welriza.diarywithlock.error.ErrorInfo;
import com.welriza.diarywithlock.billing.Purchase;
import com.welriza.diarywithlock.base.ApiClient;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.Logger;

class PurchaseReportTask extends AsyncTask {
    /**
     * Reports about the purchase back to the server.
     *
     */

    final InAppBillingActivity activity;
    private final ErrorInfo billingResult;
    private final Purchase purchase;

    PurchaseReportTask(InAppBillingActivity act, ErrorInfo result, Purchase purchase) {
	    this.activity = act;
        this.billingResult = result;
        this.purchase = purchase;
    }

    protected String buildReportParams(Void... params) {
        // fetches various info
	    String email1 = "" + AppPrefs.getCodelockEmail(activity.context);
	    String email2 = "" + AppPrefs.getCloudEmail(activity.context);
	    String installId = "" + AppUtils.getAndroidIdHash(activity.context);
	    String lang = "" + Locale.getDefault().getLanguage();
	    String country = "" + Locale.getDefault().getCountry();
        String result = "" + billingResult.toString();
        String success = billingResult.isSuccess() ? "1" : "0";

        // Purchase fields default to empty strings, so a null purchase still gives a full report
        // with blank values.
        String purchase_sign = "";
        String purchase_type = "";
        String purchase_order_id = "";
        String purchase_original_json = "";
        String purchase_package = "";
        String purchase_signature = "";
        String purchase_sku = "";
        String purchase_token = "";
        String purchase_state = "";
        String purchase_time = "";

        if (purchase != null) {
            purchase_sign = purchase.getPayload();
            purchase_type = purchase.getItemType();
            purchase_order_id = purchase.getOrderId();
            purchase_original_json = purchase.getOriginalJson();
            purchase_package = purchase.getPackageName();
            purchase_signature = purchase.getSignature();
            purchase_sku = purchase.getSku();
            purchase_token = purchase.getPurchaseToken();
            // State and time become strings, so a state of 0 is sent as "0".
            purchase_state = "" + purchase.getPurchaseState();
            purchase_time = "" + purchase.getPurchaseTime();
        }

        // The placeholder is written to the activity itself, so later reads of payload also see
        // "NA".
        if (activity.payload == null) {
	        activity.payload = "NA";
        }

        Map<String, String> map = new HashMap<String, String>();
        // Only the result, payload, order id, JSON, signature, token, sku details and price are
        // URL-encoded as UTF-8. The other values go in raw.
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
            map.put("success", success);
            map.put("result", URLEncoder.encode(result, "UTF-8"));
            map.put("payload", URLEncoder.encode(purchase_sign, "UTF-8"));
            map.put("type", purchase_type);
            map.put("order_id", URLEncoder.encode(purchase_order_id, "UTF-8"));
            map.put("json", URLEncoder.encode(purchase_original_json, "UTF-8"));
            map.put("package", purchase_package);
            map.put("sig", URLEncoder.encode(purchase_signature, "UTF-8"));
            map.put("psku", purchase_sku);
            map.put("ptoken", URLEncoder.encode(purchase_token, "UTF-8"));
            map.put("pstate", purchase_state);
            map.put("ptime", purchase_time);
	        map.put("rpayload", activity.payload);
	        map.put("sdetails", URLEncoder.encode(activity.skuDetails, "UTF-8"));
	        map.put("sprice", URLEncoder.encode(activity.skuPrice, "UTF-8"));
	        map.put("scurrency", activity.skuCurrency);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform. Still, if this branch ran, the
            // entries after the failing one would be missing from the posted map.
            e.printStackTrace();
        }

	    // Runs on the background thread, and the returned reply becomes the result passed to
	    // onPostExecute.
	    return ApiClient.postRequest(activity.context, "iab/report", map);
    }

    protected void logReportResponse(String response) {
	    Logger.logDebug(activity.context, "RFP report sent! resonse = " + response);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Called with no arguments, so the varargs parameter of buildReportParams is empty.
        return buildReportParams();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground only returns the String from buildReportParams.
        logReportResponse((String) result);
    }
}
