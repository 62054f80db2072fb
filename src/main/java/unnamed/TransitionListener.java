/*
 * Forwards animator events to the callbacks of an AnimatedDrawableController, with kind choosing
 * which event is forwarded. Kind 0 forwards starts, and kind 1 forwards ends after calling
 * finishAnimation. Every other kind and event only runs the adapter's default. Callbacks are
 * skipped when their list is null or callbacksSuppressed is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class TransitionListener extends AnimatorListenerAdapter {
    public final int kind;
    public final AnimatedDrawableController target;

    public TransitionListener(AnimatedDrawableController target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1: {
                super.onAnimationEnd(animator);

                AnimatedDrawableController target = this.target;
                // finishAnimation runs before any callback is notified, so the callbacks see the
                // controller after it has finished.
                AnimatedDrawableController.finishAnimation(target);

                ArrayList callbacks = target.callbacks;
                if (callbacks != null && !target.callbacksSuppressed) {
                    int size = callbacks.size();
                    int i = 0;
                    // Callbacks are notified in list order, and each must be a
                    // DrawableAnimationCallback or the cast throws.
                    while (i < size) {
                        Object callback = callbacks.get(i);
                        i++;
                        ((DrawableAnimationCallback) callback).onAnimationEnd(target);
                    }
                }
                return;
            }
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0: {
                super.onAnimationStart(animator);

                AnimatedDrawableController target = this.target;

                ArrayList callbacks = target.callbacks;
                if (callbacks != null && !target.callbacksSuppressed) {
                    int size = callbacks.size();
                    int i = 0;
                    while (i < size) {
                        Object callback = callbacks.get(i);
                        i++;
                        ((DrawableAnimationCallback) callback).onAnimationStart(target);
                    }
                }
                return;
            }
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
