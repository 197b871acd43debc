// Stand-in for Google Play Billing, which these machines lack: an owned purchase.
package e.a.a.a;

import org.json.JSONObject;

public class l {
    public final JSONObject c;

    public l(JSONObject c) {
        this.c = c;
    }
}
