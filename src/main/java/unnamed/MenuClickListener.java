package unnamed;

import android.view.View;

import albetra.core.activity.MainActivity;

/**
 * Routes a gallery menu click by action: 0 shows an interstitial ad, any other value toggles
 * screen recording.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final GalleryFragment owner;

    public MenuClickListener(GalleryFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final MainActivity activity;
        switch (this.action) {
            case 0: {
                // The click does nothing while the owner has no host. A non-null host must be a
                // MainGalleryListener, or the cast throws.
                GalleryListener host = this.owner.host;
                if (host != null) {
                    activity = ((MainGalleryListener) host).activity;
                    activity.showInterstitialAd();
                }
                break;
            }
            default: {
                GalleryListener host = this.owner.host;
                if (host != null) {
                    activity = ((MainGalleryListener) host).activity;
                    activity.toggleScreenRecording();
                }
            }
        }
    }
}
