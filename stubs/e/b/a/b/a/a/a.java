// Stand-in for Google Play services' advertising-id client, an ad service these machines lack.
// Like a phone without Play services it has no id and throws, until a test's own call gives it one.
package e.b.a.b.a.a;

import android.content.Context;

import java.io.IOException;

public class a {
    private static String id;

    /** The advertising id. */
    public final String a;

    private a(String a) {
        this.a = a;
    }

    public static a a(Context context) throws IOException {
        if (id == null) throw new IOException("Google Play services is not available");
        return new a(id);
    }

    /** For tests: the advertising id that the device has, or null for none. */
    public static void setId(String value) {
        id = value;
    }
}
