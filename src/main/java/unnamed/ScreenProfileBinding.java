/*
 * Holds the Profile screen's views as final references that the constructor sets once and nothing
 * changes afterwards. The constructor takes all 24 views in the same order as the fields are
 * declared, so whoever builds the binding must supply every view in that exact order.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the Profile screen (layout screen_profile).
 */
public final class ScreenProfileBinding {
    /**
     * The four donate tiers are declared in 10, 1, 20, 5 order; their counter and price TextViews
     * further down follow the same order.
     */
    public final ConstraintLayout donate10Button;
    public final ConstraintLayout donate1Button;
    public final ConstraintLayout donate20Button;
    public final ConstraintLayout donate5Button;
    public final LinearLayout buyButton;
    public final ImageView backButton;
    public final LinearLayout premiumButton;
    public final ImageView recordButton;
    public final ImageView editAvatarFrame;
    public final LinearLayout emptyGallery;
    public final RecyclerView galleryList;
    /**
     * Each donateN tier pairs a counter text and a price text with the donateN button above.
     */
    public final TextView donate10Counter;
    public final TextView donate10Price;
    public final TextView donate1Counter;
    public final TextView donate1Price;
    public final TextView donate20Counter;
    public final TextView donate20Price;
    public final TextView donate5Counter;
    public final TextView donate5Price;
    public final TextView buyText;
    public final TextView featuresTitle;
    public final TextView statusText;
    public final TextView statusThanks;
    public final TextView statusTitle;

    /**
     * Parameters follow field order, and many share a type (four ConstraintLayouts, several
     * LinearLayouts and ImageViews, thirteen TextViews). Swapping two same-typed arguments still
     * compiles but wires the wrong view to that field.
     */
    public ScreenProfileBinding(ConstraintLayout donate10Button, ConstraintLayout donate1Button,
            ConstraintLayout donate20Button, ConstraintLayout donate5Button, LinearLayout buyButton,
            ImageView backButton, LinearLayout premiumButton, ImageView recordButton, ImageView editAvatarFrame,
            LinearLayout emptyGallery, RecyclerView galleryList, TextView donate10Counter, TextView donate10Price,
            TextView donate1Counter, TextView donate1Price, TextView donate20Counter, TextView donate20Price,
            TextView donate5Counter, TextView donate5Price, TextView buyText, TextView featuresTitle,
            TextView statusText, TextView statusThanks, TextView statusTitle) {
        // Each line only stores the passed reference; nothing here checks for null, so a missing
        // view shows up only when that field is used.
        this.donate10Button = donate10Button;
        this.donate1Button = donate1Button;
        this.donate20Button = donate20Button;
        this.donate5Button = donate5Button;
        this.buyButton = buyButton;
        this.backButton = backButton;
        this.premiumButton = premiumButton;
        this.recordButton = recordButton;
        this.editAvatarFrame = editAvatarFrame;
        this.emptyGallery = emptyGallery;
        this.galleryList = galleryList;
        this.donate10Counter = donate10Counter;
        this.donate10Price = donate10Price;
        this.donate1Counter = donate1Counter;
        this.donate1Price = donate1Price;
        this.donate20Counter = donate20Counter;
        this.donate20Price = donate20Price;
        this.donate5Counter = donate5Counter;
        this.donate5Price = donate5Price;
        this.buyText = buyText;
        this.featuresTitle = featuresTitle;
        this.statusText = statusText;
        this.statusThanks = statusThanks;
        this.statusTitle = statusTitle;
    }
}
