// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): hears how the connection to the billing service ends.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
