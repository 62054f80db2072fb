/*
 * Shows the tap marker centred on (x, y), plays its frame animation when its background is one,
 * and removes the marker from its parent once the animation has had time to run. The centre uses
 * the marker's current width and height, so the marker should already be laid out.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import albetra.core.activity.MainActivity;

/**
 * Places the tap marker centred on the tapped point, plays its click_anim frames and removes it afterwards.
 */
public final class TouchRunnable implements Runnable {
    public final MainActivity activity;
    public final ImageView marker;
    public final int x;
    public final int y;

    public TouchRunnable(MainActivity activity, ImageView marker, int x, int y) {
        this.activity = activity;
        this.marker = marker;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // Offsets by half the size: a 40-pixel-wide marker tapped at x = 100 gets setX(80).
        marker.setX(x - marker.getWidth() / 2.0F);
        marker.setY(y - marker.getHeight() / 2.0F);
        marker.setVisibility(View.VISIBLE);
        Drawable background = marker.getBackground();
        int duration = 300;
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) background;
            // The delay becomes the sum of all frame durations, so three 100 ms frames give 300
            // ms. A background that is not an AnimationDrawable keeps the 300 ms default.
            duration = 0;
            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                duration += animation.getDuration(i);
            }
            animation.start();
        }
        marker.postDelayed(() -> {
            // The parent check skips removal when the marker is already detached.
            if (marker.getParent() instanceof ViewGroup) {
                ((ViewGroup) marker.getParent()).removeView(marker);
            }
        }, duration);
    }
}
