/*
 * Implements an asynchronous step whose behaviour is chosen by kind, with five untyped payload
 * slots cast to different types in each branch. Kind 0 builds a tab intent for a Uri and wraps it
 * in an overlay parcel. It then builds an ad component, records an event on the renderer's tracker
 * and returns the created ad as a future. Any other kind loads through an AdLoadPipeline. Given a
 * preloaded request, it serves the preloaded ad, reuses a matching pending load, or queues fresh
 * params and loads with the preloaded request data. The pipeline's request queue is locked on
 * itself whenever it is read or changed, and lastLoadConfig records the config of the last loader
 * call.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzcbv;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class AdRendererTask implements AsyncStep {

    /**
     * Only 0 selects the custom tab branch; every other value selects the pipeline branch. Each
     * branch casts the payloads to its own types, so the constructor arguments must match the
     * chosen kind or zza throws ClassCastException.
     */
    public final int kind;
    public final Object payloadA;
    public final Object payloadB;
    public final Object payloadC;
    public final Object payloadD;
    public final Object payloadE;

    public AdRendererTask(Object payloadA, Object payloadB, Object payloadC, Object payloadD, Object payloadE, int kind) {
        this.kind = kind;
        this.payloadA = payloadA;
        this.payloadB = payloadB;
        this.payloadC = payloadC;
        this.payloadD = payloadD;
        this.payloadE = payloadE;
    }

    /**
     * Kind 0 ignores input; the default branch casts it to PreloadedRequest and accepts null.
     */
    @Override
    public final ResultFuture zza(Object input) {
        switch (this.kind) {
            // Custom tabs ad renderer.
            case 0: {
                TabAdRenderer renderer = (TabAdRenderer) payloadA;
                Uri uri = (Uri) payloadB;
                AdRequestInfo rloader = (AdRequestInfo) payloadC;
                AdConfiguration adWebview = (AdConfiguration) payloadD;
                AdResponseInfo lh = (AdResponseInfo) payloadE;

                try {
                    TabIntentBuilder loader = new TabIntentBuilder();
                    Intent tab = (Intent) loader.build().intent;
                    // The given Uri is set as the intent's data before the intent is wrapped for
                    // the overlay.
                    tab.setData(uri);
                    zzc launcherInfo = new zzc(tab, null);
                    // The holder starts empty because the DispatchingCallback built below already
                    // needs it, while the parcel that fills it needs the overlay listener of the
                    // component built after that callback.
                    OverlayParcelHolder core = new OverlayParcelHolder();
                    AdComponentFactory buco = (AdComponentFactory) renderer.componentFactory;
                    GalleryBinding jt = new GalleryBinding(rloader, adWebview, null);
                    CompositeTask user = new CompositeTask(6, new DispatchingCallback(renderer, core, adWebview, 19, false), null);
                    AdComponentFactoryImpl factory = (AdComponentFactoryImpl) buco;
                    AdComponent reader = new AdComponent(factory.parent, factory.module, jt, user);
                    VersionInfoParcel vParcel = new VersionInfoParcel(0, 0, false);
                    AdOverlayInfoParcel parcel = new AdOverlayInfoParcel(launcherInfo, null, (OverlayListenerImpl) reader.overlayListenerProvider.zzb(), null, vParcel, null, null, lh.payload);
                    core.set(parcel);
                    RendererEventTracker shredPresets = (RendererEventTracker) renderer.eventTracker;
                    shredPresets.record(2, 3);
                    return PopupHelper.immediateFuture(reader.createAd());
                } catch (Throwable error) {
                    int ignored = zze.zza;
                    zzo.zzg("Error in CustomTabsAdRenderer", error);
                    throw error;
                }
            }
            default: {
                AdLoadPipeline pipeline = (AdLoadPipeline) payloadA;
                RequestBundle bundle = (RequestBundle) payloadB;
                AdRequestParams params = (AdRequestParams) payloadC;
                AdFormatConfig formatConfig = (AdFormatConfig) payloadD;
                LoadConfig loadConfig = (LoadConfig) payloadE;
                PreloadedRequest preloaded = (PreloadedRequest) input;

                // A null preloaded request skips all queue work and loads straight from the given
                // bundle.
                if (preloaded != null) {
                    AdFormatConfig requestFormat = params.formatConfig;
                    RequestBundle requestBundle = params.bundle;
                    zzm adRequest = params.adRequest;
                    String adUnitId = params.adUnitId;
                    Executor executor = params.executor;
                    zzx options = params.options;
                    CacheKey cacheKey = preloaded.cacheKey;
                    // Copies the incoming params but swaps in the preloaded request's cache key,
                    // which is what pending loads are matched against below.
                    AdRequestParams newParams = new AdRequestParams(requestFormat, requestBundle, adRequest, adUnitId, executor, options, cacheKey);
                    PreloadedAd preloadedAd = preloaded.preloadedAd;
                    // With a preloaded ad present, lastLoadConfig is cleared and the params are
                    // queued. The ad then goes to loadPreloaded, and the loader is never called.
                    if (preloadedAd != null) {
                        pipeline.lastLoadConfig = null;
                        RequestQueue queue = (RequestQueue) pipeline.requestQueue;
                        synchronized (queue) {
                            ((ArrayDeque) queue.queue).add(newParams);
                        }
                        return pipeline.loadPreloaded(preloadedAd, bundle);
                    }

                    RequestQueue requestQueue = (RequestQueue) pipeline.requestQueue;
                    AdFuture future;
                    synchronized (requestQueue) {
                        // The state is set to 2 under the queue's lock before the pending load is
                        // read.
                        requestQueue.state = 2;

                        PendingLoad pending;
                        // Locking the same queue again is reentrant in Java, so this nested block
                        // cannot deadlock.
                        synchronized (requestQueue) {
                            pending = (PendingLoad) requestQueue.pending;
                        }

                        if (pending == null) {
                            future = null;
                        } else {
                            synchronized (pending) {
                                // A pending load is reused only when it is neither released nor
                                // consumed and its key equals this one. Setting consumed under the
                                // pending object's lock lets exactly one caller take its future.
                                // Example: pending key K, incoming key K, not consumed, so this
                                // call gets the future and marks it consumed; a second call with K
                                // then gets null and loads afresh.
                                if (!pending.released && !pending.consumed) {
                                    CacheKey pendingKey = ((AdRequestParams) pending.params).cacheKey;
                                    // A null pending key never matches, even if the incoming key
                                    // is null too.
                                    if (pendingKey != null && pendingKey.equals(cacheKey)) {
                                        pending.consumed = true;
                                        future = (AdFuture) pending.future;
                                    } else {
                                        future = null;
                                    }
                                } else {
                                    future = null;
                                }
                            }
                        }
                    }

                    // When reused, nothing is queued; the pending future is transformed through
                    // PipelineCallback on the pipeline's executor.
                    if (future != null) {
                        pipeline.lastLoadConfig = null;
                        return PopupHelper.transform(future, new PipelineCallback(11, pipeline), (Executor) pipeline.executor);
                    }
                    // No match, so the params are queued and the bundle is rebuilt with the same
                    // primary component plus the preloaded request data for the load below.
                    synchronized (requestQueue) {
                        ((ArrayDeque) requestQueue.queue).add(newParams);
                    }

                    RequestComponent component = (RequestComponent) bundle.primary;
                    zzcbv requestData = preloaded.requestData;
                    bundle = new RequestBundle(component, requestData, 21, false);
                }

                ResultFuture result = ((CompositeTask) pipeline.loader).load(bundle, formatConfig, loadConfig);
                // lastLoadConfig is set only after the loader returns; both early branches clear
                // it instead.
                pipeline.lastLoadConfig = loadConfig;
                return result;
            }
        }
    }
}
