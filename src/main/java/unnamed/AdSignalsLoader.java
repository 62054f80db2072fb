/*
 * Defers signal work until a shared pending future exists. Each public method is synchronized and
 * reads pendingSignals under the lock. If it is null, the method does nothing; collectSignals
 * instead returns ImmediateFutures.EMPTY. Otherwise the method wraps its arguments together with
 * this loader into a task, and the task runs on executor once the future completes. collectSignals
 * chains through PopupHelper.transformAsync and returns the chained future, while the other three
 * attach a listener and return nothing. The constructor never assigns pendingSignals, so calls
 * only do work after other code has set it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zza;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Runs signal-related tasks on the executor once the pending signals future is available.
 */
public final class AdSignalsLoader {
    public final zza adsInternal;
    public final Executor executor;
    public final Context context;
    public final EventTimer eventTimer;
    public final SignalLogger signalLogger;
    public final VersionInfoParcel versionInfo;
    public final ClientSettings clientSettings;
    public final NetworkClient networkClient;
    public final UrlBuilder urlBuilder;
    public final Storage storage;
    public final SignalsBuilder signalsBuilder;
    public final RequestTracker requestTracker;
    /**
     * Only mutable field; null means no signals are pending yet, and every method checks it before
     * scheduling anything.
     */
    public SettableSignalsFuture pendingSignals;

    public final Clock clock;

    public AdSignalsLoader(Builder builder) {
        this.context = builder.context;
        this.executor = builder.executor;
        this.clientSettings = builder.clientSettings;
        this.versionInfo = builder.versionInfo;
        this.adsInternal = builder.adsInternal;
        // These two are created fresh per loader rather than taken from the builder.
        this.signalsBuilder = new SignalsBuilder();
        this.requestTracker = new RequestTracker();
        this.signalLogger = builder.signalLogger;
        this.networkClient = builder.networkClient;
        this.eventTimer = builder.eventTimer;
        this.urlBuilder = builder.urlBuilder;
        this.storage = builder.storage;
        this.clock = builder.clock;
    }

    /**
     * When nothing is pending, this returns the shared EMPTY future at once, so callers always get
     * a future and never null.
     */
    public final synchronized SignalsFuture collectSignals(JSONObject params, String adFormat) {
        SettableSignalsFuture collectedSignals;
        if (pendingSignals == null) {
            return ImmediateFutures.EMPTY;
        }
        // Copying to a local ties the task to the future seen under the lock, even if the field is
        // replaced after the method returns.
        collectedSignals = pendingSignals;
        SignalsCallable callable = new SignalsCallable(this, adFormat, params);
        return PopupHelper.transformAsync(collectedSignals, callable, executor);
    }

    /**
     * Fire-and-forget: when no future is pending, the listener is never called.
     */
    public final synchronized void fetchConfig(String customEventId, RequestListener listener) {
        ObservableFuture pendingSignalsFuture;
        if (pendingSignals == null) {
            return;
        }
        pendingSignalsFuture = pendingSignals;
        FetchConfigTask callable = new FetchConfigTask(this, customEventId, listener);
        pendingSignalsFuture.addListener(new ListenerWrapper(0, pendingSignalsFuture, callable), executor);
    }

    public final synchronized void sendEvents(Map events) {
        ObservableFuture pendingSignalsFuture;
        if (pendingSignals == null) {
            return;
        }
        pendingSignalsFuture = pendingSignals;
        SendEventsTask callable = new SendEventsTask(this, events);
        pendingSignalsFuture.addListener(new ListenerWrapper(0, pendingSignalsFuture, callable), executor);
    }

    /**
     * Same scheduling as fetchConfig and sendEvents; only the task type and its constructor
     * arguments differ.
     */
    public final synchronized void sendRequest(String customEventId, RequestListener listener) {
        ObservableFuture pendingSignalsFuture;
        if (pendingSignals == null) {
            return;
        }
        pendingSignalsFuture = pendingSignals;
        SendRequestTask callable = new SendRequestTask(9, this, customEventId, listener);
        pendingSignalsFuture.addListener(new ListenerWrapper(0, pendingSignalsFuture, callable), executor);
    }
}
