/*
 * Receives the inventory query result for the premium product and updates the billing screen and
 * the stored purchase state. On failure it logs, shows a toast and stops. Otherwise it shows the
 * price, hides the spinner and caches the details, currency and price on the activity for the
 * request and report tasks. If the inventory holds a purchase with state 0, its order id is saved
 * in preferences and an upgrade broadcast is sent.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.error.ErrorInfo;
import com.welriza.diarywithlock.billing.Inventory;
import com.welriza.diarywithlock.billing.InventoryListener;
import com.welriza.diarywithlock.billing.SkuDetails;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;

class InAppBillingInventoryListener implements InventoryListener {
    /**
     * Handles the result of the inventory query for the premium SKU.
     *
     */

    final InAppBillingActivity activity;

    InAppBillingInventoryListener(InAppBillingActivity act) {
        this.activity = act;
    }

    @Override
    public void onInventory(ErrorInfo result, Inventory inv) {
        // check for errors
        if (result.isFailure()) {
            Logger.logDebug(activity.context, "result.isFailure == true !" + result.getMessage());
	        Toast.makeText(activity.context, "Inventory Query failed", Toast.LENGTH_LONG)
	                .show();
            // Stops before any inventory access, so neither the price view nor the stored order id
            // changes when the query fails.
            return;
        }

        // Check for my SKU
        if (inv.hasDetails("com.writediary.premium")) {
            SkuDetails skuDetail = inv
                    .getSkuDetails("com.writediary.premium");
            Logger.logDebug(activity.context, "MY SKU details:  " + skuDetail.toString());
	        TextView priceButton = (TextView) activity.findViewById(R.id.price);
            priceButton.setText(skuDetail.getPrice());
	        priceButton.setVisibility(View.VISIBLE);
	        activity.findViewById(R.id.progress).setVisibility(View.GONE); // hide spinner icon
	        // The request and report tasks read these three fields and URL-encode the details and
	        // price. When the product has no details, the fields keep whatever values they held
	        // before.
	        activity.skuDetails = skuDetail.toString();
	        activity.skuCurrency = skuDetail.getCurrency();
	        activity.skuPrice = skuDetail.getPrice();
        }

        // check for purchases
        if (inv.hasPurchase("com.writediary.premium")
                && inv.getPurchase("com.writediary.premium").getPurchaseState() == 0) {
            Logger.logDebug(activity.context,
                    "IS PREMIUM! "
                    + inv.getPurchase("com.writediary.premium").toString());
            // The stored order id is what NoteBroadcastReceiver checks: a non-null value makes it
            // unlock the premium interface.
            String gpa = inv.getPurchase("com.writediary.premium").getOrderId();
            AppPrefs.setGpa(activity.context, gpa);
            ToastUtil.showToast(activity.context, R.string.premium_activated);

            // The action must match the one checked by InAppBillingUpgradeReceiver, which finishes
            // this billing screen, and by NoteBroadcastReceiver, which hides the note screen's
            // premium button.
            Intent intent = new Intent("com.welriza.diarywithlock.ACTION_PREMIUM_UPGRADE");
            activity.sendBroadcast(intent);
        } else {
            Logger.logDebug(activity.context, "IS *not* PREMIUM!");
        }

    }

}
