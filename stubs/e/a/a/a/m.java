// Stand-in for Google Play Billing, which these machines lack: hears how a purchase ends.
package e.a.a.a;

import java.util.List;

public interface m {
    void a(h_2 result, List<k_2> purchases);
}
