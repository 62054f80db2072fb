package unnamed;

import android.media.AudioManager;
import android.view.WindowManager;

public abstract class DisplayAudioUtils {
    /**
     * Stream 3 is AudioManager.STREAM_MUSIC; this call and layoutInDisplayCutoutMode need API 28.
     */
    public static int getMinMusicVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int displayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = displayCutoutMode;
    }
}
