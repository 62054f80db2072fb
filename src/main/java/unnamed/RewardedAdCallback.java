/*
 * Turns rewarded-ad load callbacks into AdEvent objects and posts them to the holder's event
 * queue. Each event is tagged "rewarded" and stamped with the holder's start time and the
 * callback's name.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class RewardedAdCallback extends RewardedLoadCallbackBase {
    public final AdLoadState holder;

    public RewardedAdCallback(AdLoadState holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAdFailedToLoad(zze error) {
        AdEventQueue emitter = this.holder.events;
        long startNs = this.holder.startTime;
        String adType = "rewarded";
        AdEvent event = new AdEvent(adType);
        // The timestamp is the holder's stored startTime, not the moment this callback ran.
        event.timestamp = startNs;
        String callback = "onRewardedAdFailedToLoad";
        event.callbackName = callback;
        // The error code is copied from the error object into the event.
        int errorCode = error.zza;
        event.errorCode = errorCode;
        emitter.post(event);
    }

    /**
     * Success events carry no error code.
     */
    @Override
    public final void onAdLoaded() {
        AdEventQueue emitter = this.holder.events;
        long startNs = this.holder.startTime;
        String adType = "rewarded";
        AdEvent event = new AdEvent(adType);
        event.timestamp = startNs;
        String callback = "onRewardedAdLoaded";
        event.callbackName = callback;
        emitter.post(event);
    }

    /**
     * Both failure callbacks use the same callback name and differ only in where the code comes
     * from, so consumers receive identical events.
     */
    @Override
    public final void onAdFailedToLoadWithCode(int errorCode) {
        AdEventQueue emitter = this.holder.events;
        long startNs = this.holder.startTime;
        String adType = "rewarded";
        AdEvent event = new AdEvent(adType);
        event.timestamp = startNs;
        String callback = "onRewardedAdFailedToLoad";
        event.callbackName = callback;
        event.errorCode = errorCode;
        emitter.post(event);
    }
}
