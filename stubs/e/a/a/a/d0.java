// Stand-in for Google Play Billing, which these machines lack: the results that the stand-in answers.
package e.a.a.a;

public class d0 {
    public static final h_2 a = new h_2(1, "");
    public static final h_2 c = new h_2(3, "Billing service unavailable on device.");
    public static final h_2 d = new h_2(5, "Client is already connecting to the billing service.");
    public static final h_2 j = new h_2(0, "");
    public static final h_2 k = new h_2(-1, "Billing service is not connected.");
}
