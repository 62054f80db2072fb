package unnamed;

import android.view.View;

import albetra.core.activity.MainActivity;

/**
 * Routes a gallery menu click by action: 0 shows an interstitial ad, 2 (the add-slots tile) opens
 * the add-slots dialog, any other value toggles screen recording.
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
                // The click does nothing while the owner has no host.
                RecorderListener host = this.owner.host;
                if (host != null) {
                    activity = host.activity;
                    activity.closeGalleryWithInterstitial();
                }
                break;
            }
            case 2: {
                RecorderListener host = this.owner.host;
                if (host != null) {
                    // no save is waiting, so nothing is retried after the slots are added
                    host.activity.showAddSlotsDialog(false);
                }
                break;
            }
            default: {
                RecorderListener host = this.owner.host;
                if (host != null) {
                    activity = host.activity;
                    activity.toggleScreenRecording();
                }
            }
        }
    }
}
