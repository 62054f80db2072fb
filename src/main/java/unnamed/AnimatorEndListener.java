package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs the action once the animation of the view ends (ImageHelper.playClickAnimation uses kind 1).
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
	public final View view;
	public final Runnable action;
	public final int kind;

	public AnimatorEndListener(View view, Runnable action, int kind) {
		this.view = view;
		this.action = action;
		this.kind = kind;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		action.run();
	}
}
