/*
 * Parses a product-details JSON string once, keeping the raw text for toString and exposing the
 * price and currency.
 */
package com.welriza.diarywithlock.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String json;
    private final String price;
    private final String currency;

    /**
     * Malformed JSON throws; a missing price or currency key gives an empty string through
     * optString.
     */
    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.json = json;
        this.price = o.optString("price");
        this.currency = o.optString("currency");
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
