/*
 * Bridges a bound service's connection events to a GmsClient by posting messages to the client's
 * handler rather than acting on the calling thread. A connection with a binder stores a broker
 * proxy under brokerLock and then posts code 7 with the client id. A null binder or a disconnect
 * posts other codes. Reads and writes of shared client fields go through stateLock and brokerLock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final GmsClient client;
    /**
     * Sent as arg1 of the connected and disconnected messages.
     */
    public final int clientId;

    public GmsServiceConnection(GmsClient client, int clientId) {
        this.client = client;
        this.clientId = clientId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ServiceBrokerProxy remote;
        // A null binder is never stored; only a message is posted.
        if (binder == null) {
            GmsClient client = this.client;
            int state;
            synchronized (client.stateLock) {
                state = client.connectState;
            }
            int what;
            // Only state 3 sets connectionFailed and uses code 5; any other state uses code 4.
            // Both send the disconnect count as arg1 and 16 as arg2.
            if (state == 3) {
                this.client.connectionFailed = true;
                what = 5;
            } else {
                what = 4;
            }
            Handler handler = this.client.handler;
            handler.sendMessage(handler.obtainMessage(what, this.client.disconnectCount.get(), 16));
            return;
        }
        synchronized (this.client.brokerLock) {
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // A same-process binder that is already a ServiceBrokerProxy is reused; any other
            // binder is wrapped in a new proxy.
            remote = (iInterface == null || !(iInterface instanceof ServiceBrokerProxy)) ? new ServiceBrokerProxy(binder) : (ServiceBrokerProxy) iInterface;
            this.client.serviceBroker = remote;
        }
        GmsClient client2 = this.client;
        int id = this.clientId;
        PostInitCallback callback = new PostInitCallback(client2, 0, null);
        Handler handler2 = client2.handler;
        handler2.sendMessage(handler2.obtainMessage(7, id, -1, callback));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.client.brokerLock) {
            this.client.serviceBroker = null;
        }
        GmsClient client = this.client;
        int id = this.clientId;
        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
