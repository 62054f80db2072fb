package unnamed;

import android.text.TextPaint;

import albetra.common.widgets.StrokedTextView;

import kotlin.jvm.functions.Function0;

/**
 * Creates StrokedTextView's own paint (kind 2), lazily: a copy of the view's text paint, so size and typeface
 * match.
 */
public final class PaintFactory implements Function0<TextPaint> {
    public final int kind;
    public final StrokedTextView view;

    public PaintFactory(int kind, StrokedTextView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public TextPaint invoke() {
        return new TextPaint(view.getPaint());
    }
}
