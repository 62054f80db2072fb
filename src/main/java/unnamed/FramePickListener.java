package unnamed;

import android.view.View;

/**
 * A frame of the avatar frame dialog: stores it as the avatar frame, closes the dialog and runs the follow-up.
 * The kinds are numbered from iv_frame_9 (kind 0) round to iv_frame_8 (kind 15), so the frame is (kind + 9) % 16.
 */
public final class FramePickListener implements View.OnClickListener {
    public final DialogHandle dialog;
    public final Runnable action;
    public final int kind;

    public FramePickListener(DialogHandle dialog, Runnable action, int kind) {
        this.dialog = dialog;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PurchaseState.cache.getInstance().setAvatarFrame((kind + 9) % 16);
        dialog.dismiss();
        action.run();
    }
}
