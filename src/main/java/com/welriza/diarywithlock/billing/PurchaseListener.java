/*
 * Callback for a purchase outcome; purchase is null on failure.
 */
package com.welriza.diarywithlock.billing;

import com.welriza.diarywithlock.error.ErrorInfo;

public interface PurchaseListener {
    void onPurchase(ErrorInfo result, Purchase purchase);
}
