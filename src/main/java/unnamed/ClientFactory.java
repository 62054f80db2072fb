/*
 * Creates an ad-service client and returns its future before the connection completes. The holder
 * and the future are shared with both callback adapters.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbhr;

public final class ClientFactory {
    public static final ClientFuture createClient(Context context, zzbhr request) {
        ConnectionHolder holder = new ConnectionHolder(context, 2);
        ClientFuture future = new ClientFuture(holder);
        CallbackAdapter callbacks = new CallbackAdapter(holder, request, future, 12, false);
        ListenerAdapter listener = new ListenerAdapter(holder, future, 25, false);
        // The client is stored in the holder under its lock before connecting, so code
        // synchronizing on that lock sees it already set.
        synchronized (holder.lock) {
            GmsClient client = new AdServiceClient(context, zzt.zzs().zza(), callbacks, listener, 0);
            holder.client = client;
            client.checkAvailabilityAndConnect();
        }
        return future;
    }
}
