/*
 * Declares the calls an ad settings implementation offers as an Android IInterface: setup with a
 * context holder and metadata listener, app muting, version lookup, and getting and setting
 * settings and a duration.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzdx;

/**
 * The interface for an ad settings implementation.
 */
public interface AdSettingsService extends IInterface {
    void initialize(ContextHolder context, AdMetadataListener listener);

    void setAppMuted(boolean muted);

    String getVersion();

    zzdx getAdSettings();

    void setAdSettings(zzdq settings);

    long getDuration();

    void setDuration(long duration);
}
