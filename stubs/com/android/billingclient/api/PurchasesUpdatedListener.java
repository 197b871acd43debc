// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): hears how a purchase ends.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
