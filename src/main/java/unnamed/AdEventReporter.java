/*
 * Turns ad lifecycle and error callbacks into integer event codes sent to one shared
 * AdEventLogger. The constructor logs the first codes, and each callback after that logs its own
 * code. Impression, open and close first apply a LogModifier to the logger's builder, and do so
 * only while holding the logger's lock and only when logging is enabled. Errors are mapped from
 * their numeric code to a logged value. Clicks are split into a first click and repeat clicks by
 * the clicked flag.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcbv;

public final class AdEventReporter implements Listener, Callback, AdLoadListener, AdFailureListener, zza, AdStateListener {
    public final AdEventLogger logger;
    /**
     * False until the first onAdClicked runs; after that, every click logs 8 instead of 7.
     */
    public boolean clicked = false;

    public AdEventReporter(AdEventLogger clearcutLogger, AdRequestInfo requestInfo) {
        this.logger = clearcutLogger;
        // Code 2 is logged for every instance, and 1101 is added only for a non-null requestInfo,
        // so a null request leaves just one code.
        clearcutLogger.log(2);
        if (requestInfo != null) {
            clearcutLogger.log(1101);
        }
    }

    public final void onResponse(AdResponse response) {
        // No event code is logged here; the response reaches the logger only through the modifier
        // handed to logger.modify.
        ResponseLogModifier modifier = new ResponseLogModifier(response);
        this.logger.modify(modifier);
    }

    public final void onError(zze error) {
        // Codes 1 to 7 each map to their own value; for example, code 3 logs 5 and code 4 logs
        // 103. Any other code, including 0 or a negative one, falls to the default and logs 4.
        switch (error.zza) {
            case 1:
                this.logger.log(101);
                return;
            case 2:
                this.logger.log(102);
                return;
            case 3:
                this.logger.log(5);
                return;
            case 4:
                this.logger.log(103);
                return;
            case 5:
                this.logger.log(104);
                return;
            case 6:
                this.logger.log(105);
                return;
            case 7:
                this.logger.log(106);
                return;
            default:
                this.logger.log(4);
                return;
        }
    }

    public final void onLoad(zzcbv ad) {
    }

    public final void onAdImpression(LogModifier adLoadingHandler) {
        AdEventLogger clearcutLogger = this.logger;
        // When enabled is false the modifier is skipped. A NullPointerException from apply is
        // reported and swallowed, so the event code below is still logged.
        synchronized (clearcutLogger) {
            if (clearcutLogger.enabled) {
                try {
                    clearcutLogger.builder.apply(adLoadingHandler);
                } catch (NullPointerException e) {
                    zzt.zzh().d("AdMobClearcutLogger.modify", e);
                }
            }
        }
        // Logged after the lock is released, whether or not the modifier was applied.
        clearcutLogger.log(1103);
    }

    public final synchronized void onAdClicked() {
        // The synchronized method makes the check and the set of clicked atomic, so two concurrent
        // first clicks cannot both log 7.
        if (this.clicked) {
            this.logger.log(8);
            return;
        }
        this.logger.log(7);
        this.clicked = true;
    }

    public final void onAdOpened(LogModifier adLoadingHandler) {
        AdEventLogger clearcutLogger = this.logger;
        // This is the same guarded modify as in onAdImpression; only the code logged afterwards
        // differs, 1102 here.
        synchronized (clearcutLogger) {
            if (clearcutLogger.enabled) {
                try {
                    clearcutLogger.builder.apply(adLoadingHandler);
                } catch (NullPointerException e) {
                    zzt.zzh().d("AdMobClearcutLogger.modify", e);
                }
            }
        }
        clearcutLogger.log(1102);
    }

    public final void onVolumeChanged(boolean z) {
        // The inverted test means true logs 1105 and false logs 1106.
        this.logger.log(true != z ? 1106 : 1105);
    }

    public final void onMuteChanged(boolean z) {
        // True logs 1107 and false logs 1108.
        this.logger.log(true != z ? 1108 : 1107);
    }

    public final void onAdClosed(LogModifier adLoadingHandler) {
        AdEventLogger clearcutLogger = this.logger;
        // The same guarded modify as in onAdImpression, followed by code 1104.
        synchronized (clearcutLogger) {
            if (clearcutLogger.enabled) {
                try {
                    clearcutLogger.builder.apply(adLoadingHandler);
                } catch (NullPointerException e) {
                    zzt.zzh().d("AdMobClearcutLogger.modify", e);
                }
            }
        }
        clearcutLogger.log(1104);
    }

    public final synchronized void invoke() {
        this.logger.log(6);
    }

    public final void zzg() {
        this.logger.log(3);
    }

    public final void zzo() {
        this.logger.log(1109);
    }
}
