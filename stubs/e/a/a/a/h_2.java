// Stand-in for Google Play Billing, which these machines lack: the result of a billing call.
package e.a.a.a;

public class h_2 {
    /** Response code: 0 OK. */
    public final int a;
    /** Debug message, never null. */
    public final String b;

    public h_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
