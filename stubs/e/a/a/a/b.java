// Stand-in for Google Play Billing, which these machines lack: hears how the connection to the billing service ends.
package e.a.a.a;

public interface b {
    void a(h_2 result);
}
