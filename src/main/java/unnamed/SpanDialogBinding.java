/*
 * Keeps the span count dialog's four views together, so the dialog's listeners can reach them.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the span count dialog (layout dialog_span).
 */
public final class SpanDialogBinding {
    public final FrameLayout root;
    public final ConstraintLayout okButton;
    /**
     * SpanConfirmListener reads this text, trims it and parses it as the column count.
     */
    public final AppCompatEditText spanInput;
    public final ImageView closeButton;

    /**
     * The fields are final and each is set once here.
     */
    public SpanDialogBinding(FrameLayout root, ConstraintLayout okButton, AppCompatEditText spanInput, ImageView closeButton) {
        this.root = root;
        this.okButton = okButton;
        this.spanInput = spanInput;
        this.closeButton = closeButton;
    }
}
