/*
 * Plain stand-in for the Google Play in-app billing service, which is not part of this build.
 * It answers as for an unpaid user: it lists the premium item with a price, owns nothing, and a
 * purchase does not go through. Only tests may mark an item owned (setOwnedForTest / resetForTest);
 * the app never calls those.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final Map<String, String> owned = new HashMap<String, String>();

    /**
     * Always OK; the real service can report billing unavailable.
     */
    public static int isBillingSupported() {
        return RESULT_OK;
    }

    /** Details of a listed item as JSON, or null if the item is not listed. */
    public static String getSkuDetails(String sku) {
        if (!sku.equals("com.writediary.premium")) {
            return null;
        }
        Map<String, Object> details = new HashMap<String, Object>();
        details.put("productId", sku);
        // Fixed US price; Play returns the user's local price.
        details.put("price", "$2.99");
        details.put("currency", "USD");
        return new JSONObject(details).toString();
    }

    /** The owned items, one JSON purchase each. */
    public static synchronized List<String> getPurchases() {
        List<String> purchases = new ArrayList<String>();
        for (Map.Entry<String, String> item : owned.entrySet()) {
            Map<String, Object> purchase = new HashMap<String, Object>();
            purchase.put("productId", item.getKey());
            purchase.put("orderId", item.getValue());
            purchase.put("purchaseState", 0);
            purchases.add(new JSONObject(purchase).toString());
        }
        return purchases;
    }

    public static int purchase(String sku, String payload) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    public static synchronized void setOwnedForTest(String sku, String orderId) {
        owned.put(sku, orderId);
    }

    public static synchronized void resetForTest() {
        owned.clear();
    }
}
