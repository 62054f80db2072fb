/*
 * Base state for a sticker that can be moved, scaled and rotated on a view: position, scale, angle
 * in degrees, the sticker and help-box rects, and the delete and rotate button rects with the
 * outline paint. A subclass's drawSticker and draw fill helpBoxRect and place the button rects.
 * updateRotateAndScale then reads the rotate button's centre and the box centre from that last
 * draw, so its results depend on it. updatePos and the setters only change state that the next
 * draw reads.
 */
package albetra.image_editor.model;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PopupHelper;

public abstract class StickerViewItem {

    /**
     * Fraction of a screen side used for each button's width and height.
     */
    public static final float BUTTON_SCALE_MODIFIER = 0.06F;
    public static final int DEFAULT_PADDING = 12;

    public static final int HELP_BOX_PAINT_STROKE_COLOR = -1;

    public static final float HELP_BOX_PAINT_STROKE_WIDTH = 6.0F;

    /**
     * Smallest help-box width, in pixels, that a scale step may leave behind.
     */
    public static final int MIN_STICKER_SIZE = 70;

    protected static final Companion Companion = new Companion(null);
    private float rotateAngle;
    private final Rect stickerRect;
    private final Rect deleteSrcRect;
    private final Rect rotateSrcRect;
    private float scale;
    private final Rect helpBoxRect;
    private final RectF deleteDstRect;
    private final RectF rotateDstRect;
    private boolean isShowHelpBox;
    private int posX;
    private int posY;
    private final Paint helpBoxPaint;

    /**
     * Needs non-null button bitmaps, whose full sizes become the source rects. The destination
     * rects start as button-sized squares at the origin and are moved only in draw. The sticker
     * starts at the view centre, so a 1080 × 1920 view gives (540, 960).
     */
    public StickerViewItem(Bitmap deleteBitmap, Bitmap rotateBitmap, int viewWidth, int viewHeight) {
        this.stickerRect = new Rect();
        this.deleteSrcRect = new Rect();
        this.rotateSrcRect = new Rect();
        this.scale = 1.0F;
        this.helpBoxRect = new Rect();
        this.deleteDstRect = new RectF();
        this.rotateDstRect = new RectF();
        this.isShowHelpBox = true;
        int buttonSize = calculateButtonSize();
        this.posX = viewWidth / 2;
        this.posY = viewHeight / 2;
        this.deleteSrcRect.set(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
        this.rotateSrcRect.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        this.deleteDstRect.set(0.0F, 0.0F, buttonSize, buttonSize);
        this.rotateDstRect.set(0.0F, 0.0F, buttonSize, buttonSize);
        Paint paint = new Paint();
        // As an ARGB color int, -1 is opaque white, and the stroke style paints only the outline.
        paint.setColor(HELP_BOX_PAINT_STROKE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(HELP_BOX_PAINT_STROKE_WIDTH);
        this.helpBoxPaint = paint;
    }

    /**
     * Portrait uses the short side and any other orientation uses the long side; the result is
     * multiplied by 0.06 and truncated, so a 1080 side gives 64.
     */
    private final int calculateButtonSize() {
        float side;
        // The orientation is read from the system configuration.
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            side = PopupHelper.getShortSide();
        } else {
            side = PopupHelper.getLongSide();
        }
        return (int) (side * BUTTON_SCALE_MODIFIER);
    }

    public abstract void draw(Canvas canvas, Context context, Bitmap deleteBitmap, Bitmap rotateBitmap);

    public abstract BitmapDrawable drawSticker(Context context);

    public final RectF getDeleteDstRect() {
        return this.deleteDstRect;
    }

    public final Rect getDeleteSrcRect() {
        return this.deleteSrcRect;
    }

    public final Paint getHelpBoxPaint() {
        return this.helpBoxPaint;
    }

    public final Rect getHelpBoxRect() {
        return this.helpBoxRect;
    }

    public final int getPosX() {
        return this.posX;
    }

    public final int getPosY() {
        return this.posY;
    }

    public final float getRotateAngle() {
        return this.rotateAngle;
    }

    public final RectF getRotateDstRect() {
        return this.rotateDstRect;
    }

    public final Rect getRotateSrcRect() {
        return this.rotateSrcRect;
    }

    public final float getScale() {
        return this.scale;
    }

    public final Rect getStickerRect() {
        return this.stickerRect;
    }

    public final boolean isShowHelpBox() {
        return this.isShowHelpBox;
    }

    public final void setPosX(int posX) {
        this.posX = posX;
    }

    public final void setPosY(int posY) {
        this.posY = posY;
    }

    public final void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setShowHelpBox(boolean showHelpBox) {
        this.isShowHelpBox = showHelpBox;
    }

    /**
     * Each delta is cut to an int before it is added, so a move of 0.7 pixels changes nothing.
     */
    public final void updatePos(float dx, float dy) {
        this.posX = ((int) dx) + this.posX;
        this.posY = ((int) dy) + this.posY;
    }

    /**
     * dx and dy are how far the rotate button was dragged, with the box centre as the pivot. Scale
     * changes by the ratio of the pivot-to-button distances after and before the drag, and the
     * angle changes by the signed angle between those two vectors.
     */
    public final void updateRotateAndScale(float dx, float dy) {
        float angleDelta;
        float helpBoxCenterX = (float) this.helpBoxRect.centerX();
        float helpBoxCenterY = (float) this.helpBoxRect.centerY();
        float rotateHandleCenterX = this.rotateDstRect.centerX();
        float rotateHandleCenterY = this.rotateDstRect.centerY();
        float prevDx = rotateHandleCenterX - helpBoxCenterX;
        float prevDy = rotateHandleCenterY - helpBoxCenterY;
        float currentDx = (rotateHandleCenterX + dx) - helpBoxCenterX;
        float currentDy = (rotateHandleCenterY + dy) - helpBoxCenterY;
        float prevLength = (float) Math.sqrt((double) ((prevDx * prevDx) + (prevDy * prevDy)));
        float currentLength = (float) Math.sqrt((double) ((currentDx * currentDx) + (currentDy * currentDy)));
        // For example, a button at (30, 40) from the centre dragged by (15, 20) gives lengths 50
        // and 75, so the scale grows by 1.5.
        this.scale *= currentLength / prevLength;
        // helpBoxRect is drawn at the old scale, so only this step's factor is applied to its width.
        float calculatedSize = this.helpBoxRect.width() * (currentLength / prevLength);
        // A 100-wide box shrunk by a factor of 0.6 would be 60, which is under 70, so the step is
        // dropped and the angle is left unchanged as well.
        if (calculatedSize < MIN_STICKER_SIZE) {
            // Undoes this step, so the sticker keeps its last size.
            this.scale /= currentLength / prevLength;
            return;
        }
        float dotProduct = (prevDx * currentDx) + (prevDy * currentDy);
        float denominator = prevLength * currentLength;
        // Float rounding can push the cosine just past ±1, where acos would return NaN, so that
        // case counts as no turn.
        if (dotProduct / denominator > 1 || dotProduct / denominator < -1) {
            angleDelta = 0.0F;
        } else {
            // For example, going from (1, 0) to (0, 1) gives a cosine of 0, so acos gives 90
            // degrees; the cross product of 1 is positive, so the angle grows by 90.
            float radians = (float) Math.acos((double) (dotProduct / denominator));
            // The sign of the cross product gives the rotation direction
            if (((prevDx * currentDy) - (currentDx * prevDy)) > 0.0F) {
                angleDelta = 1.0F;
            } else {
                angleDelta = -1.0F;
            }
            angleDelta = ((float) Math.toDegrees(radians)) * angleDelta;
        }
        // The angle accumulates without being wrapped into the 0 to 360 range.
        this.rotateAngle += angleDelta;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
