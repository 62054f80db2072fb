package unnamed;

import android.graphics.RectF;

/**
 * Moves a rect so that its centre turns around (cx, cy) by the given degrees (clockwise on screen, as
 * Canvas.rotate); its size stays.
 */
public final class RectRotator {
    private RectRotator() {
    }

    public static void rotateRect(RectF rect, float cx, float cy, float degrees) {
        double radians = Math.toRadians(degrees);
        float x = rect.centerX() - cx;
        float y = rect.centerY() - cy;
        float newX = (float) (x * Math.cos(radians) - y * Math.sin(radians)) + cx;
        float newY = (float) (x * Math.sin(radians) + y * Math.cos(radians)) + cy;
        rect.offset(newX - rect.centerX(), newY - rect.centerY());
    }
}
