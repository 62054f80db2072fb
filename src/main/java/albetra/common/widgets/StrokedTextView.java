/*
 * Draws a text view's text twice through a StaticLayout rebuilt from the current text on every
 * draw: first as an outline, then filled on top. onMeasure records the width offered by the
 * parent, and onDraw uses it as the layout width. onDraw also shrinks the canvas by the stroke
 * width and centres the text block vertically. Both passes share one lazily created TextPaint,
 * whose style, colour and width change between them. The constructor reads the stroke width and
 * colour from styled attributes.
 */
package albetra.common.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import albetra.hackers_geeks.avatarsmaker.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PaintFactory;

public final class StrokedTextView extends AppCompatTextView {
    
    /**
     * Kotlin Lazy returns the same TextPaint after first access, so settings made in one pass
     * carry over to the next pass and to the next draw.
     */
    public final Lazy paintHolder;
    
    public float strokeWidth = 4.0f;
    
    public ColorStateList strokeColor = ColorStateList.valueOf(Color.RED);
    
    public StaticLayout staticLayout;
    
    /**
     * Holds the size from the last width spec, not the final measured width. It stays 0 until the
     * first onMeasure.
     */
    public int measuredWidth;
    
    private final TextPaint getStaticLayoutPaint() {
        Lazy holder = this.paintHolder;
        return (TextPaint)holder.getValue();
    }
    
    /**
     * The array holds a single state. Pressed wins over selected, and anything else is looked up
     * as enabled.
     */
    private final int[] getState() {
        return new int[]{this.isPressed() ? android.R.attr.state_pressed : (this.isSelected() ? android.R.attr.state_selected : android.R.attr.state_enabled)};
    }
    
    /**
     * Shrinks the width by the stroke width, and the multiply and divide by 100 cancel out. For a
     * 200-pixel view and stroke 4 the factor is 196 / 200 = 0.98.
     */
    private final float getScaleOffsetX() {
        return (float)(this.getWidth() - this.strokeWidth) * (float)100 / (float)this.getWidth() / (float)100;
    }
    
    private final float getScaleOffsetY() {
        return (float)(this.getHeight() - this.strokeWidth) * (float)100 / (float)this.getHeight() / (float)100;
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        final ColorStateList stroke = this.strokeColor;
        final float width = this.strokeWidth;
        int gravity = this.getGravity();
        Layout.Alignment alignment;
        // The whole gravity value is compared, so only Gravity.END or Gravity.CENTER on their own
        // change the alignment. Combined values such as END with CENTER_VERTICAL fall to
        // ALIGN_NORMAL.
        switch(gravity) {
            case Gravity.END:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case Gravity.CENTER:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            default:
                alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        // super.onDraw is never called, so the only text shown is what these two passes draw.
        StaticLayout built = StaticLayout.Builder.obtain(this.getText(), 0, this.getText().length(), this.getStaticLayoutPaint(), this.measuredWidth).setLineSpacing(this.getLineSpacingExtra(), this.getLineSpacingMultiplier()).setAlignment(alignment).build();
        this.staticLayout = built;
        // Restoring in finally keeps the scale and translation out of later drawing on this
        // canvas, even when a draw throws.
        int saveCount = canvas.save();
        try {
            // The scale is about the top-left corner, so the shrunk content leaves free space at
            // the right and bottom.
            canvas.scale(this.getScaleOffsetX(), this.getScaleOffsetY());
            // The view's height, not the canvas's: a software canvas can be the whole window.
            float centerY = this.getHeight();
            StaticLayout layout = this.staticLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("staticLayout");
                throw null;
            }
            int layoutHeight = layout.getHeight();
            centerY /= 2.0F;
            // The translation comes after the scale, so its offsets are scaled too. With height
            // 100, layout height 40, top padding 0 and stroke 4, the shift is (2, 30) in scaled
            // units, about (1.92, 28.8) pixels at factor 0.96.
            canvas.translate(width / 2f, centerY - (float)layoutHeight / 2.0f + this.getPaddingTop());
            // First pass draws the outline, second pass fills the text on top of it.
            TextPaint strokePaint = this.getStaticLayoutPaint();
            strokePaint.setStyle(Paint.Style.STROKE);
            // When no entry matches the state, the list's default colour is used.
            strokePaint.setColor(stroke.getColorForState(this.getState(), stroke.getDefaultColor()));
            strokePaint.setStrokeWidth(width);
            layout = this.staticLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("staticLayout");
                throw null;
            }
            layout.draw(canvas);
            TextPaint fillPaint = this.getStaticLayoutPaint();
            // The fill pass reuses the same paint, so it must switch back to FILL after the stroke
            // pass left it in STROKE.
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(this.getTextColors().getColorForState(this.getState(), this.getTextColors().getDefaultColor()));
            layout = this.staticLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("staticLayout");
                throw null;
            }
            layout.draw(canvas);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value is stored before super.onMeasure so it is ready for the next onDraw.
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public StrokedTextView(Context context, AttributeSet attrs, int flags, int marker) {
        // Bit 2 of flags means no attribute set is used.
        super(context, (flags & 2) != 0 ? null : attrs, android.R.attr.textViewStyle);
        if ((flags & 2) != 0) {
            attrs = null;
        }
        this.paintHolder = LazyKt.lazy(new PaintFactory(2, this));
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.StrokedTextView);
        // Attribute index 1 gives the stroke width in pixels, or 4 when unset.
        this.strokeWidth = (float)a.getDimensionPixelSize(1, 4);
        // Index 0 may hold a colour state list. When it does not, a plain colour, red by default,
        // is wrapped in a single-colour list.
        ColorStateList ctStrokeColor = a.getColorStateList(0);
        if (ctStrokeColor == null) {
            ctStrokeColor = ColorStateList.valueOf(a.getColor(0, Color.RED));
        }
        
        this.strokeColor = ctStrokeColor;
        // The typed array is recycled only after both values are read.
        a.recycle();
        // Colour 0 is fully transparent.
        this.setShadowLayer(this.getTextSize(), (float)0, (float)0, 0);
    }
    
    public StrokedTextView(Context context, AttributeSet attrs) {
        // Flags 4 leaves bit 2 clear, so the given attributes are read.
        this(context, attrs, 4, 0);
    }
    
    public StrokedTextView(Context context) {
        // Flags 6 sets bit 2, so no attribute set is used.
        this(context, null, 6, 0);
    }
}
