// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): a finished purchase.
package com.android.billingclient.api;

import org.json.JSONObject;

public class Purchase {
    public final JSONObject parsedJson;

    public Purchase(JSONObject parsedJson) {
        this.parsedJson = parsedJson;
    }

    /** The purchase token. */
    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }
}
