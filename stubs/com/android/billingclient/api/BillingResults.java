// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): the results that the stand-in answers.
package com.android.billingclient.api;

public class BillingResults {
    public static final BillingResult USER_CANCELED = new BillingResult(1, "");
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult CLIENT_CONNECTING = new BillingResult(5, "Client is already connecting to the billing service.");
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Billing service is not connected.");
}
