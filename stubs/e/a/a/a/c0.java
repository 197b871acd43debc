// Stand-in for Google Play Billing, which these machines lack: builds the lines that the client's logger writes.
package e.a.a.a;

public class c0 {
    public static String a(int call) {
        return "call " + call;
    }

    public static String a(int reason, int call, h_2 result) {
        return "call " + call + " failed (" + reason + "): " + result.a + " " + result.b;
    }
}
