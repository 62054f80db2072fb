/*
 * Static helpers for the music stream's minimum volume index and a window's display cutout mode.
 */
package unnamed;

import android.media.AudioManager;
import android.view.WindowManager;

public abstract class DisplayAudioUtils {
    /**
     * This call and layoutInDisplayCutoutMode need API 28.
     */
    public static int getMinMusicVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Only writes the field; the mode takes effect when these params are next applied to the
     * window.
     */
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int displayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = displayCutoutMode;
    }
}
