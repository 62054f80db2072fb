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

    public ImageStickerViewItem(Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3, int i, int i2) {
        super(bitmap2, bitmap3, i, i2);
        this.bitmap = bitmap;
        setScale(calculateDefaultScale());
    }

    private final float calculateDefaultScale() {
        // Makes the drawn width a quarter of the short side, e.g. 1080 * 0.25 / 540 px bitmap =
        // scale 0.5, giving 270 px.
        return (PopupHelper.getShortSide() * 0.25F) / ((float) this.bitmap.getWidth());
    }

    @Override
    public void draw(Canvas canvas, Context context, Bitmap bitmap, Bitmap bitmap2) {
        BitmapDrawable drawSticker = drawSticker(context);
        // Half the button size, so each button ends up centered on a help box corner.
        int width = ((int) getDeleteDstRect().width()) >> 1;
        // Place the delete button on the top-left and the rotate button on the bottom-right corner
        // of the unrotated box, then rotate both about the box center so they follow the sticker.
        getDeleteDstRect().offsetTo((float) (getHelpBoxRect().left - width), (float) (getHelpBoxRect().top - width));
        getRotateDstRect().offsetTo((float) (getHelpBoxRect().right - width), (float) (getHelpBoxRect().bottom - width));
        RectRotator.rotateRect(getDeleteDstRect(), (float) getHelpBoxRect().centerX(), (float) getHelpBoxRect().centerY(), getRotateAngle());
        RectRotator.rotateRect(getRotateDstRect(), (float) getHelpBoxRect().centerX(), (float) getHelpBoxRect().centerY(), getRotateAngle());
        float rotateAngle = getRotateAngle();
        float centerX = (float) getHelpBoxRect().centerX();
        float centerY = (float) getHelpBoxRect().centerY();
        // Save and restore so the rotation applies only to the sticker and its outline, even if
        // drawing throws.
        int save = canvas.save();
        canvas.rotate(rotateAngle, centerX, centerY);
        try {
            if (drawSticker != null) {
                drawSticker.draw(canvas);
            }
            if (isShowHelpBox()) {
                canvas.drawRoundRect(new RectF(getHelpBoxRect()), 10.0F, 10.0F, getHelpBoxPaint());
            }
        } finally {
            canvas.restoreToCount(save);
        }
        // The buttons are drawn unrotated; their rects were already rotated above
        if (isShowHelpBox()) {
            canvas.drawBitmap(bitmap, getDeleteSrcRect(), getDeleteDstRect(), null);
            canvas.drawBitmap(bitmap2, getRotateSrcRect(), getRotateDstRect(), null);
        }
    }

    @Override
    public BitmapDrawable drawSticker(Context context) {
        // A recycled bitmap cannot be drawn; draw then skips the sticker, and stickerRect and
        // helpBoxRect keep their previous values.
        if (this.bitmap.isRecycled()) {
            return null;
        }
        getStickerRect().set(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        Rect stickerRect = getStickerRect();
        float scale = getScale();
        float width = (float) stickerRect.width();
        float height = (float) stickerRect.height();
        int i = stickerRect.left;
        // Grows the rect equally on each side around the bitmap's own center, e.g. width 200 at
        // scale 1.5 moves each edge out 50, giving 300. Truncation to int can lose a pixel.
        int i2 = (int) ((scale * width - width) / 2.0F);
        stickerRect.left = i - i2;
        int i3 = stickerRect.top;
        int i4 = (int) ((scale * height - height) / 2.0F);
        stickerRect.top = i3 - i4;
        stickerRect.right += i2;
        stickerRect.bottom += i4;
        getStickerRect().offset(getPosX(), getPosY());
        getHelpBoxRect().set(getStickerRect());
        Bitmap bitmap = this.bitmap;
        Resources resources = context.getResources();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
        // Inset by DEFAULT_PADDING so the image sits inside the help box outline.
        bitmapDrawable.setBounds(
                getHelpBoxRect().left + 12,
                getHelpBoxRect().top + 12,
                getHelpBoxRect().right - 12,
                getHelpBoxRect().bottom - 12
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
