/*
 * Touch handling is a small state machine. ACTION_DOWN picks a touch mode and the sticker it acts
 * on, ACTION_MOVE applies the finger's movement since the last event, and ACTION_UP/CANCEL ends
 * the gesture. currentItem, touchMode and lastX/lastY carry that state between events.
 * stickerStore and the two button bitmaps are public or exposed so StickerMergeThread can draw the
 * same stickers into the image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.model.StickerViewItem;

/**
 * Sticker layer of the image editor (tag TAG_IMAGE_STICKER_VIEW). Draws the stickers of stickerStore; the
 * current one shows its help box with a delete button (top-left) and a rotate/scale button (bottom-right).
 * Dragging a sticker moves it, dragging the rotate button turns and scales it, tapping delete removes it.
 */
public final class StickerOverlayView extends View {
    /**
     * The current gesture's mode: NONE ignores moves, MOVE drags the sticker, ROTATE turns and
     * scales it.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_ROTATE = 2;

    public final StickerStore stickerStore = new StickerStore();
    private final Bitmap deleteBitmap;
    private final Bitmap rotateBitmap;
    /**
     * The sticker the current gesture acts on. This differs from getCurrentItem(), which finds the
     * one showing its help box.
     */
    private StickerViewItem currentItem;
    private int touchMode = TOUCH_NONE;
    /**
     * Finger position at the previous event, so each move passes only the delta since then.
     */
    private float lastX;
    private float lastY;

    public StickerOverlayView(Context context) {
        super(context);
        // Both button bitmaps are decoded once per view and reused by every sticker's draw.
        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete);
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate);
    }

    public final Bitmap getDeleteBitmap() {
        return deleteBitmap;
    }

    public final Bitmap getRotateBitmap() {
        return rotateBitmap;
    }

    /**
     * The sticker showing its help box, or null.
     */
    public final StickerViewItem getCurrentItem() {
        // If several stickers show help boxes, the first in the store's iteration order wins.
        for (StickerViewItem item : stickerStore.stickers.values()) {
            if (item.isShowHelpBox()) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerViewItem item : stickerStore.stickers.values()) {
            item.draw(canvas, getContext(), deleteBitmap, rotateBitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each down so a new gesture never continues on the previous sticker.
                touchMode = TOUCH_NONE;
                currentItem = null;
                StickerViewItem selected = getCurrentItem();
                // Delete is tested first, and only on the sticker already showing its help box; a
                // hit removes it and ends the down without selecting anything.
                if (selected != null && selected.getDeleteDstRect().contains(x, y)) {
                    removeItem(selected);
                    invalidate();
                    return true;
                }
                // The rotate button keeps the same sticker current, and the help boxes stay as
                // they are.
                if (selected != null && selected.getRotateDstRect().contains(x, y)) {
                    currentItem = selected;
                    touchMode = TOUCH_ROTATE;
                } else {
                    // The topmost sticker under the finger (tested in its own, unrotated frame) becomes current.
                    ArrayList<StickerViewItem> items = new ArrayList<>(stickerStore.stickers.values());
                    // onDraw paints in iteration order, so the last sticker is on top; scanning
                    // backwards picks the topmost hit.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        StickerViewItem item = items.get(i);
                        float[] point = {x, y};
                        Matrix unrotate = new Matrix();
                        // The touch point is turned by minus the sticker's angle around its box
                        // centre. For example, with centre (100,100) and angle 90, the touch
                        // (100,150) maps to (150,100).
                        unrotate.setRotate(-item.getRotateAngle(), item.getHelpBoxRect().centerX(),
                                item.getHelpBoxRect().centerY());
                        unrotate.mapPoints(point);
                        if (item.getHelpBoxRect().contains((int) point[0], (int) point[1])) {
                            currentItem = item;
                            touchMode = TOUCH_MOVE;
                            break;
                        }
                    }
                    // Only the hit sticker shows its help box. A tap on empty space clears them
                    // all, and currentItem stays null.
                    for (StickerViewItem item : items) {
                        item.setShowHelpBox(item == currentItem);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // With no current sticker, moves change nothing.
                if (currentItem != null) {
                    if (touchMode == TOUCH_MOVE) {
                        currentItem.updatePos(x - lastX, y - lastY);
                    } else if (touchMode == TOUCH_ROTATE) {
                        currentItem.updateRotateAndScale(x - lastX, y - lastY);
                    }
                    // Updating after each move keeps the deltas incremental rather than measured
                    // from the down.
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The help box stays visible after lifting the finger; only the mode ends.
                touchMode = TOUCH_NONE;
                return true;
            default:
                // Every event is consumed, so this view keeps the whole gesture.
                return true;
        }
    }

    private void removeItem(StickerViewItem item) {
        // Matches by identity; a sticker not in the store leaves it unchanged.
        Integer key = null;
        for (Map.Entry<Integer, StickerViewItem> entry : stickerStore.stickers.entrySet()) {
            if (entry.getValue() == item) {
                key = entry.getKey();
            }
        }
        if (key != null) {
            stickerStore.stickers.remove(key);
        }
    }
}
