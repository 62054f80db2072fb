/*
 * Immutable holder for one ad request's values, built once in the constructor.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONObject;

public final class AdRequestConfig {
    public final String afmaVersion;
    public final JSONObject jsonPayload;
    public final String adUnitId;
    public final String requestToken;
    public final boolean isTestMode;

    public AdRequestConfig(String adUnitId, VersionInfoParcel versionInfoParcel, String requestToken, JSONObject jsonPayload, boolean isTestMode) {
        // Only afmaVersion is read from the parcel, so a null versionInfoParcel throws
        // NullPointerException here.
        this.afmaVersion = versionInfoParcel.afmaVersion;
        this.jsonPayload = jsonPayload;
        this.adUnitId = adUnitId;
        this.requestToken = requestToken;
        this.isTestMode = isTestMode;
    }
}
