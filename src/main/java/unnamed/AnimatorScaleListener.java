/*
 * Copies each new animator duration scale into the holder's target, which must be a
 * DurationScaleState or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimatorHolder holder;

    public AnimatorScaleListener(AnimatorHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(float scale) {
        ((DurationScaleState) this.holder.target).scale = scale;
    }
}
