// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): builds the lines that the client's logger writes.
package com.android.billingclient.api;

public class BillingLogLines {
    public static String succeeded(int call) {
        return "call " + call;
    }

    public static String failed(int reason, int call, BillingResult result) {
        return "call " + call + " failed (" + reason + "): " + result.responseCode + " " + result.debugMessage;
    }
}
