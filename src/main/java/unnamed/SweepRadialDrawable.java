/*
 * Draws a color wheel into its bounds; draw never paints the bitmap given to the constructor. A
 * circle filled with a sweep gradient is drawn first, then a circle with a radial gradient over
 * the same area. Both shaders are rebuilt on every draw from the current bounds, so resizing needs
 * no extra step.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;

public final class SweepRadialDrawable extends BitmapDrawable {

    /**
     * Anti-aliased, which smooths the circle edges.
     */
    public final Paint radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sweepPaint;


    public SweepRadialDrawable(Resources res, Bitmap bmp) {
        super(res, bmp);
        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    public final void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        float centerX = width * 0.5f;
        float centerY = height * 0.5f;
        // The radius is half the shorter side, so the circle fits inside the bounds: 200x100 gives
        // center (100,50) and radius 50.
        float radius = Math.min(width, height) * 0.5f;
        int[] colors = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
        // The seven stops sit about a sixth of a turn apart, with red at both ends so the wheel
        // shows no seam.
        float[] positions = {0.0f, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f};
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, positions);
        sweepPaint.setShader(sweepGradient);
        // The radial gradient spans the same circle and is drawn second, on top of the sweep.
        RadialGradient radialGradient = new RadialGradient(centerX, centerY, radius, -1, 16777215, Shader.TileMode.CLAMP);
        radialPaint.setShader(radialGradient);
        canvas.drawCircle(centerX, centerY, radius, sweepPaint);
        canvas.drawCircle(centerX, centerY, radius, radialPaint);
    }


    @Override
    public final int getOpacity() {
        // The corners around the circle and the faded wash let the layer below show through.
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    public final void setAlpha(int alpha) {
        // The alpha, and the color filter below, apply only to the sweep paint; the radial paint
        // keeps its own settings.
        sweepPaint.setAlpha(alpha);
    }


    @Override
    public final void setColorFilter(ColorFilter cf) {
        sweepPaint.setColorFilter(cf);
    }
}
