// Stand-in for Google Play Billing, which these machines lack: the connection to the billing service.
package e.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class a0 implements ServiceConnection {
    private final e_2 client;
    private final b listener;

    public a0(e_2 client, b listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 2;
        client.f.a(c0.a(6));
        listener.a(d0.j);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
