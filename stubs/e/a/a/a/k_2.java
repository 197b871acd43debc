// Stand-in for Google Play Billing, which these machines lack: a finished purchase.
package e.a.a.a;

import org.json.JSONObject;

public class k_2 {
    public final JSONObject c;

    public k_2(JSONObject c) {
        this.c = c;
    }

    /** The purchase token. */
    public String c() {
        return c.optString("token", c.optString("purchaseToken"));
    }
}
