// Stand-in for Google Play Billing, which these machines lack: the billing client, with a store kept in memory.
// It answers unpaid: no product and no purchase is known until a test's own call puts them in.
package e.a.a.a;

import android.app.Activity;
import android.content.Context;

import e.b.a.b.g.e.s;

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

public class e_2 {
    private static final Map<String, String> prices = new LinkedHashMap<>();
    private static final Set<String> paid = new HashSet<>();
    private static final List<JSONObject> owned = new ArrayList<>();

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final String b = "stand-in";
    public final Context e_4;
    public final s f = new s();
    public a0 h;
    private final m g;

    public e_2(Context context, m listener) {
        e_4 = context.getApplicationContext();
        g = listener;
    }

    public boolean a() {
        return a == 2;
    }

    /** Adds to details those of the products asked for that the store has. */
    public h_2 a(String type, List<String> ids, List<o> details) {
        if (!a()) return d0.k;
        for (String id : ids) {
            if (prices.containsKey(id)) details.add(new o(json("productId", id, "type", type, "price", prices.get(id))));
        }
        return d0.j;
    }

    /** Buys a product: one marked paid ends in a new purchase, any other as cancelled; the listener hears which. */
    public h_2 a(Activity activity, o details) {
        if (!a()) return d0.k;
        if (!paid.contains(details.a())) {
            g.a(d0.a, null);
            return d0.j;
        }
        JSONObject purchase = json("orderId", "GPA." + new SecureRandom().nextInt(Integer.MAX_VALUE),
                "productId", details.a(), "purchaseToken", UUID.randomUUID().toString());
        owned.add(purchase);
        g.a(d0.j, Collections.singletonList(new k_2(purchase)));
        return d0.j;
    }

    /** Adds to purchases those owned. */
    public h_2 b(String type, List<l> purchases) {
        if (!a()) return d0.k;
        for (JSONObject purchase : owned) purchases.add(new l(purchase));
        return d0.j;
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
