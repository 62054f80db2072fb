package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs the action once the animation of the view ends (ImageHelper.playClickAnimation uses kind 1).
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
	public final Runnable action;

	public AnimatorEndListener(View view, Runnable action, int kind) {
		this.action = action;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		action.run();
	}
}
