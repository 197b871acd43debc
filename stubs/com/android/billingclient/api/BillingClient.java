// Stand-in for Google Play Billing (the app reaches into its client, and no Play Store billing service runs here): the billing client, with a store kept in memory.
// It answers unpaid: no product and no purchase is known until a test's own call puts them in.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.play_billing.BillingLogger;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    private static final Map<String, String> prices = new LinkedHashMap<>();
    private static final Set<String> paid = new HashSet<>();
    private static final List<JSONObject> owned = new ArrayList<>();

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public final String libraryVersion = "stand-in";
    public final Context context;
    public final BillingLogger logger = new BillingLogger();
    public BillingServiceConnection serviceConnection;
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        purchasesUpdatedListener = listener;
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    /** Adds to details those of the products asked for that the store has. */
    public BillingResult querySkuDetails(String type, List<String> ids, List<SkuDetails> details) {
        if (!isReady()) return BillingResults.SERVICE_DISCONNECTED;
        for (String id : ids) {
            if (prices.containsKey(id)) details.add(new SkuDetails(json("productId", id, "type", type, "price", prices.get(id))));
        }
        return BillingResults.OK;
    }

    /** Buys a product: one marked paid ends in a new purchase, any other as cancelled; the listener hears which. */
    public BillingResult launchBillingFlow(Activity activity, SkuDetails details) {
        if (!isReady()) return BillingResults.SERVICE_DISCONNECTED;
        if (!paid.contains(details.getSku())) {
            purchasesUpdatedListener.onPurchasesUpdated(BillingResults.USER_CANCELED, null);
            return BillingResults.OK;
        }
        JSONObject purchase = json("orderId", "GPA." + new SecureRandom().nextInt(Integer.MAX_VALUE),
                "productId", details.getSku(), "purchaseToken", UUID.randomUUID().toString());
        owned.add(purchase);
        purchasesUpdatedListener.onPurchasesUpdated(BillingResults.OK, Collections.singletonList(new Purchase(purchase)));
        return BillingResults.OK;
    }

    /** Adds to purchases those owned. */
    public BillingResult queryPurchases(String type, List<PurchaseHistoryRecord> purchases) {
        if (!isReady()) return BillingResults.SERVICE_DISCONNECTED;
        for (JSONObject purchase : owned) purchases.add(new PurchaseHistoryRecord(purchase));
        return BillingResults.OK;
    }

    private static JSONObject json(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return new JSONObject(map);
    }

    /** For tests: the store sells this product at this price. */
    public static void addProduct(String id, String price) {
        prices.put(id, price);
    }

    /** For tests: buying this product is paid for. */
    public static void markPaid(String id) {
        paid.add(id);
    }

    /** For tests: the store empty again. */
    public static void reset() {
        prices.clear();
        paid.clear();
        owned.clear();
    }
}
