/*
 * Records, once per ad-unit key, a status built from an adapter wrapper: two version values read
 * from its adapter and a readiness flag. cacheAdInfo fills the map and getCachedAd reads it; both
 * are synchronized on the instance, so a check-then-put can't interleave with another call. An
 * adapter failure is dropped and leaves the matching value null.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzbyi;

import java.util.HashMap;

/**
 * Caches, per key, the info an adapter wrapper reports and whether it passed its readiness check.
 */
public final class AdInfoCache {
    public final HashMap<String, AdapterStatus> cache;

    public AdInfoCache() {
        this.cache = new HashMap<>();
    }

    public final synchronized void cacheAdInfo(String adUnit, AdapterWrapper wrapper) {
        // The first call for a key wins; later calls with a different wrapper never replace the
        // stored status.
        if (this.cache.containsKey(adUnit)) {
            return;
        }
        zzbyi sdkVersion = null;
        zzbyi adapterVersion;
        if (wrapper != null) {
            try {
                adapterVersion = wrapper.adapter.zzH();
            } catch (Throwable t) {
                // The Throwable is wrapped and immediately caught, so the failure goes no further
                // and the version stays null.
                try {
                    throw new AdapterException(t);
                } catch (AdapterException ignored) {}
                adapterVersion = null;
            }
        } else {
            adapterVersion = null;
        }

        if (wrapper != null) {
            try {
                sdkVersion = wrapper.adapter.getSdkVersionInfo();
            } catch (Throwable t) {
                try {
                    throw new AdapterException(t);
                } catch (AdapterException ignored) {}
            }
        }

        // With the flag off, ready stays true even for a null wrapper; with it on, a null wrapper
        // or a verifyReady failure gives false.
        boolean ready = true;
        if ((Boolean) zzba.zzc().get(Flags.adapterReadyCheck)) {
            if (wrapper != null) {
                try {
                    wrapper.verifyReady();
                } catch (AdapterException e) {
                    ready = false;
                }
            } else {
                ready = false;
            }
        }

        AdapterStatus status = new AdapterStatus(adUnit, adapterVersion, sdkVersion, ready);
        this.cache.put(adUnit, status);
    }

    /**
     * Returns null for a key that was never passed to cacheAdInfo.
     */
    public final synchronized AdapterStatus getCachedAd(String adUnit) {
        return this.cache.get(adUnit);
    }
}
