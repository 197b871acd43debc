// Stand-in for Google Play Billing's logger (the app calls it beside the billing client's stand-in): writes to the Android log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class BillingLogger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a line that BillingLogLines built. */
    public void log(String line) {
        Log.i("BillingLogger", line);
    }
}
