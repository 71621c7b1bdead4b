/*
 * Callback for an inventory query's outcome; inv is null on failure.
 */
package com.welriza.diarywithlock.billing;

import com.welriza.diarywithlock.error.ErrorInfo;

public interface InventoryListener {
    void onInventory(ErrorInfo result, Inventory inv);
}
