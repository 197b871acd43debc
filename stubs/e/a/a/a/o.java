// Stand-in for Google Play Billing, which these machines lack: a product's details.
package e.a.a.a;

import org.json.JSONObject;

public class o {
    public final JSONObject b;

    public o(JSONObject b) {
        this.b = b;
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }
}
