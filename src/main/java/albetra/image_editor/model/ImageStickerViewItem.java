/*
 * Draws a bitmap as a sticker with a help box and two corner buttons. The constructor sets the
 * starting scale from the screen's short side. Each draw calls drawSticker to rebuild stickerRect
 * and helpBoxRect from the bitmap size, scale and position. It then places and rotates the button
 * rects, paints the sticker and box on a rotated canvas, and paints the buttons on the plain one.
 */
package albetra.image_editor.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PopupHelper;
import unnamed.RectRotator;

public final class ImageStickerViewItem extends StickerViewItem {

    public static final Companion Companion = new Companion(null);

    public static final float HELP_BOX_RADIUS = 10.0F;
    public static final float SCALE_MODIFIER = 0.25F;
    private final Bitmap bitmap;

    public ImageStickerViewItem(Bitmap bitmap, Bitmap deleteBitmap, Bitmap rotateBitmap, int viewWidth, int viewHeight) {
        super(deleteBitmap, rotateBitmap, viewWidth, viewHeight);
        this.bitmap = bitmap;
        setScale(calculateDefaultScale());
    }

    /**
     * With a short side of 1080 and a 540-wide bitmap, 1080 × 0.25 / 540 = 0.5, so the help box
     * comes out 270 wide, a quarter of that side.
     */
    private final float calculateDefaultScale() {
        return (PopupHelper.getShortSide() * SCALE_MODIFIER) / this.bitmap.getWidth();
    }

    @Override
    public void draw(Canvas canvas, Context context, Bitmap deleteBitmap, Bitmap rotateBitmap) {
        BitmapDrawable drawSticker = drawSticker(context);
        // This is half a button side, so each button is centred on a box corner: delete on the
        // top-left and rotate on the bottom-right.
        int width = ((int) getDeleteDstRect().width()) >> 1;
        getDeleteDstRect().offsetTo((float) (getHelpBoxRect().left - width), (float) (getHelpBoxRect().top - width));
        getRotateDstRect().offsetTo((float) (getHelpBoxRect().right - width), (float) (getHelpBoxRect().bottom - width));
        // Moves each button rect around the box centre by the sticker angle, so it lands on the
        // corner as that corner appears after the canvas rotation.
        RectRotator.rotateRect(getDeleteDstRect(), (float) getHelpBoxRect().centerX(), (float) getHelpBoxRect().centerY(), getRotateAngle());
        RectRotator.rotateRect(getRotateDstRect(), (float) getHelpBoxRect().centerX(), (float) getHelpBoxRect().centerY(), getRotateAngle());
        float rotateAngle = getRotateAngle();
        float centerX = (float) getHelpBoxRect().centerX();
        float centerY = (float) getHelpBoxRect().centerY();
        // Restoring in finally keeps the rotation out of the button drawing, even if drawing the
        // sticker throws.
        int save = canvas.save();
        canvas.rotate(rotateAngle, centerX, centerY);
        try {
            if (drawSticker != null) {
                drawSticker.draw(canvas);
            }
            if (isShowHelpBox()) {
                canvas.drawRoundRect(new RectF(getHelpBoxRect()), HELP_BOX_RADIUS, HELP_BOX_RADIUS, getHelpBoxPaint());
            }
        } finally {
            canvas.restoreToCount(save);
        }
        // The buttons are drawn unrotated; their rects were already rotated above
        if (isShowHelpBox()) {
            canvas.drawBitmap(deleteBitmap, getDeleteSrcRect(), getDeleteDstRect(), null);
            canvas.drawBitmap(rotateBitmap, getRotateSrcRect(), getRotateDstRect(), null);
        }
    }

    /**
     * Returns null for a recycled bitmap without touching the rects, so draw then places the
     * buttons from the rects of the last successful call.
     */
    @Override
    public BitmapDrawable drawSticker(Context context) {
        if (this.bitmap.isRecycled()) {
            return null;
        }
        getStickerRect().set(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        Rect stickerRect = getStickerRect();
        float scale = getScale();
        float width = (float) stickerRect.width();
        float height = (float) stickerRect.height();
        int left = stickerRect.left;
        // Each side grows by half the extra size: width 200 at scale 1.5 gives (300 − 200) / 2 =
        // 50, so left becomes −50 and right becomes 250.
        int growX = (int) ((scale * width - width) / 2.0F);
        stickerRect.left = left - growX;
        int top = stickerRect.top;
        int growY = (int) ((scale * height - height) / 2.0F);
        stickerRect.top = top - growY;
        stickerRect.right += growX;
        stickerRect.bottom += growY;
        // Puts the unscaled bitmap's top-left at (posX, posY), and scaling spreads evenly around
        // that bitmap's centre.
        getStickerRect().offset(getPosX(), getPosY());
        getHelpBoxRect().set(getStickerRect());
        Bitmap bitmap = this.bitmap;
        Resources resources = context.getResources();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
        // Insets the image by 12 pixels inside the help box on every side.
        bitmapDrawable.setBounds(
                getHelpBoxRect().left + DEFAULT_PADDING,
                getHelpBoxRect().top + DEFAULT_PADDING,
                getHelpBoxRect().right - DEFAULT_PADDING,
                getHelpBoxRect().bottom - DEFAULT_PADDING
        );
        return bitmapDrawable;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
