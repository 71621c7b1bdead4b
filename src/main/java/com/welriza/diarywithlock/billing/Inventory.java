/*
 * Read-only lookup over two maps keyed by SKU, one of product details and one of owned purchases;
 * it keeps the maps passed in rather than copying them, so later changes to them show through.
 */
package com.welriza.diarywithlock.billing;

import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> details;
    private final Map<String, Purchase> purchases;

    public Inventory(Map<String, SkuDetails> details, Map<String, Purchase> purchases) {
        this.details = details;
        this.purchases = purchases;
    }

    public boolean hasDetails(String sku) {
        return details.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        // Returns null when the SKU has no entry.
        return details.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
