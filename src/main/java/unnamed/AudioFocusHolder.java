/*
 * Holds the audio focus setup for one listener, handler and set of audio attributes, picked by
 * platform level when the holder is built. Below API 26 the listener is wrapped together with the
 * handler; from API 26 an AudioFocusRequest is built that carries both. Equality and hashing use
 * the listener, handler and attributes, so two holders built from the same inputs compare equal.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusHolder {
    public final AudioSettings attributes;
    public final AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * An AudioFocusRequest from API 26 up, null below; it is left out of equals and hashCode.
     */
    public final Object focusRequest;
    public final Handler handler;

    public AudioFocusHolder(AudioFocusListener listener, Handler handler, AudioSettings attributes) {
        AudioManager.OnAudioFocusChangeListener focusListener;
        this.handler = handler;
        this.attributes = attributes;
        int sdk = Build.VERSION.SDK_INT;
        // Below API 26 no request object can carry the handler, so the wrapper takes it instead;
        // from 26 the handler goes to setOnAudioFocusChangeListener below.
        if (sdk < 26) {
            focusListener = new HandlerFocusListener(listener, handler);
        } else {
            focusListener = listener;
        }
        this.focusListener = focusListener;
        // Gain type 1 is AudioManager.AUDIOFOCUS_GAIN; toAudioAttributes is only called on this
        // API 26 path.
        this.focusRequest = sdk >= 26
                ? new AudioFocusRequest.Builder(1).setAudioAttributes(attributes.toAudioAttributes()).setWillPauseWhenDucked(false)
                .setOnAudioFocusChangeListener(listener, handler).setAcceptsDelayedFocusGain(true).build() : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusHolder)) {
            return false;
        }
        AudioFocusHolder audioFocusHolder = (AudioFocusHolder) obj;
        // The handler is compared with a direct equals call, so a holder whose own handler is null
        // throws here.
        if (!Objects.equals(this.focusListener, audioFocusHolder.focusListener) || !this.handler.equals(audioFocusHolder.handler) || !Objects.equals(this.attributes, audioFocusHolder.attributes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The constants 1 and FALSE add the same amount to every hash, so holders that are equal
        // still hash equal.
        return Objects.hash(new Object[]{1, this.focusListener, this.handler, this.attributes, Boolean.FALSE});
    }
}
