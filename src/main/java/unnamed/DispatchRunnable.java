/*
 * Wraps one of several deferred actions so it can be posted and run later. It holds an integer
 * argument plus two untyped objects that run() casts according to kind. Kinds 0 and 1 hand a
 * result to a ResultRegistry, kind 2 forwards the payload to a receiver, kind 3 turns a vector
 * drawable into a new sticker, and kind 4 stores a gallery item. Kind 5, like any other unlisted
 * value, opens a gallery image in the image editor. Each cast holds only if the target and payload
 * match the kind; otherwise run() throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import albetra.core.activity.MainActivity;
import albetra.image_editor.model.ImageStickerViewItem;
import albetra.image_editor.model.StickerViewItem;
import albetra.image_editor.widget.image_editor.ImageEditor;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.File;

// kind selects which deferred action run() performs.
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int arg;
    public final Object payload;


    /**
     * index is stored as arg. Kinds 0 and 1 use it as a request code, kind 3 as a drawable
     * resource id, and kind 5 as the gallery slot of the image to edit.
     */
    public DispatchRunnable(int index, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        arg = index;
        this.payload = payload;
    }


    /**
     * Builds the kind 5 action: open the gallery file at path in the editor, with index as its
     * gallery slot.
     */
    public DispatchRunnable(RecorderListener holder, String path, int index) {
        this.kind = 5;
        this.target = holder;
        this.payload = path;
        arg = index;
    }


    @Override
    public final void run() {
        int i = arg;
        switch (kind) {
            case 0:
                ResultRegistry registry = (ResultRegistry) this.target;
                ImmediateResult result = (ImmediateResult) this.payload;
                Object value = result.value;
                // A request code with no matching key drops the result.
                String key = (String) registry.requestCodeToKey.get(i);
                if (key != null) {
                    CallbackEntry entry = (CallbackEntry) registry.keyToCallback.get(key);
                    // With no callback registered for the key, the value is moved out of
                    // pendingResults and stored under its key in parsedPendingResults.
                    if ((entry != null ? entry.callback : null) == null) {
                        registry.pendingResults.remove(key);
                        registry.parsedPendingResults.put(key, value);
                        return;
                    }
                    ResultCallback callback = entry.callback;
                    // The callback fires only if the key was still marked as launched. The removal
                    // means a second delivery for the same launch does nothing.
                    if (registry.launchedKeys.remove(key)) {
                        callback.onResult(value);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ResultRegistry resultRegistry = (ResultRegistry) this.target;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.payload;
                // Wraps the SendIntentException in a result intent with the INTENT_SENDER_REQUEST
                // action, then dispatches it with result code 0 for request code arg.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);
                resultRegistry.dispatchResult(i, 0, intent);
                return;
            case 2:
                ((PayloadForwarder) this.target).receiver.deliver(i, this.payload);
                return;
            case 3:
                ImageEditor imageEditor = (ImageEditor) this.target;
                StickerOverlayView stickerView = (StickerOverlayView) this.payload;
                // Skips the work once the host activity is finishing. The editor's context must be
                // an Activity, or this cast fails.
                if (!((Activity) imageEditor.getContext()).isFinishing()) {
                    Bitmap bitmap = null;
                    Context context = imageEditor.getContext();
                    VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), i, context.getTheme());
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    // A drawable with no positive intrinsic size leaves bitmap null, so no sticker
                    // is added.
                    if (intrinsicHeight > 0 && intrinsicWidth > 0) {
                        // The bitmap is a quarter of the screen width, and its height keeps the
                        // drawable's aspect ratio with a minimum of 1 pixel. For example, a 1080
                        // screen gives a width of 270, and a 48x24 drawable (ratio 2.0) gives a
                        // height of 135.
                        int width = PopupHelper.getScreenWidth() / 4;
                        bitmap = Bitmap.createBitmap(width, Math.max(1, (int) (width / ((intrinsicWidth * 1.0f) / intrinsicHeight))), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                    if (bitmap != null) {
                        ImageStickerViewItem imageStickerViewItem = new ImageStickerViewItem(bitmap, stickerView.getDeleteBitmap(), stickerView.getRotateBitmap(), stickerView.getMeasuredWidth(), stickerView.getMeasuredHeight());
                        StickerViewItem stickerViewItem = stickerView.getCurrentItem();
                        // Hides the help box of the sticker that was current before the new one is
                        // stored.
                        if (stickerViewItem != null) {
                            stickerViewItem.setShowHelpBox(false);
                        }
                        StickerStore itemStore = stickerView.stickerStore;
                        // Takes counter as the key and then increments it, so this path never
                        // reuses an id.
                        itemStore.stickers.put(Integer.valueOf(itemStore.counter), imageStickerViewItem);
                        itemStore.counter++;
                        // Redraws the overlay so the added sticker appears.
                        stickerView.invalidate();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ListenerHolder holder = (ListenerHolder) this.target;
                String text = (String) this.payload;
                // The text is stored into gallery slot arg only while the holder has a listener.
                if ((MainActivityListener) holder.listener != null) {
                    PurchaseState.cache.getInstance().setGalleryItem(i, text);
                    return;
                }
                return;
            default:
                RecorderListener activityHolder = (RecorderListener) this.target;
                String path = (String) this.payload;
                MainActivity mainActivity = activityHolder.activity;
                // The current screen is saved before setDataScreen(8) is called.
                mainActivity.editorFromScreen = mainActivity.currentScreen;
                mainActivity.setDataScreen(8);
                // The screen switch has already happened, so a missing or absent file leaves the
                // editor screen showing without starting a load.
                File file = ParcelUtils.getGalleryFile(mainActivity, path);
                if (file == null || !file.exists()) {
                    return;
                }
                ImageEditor editor = (ImageEditor) ((EditorScreenBinding) mainActivity.screenBinding.editorScreen).imageEditor;
                String absolutePath = file.getAbsolutePath();
                // The reset, galleryIndex and pendingPath are all applied before the new worker
                // thread is created and started.
                editor.reset();
                editor.galleryIndex = i;
                editor.pendingPath = absolutePath;
                Thread thread = editor.loadThread;
                // A load that is still running is interrupted and dropped first, so on this path
                // the editor references only one load thread.
                if (thread != null && thread.isAlive()) {
                    editor.loadThread.interrupt();
                    editor.loadThread = null;
                }
                editor.loadThread = new EditorWorker(editor, 0);
                editor.loadThread.start();
                return;
        }
    }
}
