// Stand-in for Google Play Billing's logger (Google Play Billing is lacking on these machines): writes to the Android log.
package e.b.a.b.g.e;

import android.util.Log;

public class s {
    public static void a(String tag, String message) {
        Log.i(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a line that the billing client's c0 built. */
    public void a(String line) {
        Log.i("BillingLogger", line);
    }
}
