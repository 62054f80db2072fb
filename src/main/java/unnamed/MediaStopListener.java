/*
 * Frees the dialog's sound player and stops the background's animation whenever the dialog is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Closing the bought item dialog stops its sound and the rotating rays.
 */
public final class MediaStopListener implements DialogInterface.OnDismissListener {
    public final View background;
    public final MediaPlayer mediaPlayer;

    public MediaStopListener(View background, MediaPlayer mediaPlayer) {
        this.background = background;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null player means no sound was set up, so only the animation is cleared; after
        // release() the player cannot be used again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        background.clearAnimation();
    }
}
