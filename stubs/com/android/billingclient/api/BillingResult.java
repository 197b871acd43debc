// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): the result of a billing call.
package com.android.billingclient.api;

public class BillingResult {
    /** Response code: 0 OK. */
    public final int responseCode;
    /** Debug message, never null. */
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
