/*
 * Immutable record of one purchase, parsed from its JSON when constructed; the raw JSON and the
 * signature are kept exactly as given, and each other field comes from one JSON key.
 */
package com.welriza.diarywithlock.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String packageName;
    private final String sku;
    private final String purchaseToken;
    private final String payload;
    private final int purchaseState;
    private final long purchaseTime;

    /**
     * Only JSON that cannot be parsed throws; missing keys fall back to optString, optInt and
     * optLong defaults, which are an empty string for text and 0 for purchaseState and
     * purchaseTime.
     */
    public Purchase(String itemType, String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.originalJson = json;
        this.signature = signature;
        this.orderId = o.optString("orderId");
        this.packageName = o.optString("packageName");
        // The SKU is read from the productId key, and BillingHelper keys its owned-purchases map
        // by this value.
        this.sku = o.optString("productId");
        this.purchaseToken = o.optString("purchaseToken");
        this.payload = o.optString("developerPayload");
        this.purchaseState = o.optInt("purchaseState");
        this.purchaseTime = o.optLong("purchaseTime");
    }

    public String getItemType() {
        return itemType;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPayload() {
        return payload;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Renders the item type and the raw JSON, e.g. Purchase(type:inapp):{...} for the purchases
     * BillingHelper builds.
     */
    @Override
    public String toString() {
        return "Purchase(type:" + itemType + "):" + originalJson;
    }
}
