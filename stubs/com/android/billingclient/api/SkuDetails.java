// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): a product's details.
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject parsedJson;

    public SkuDetails(JSONObject parsedJson) {
        this.parsedJson = parsedJson;
    }

    /** The product id. */
    public String getSku() {
        return parsedJson.optString("productId");
    }
}
