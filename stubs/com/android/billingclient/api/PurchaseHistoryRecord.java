// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): an owned purchase.
package com.android.billingclient.api;

import org.json.JSONObject;

public class PurchaseHistoryRecord {
    public final JSONObject parsedJson;

    public PurchaseHistoryRecord(JSONObject parsedJson) {
        this.parsedJson = parsedJson;
    }
}
