/*
 * Builds the profile screen: inflates its layout, looks up every required child view, throwing if
 * one is absent, and keeps the useful ones in a ScreenProfileBinding. Clicks are routed to small
 * listener objects that receive this screen and an action code. Donation counters, premium status
 * and the saved gallery are read from the PurchaseState.cache instance once at construction, and
 * updateDonateCounters and updatePremiumStatus can be called again later to refresh them. A
 * ProfileDataObserver on the activity-scoped view model's purchaseState also receives this screen,
 * and show and hide only toggle the record button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import java.util.ArrayList;

public final class ProfileScreen extends BaseScreenView {

    /**
     * Holds every view the methods below touch; filled once in the constructor from the inflated
     * layout.
     */
    public final ScreenProfileBinding binding;
    /**
     * Its items list is edited in place and each change is reported through its notifier.
     */
    public final GalleryAdapter adapter;
    public ProfileScreenListener listener;

    public ProfileScreen(MainActivity activity) {
        super(activity, null, 0);

        // Obtenemos una referencia al layout que se usará como vista
        View view = LayoutInflater.from(activity).inflate(R.layout.screen_profile, this, false);
        // Inflating with attachToRoot false returns the layout root itself, which is added here by
        // hand; the cast to LinearLayout further down depends on that root.
        addView(view);

        // Obtenemos una referencia a las distintas vistas del layout
        ConstraintLayout donate10Button = (ConstraintLayout) requireView(view, R.id.btn_donate_10_dollars);
        ConstraintLayout donate1Button = (ConstraintLayout) requireView(view, R.id.btn_donate_1_dollar);
        ConstraintLayout donate20Button = (ConstraintLayout) requireView(view, R.id.btn_donate_20_dollars);
        ConstraintLayout donate5Button = (ConstraintLayout) requireView(view, R.id.btn_donate_5_dollars);
        LinearLayout buyButton = (LinearLayout) requireView(view, R.id.btn_profile_buy);
        ImageView backButton = (ImageView) requireView(view, R.id.btn_profile_toolbar_back);
        LinearLayout premiumButton = (LinearLayout) requireView(view, R.id.btn_profile_toolbar_premium);
        ImageView recordButton = (ImageView) requireView(view, R.id.btn_screen_record_profile);
        // These results are discarded; the calls only require the views to exist.
        requireView(view, R.id.donate_10_dollars_title);
        requireView(view, R.id.donate_1_dollar_title);
        requireView(view, R.id.donate_20_dollars_title);
        requireView(view, R.id.donate_5_dollars_title);
        requireView(view, R.id.iv_donate_20_dollars_price);
        ImageView editAvatarFrame = (ImageView) requireView(view, R.id.iv_edit_avatar_frame);
        requireView(view, R.id.iv_profile_buy);
        requireView(view, R.id.profile_desc);
        LinearLayout emptyGallery = (LinearLayout) requireView(view, R.id.profile_empty_gallery);
        RecyclerView galleryList = (RecyclerView) requireView(view, R.id.rv_profile_gallery);
        TextView donate10Counter = (TextView) requireView(view, R.id.tv_donate_10_dollars_counter);
        TextView donate10Price = (TextView) requireView(view, R.id.tv_donate_10_dollars_price);
        TextView donate1Counter = (TextView) requireView(view, R.id.tv_donate_1_dollar_counter);
        TextView donate1Price = (TextView) requireView(view, R.id.tv_donate_1_dollar_price);
        TextView donate20Counter = (TextView) requireView(view, R.id.tv_donate_20_dollars_counter);
        TextView donate20Price = (TextView) requireView(view, R.id.tv_donate_20_dollars_price);
        TextView donate5Counter = (TextView) requireView(view, R.id.tv_donate_5_dollars_counter);
        TextView donate5Price = (TextView) requireView(view, R.id.tv_donate_5_dollars_price);
        TextView buyText = (TextView) requireView(view, R.id.tv_profile_buy);
        TextView featuresTitle = (TextView) requireView(view, R.id.tv_profile_desc_features_title);
        TextView statusText = (TextView) requireView(view, R.id.tv_profile_desc_status);
        TextView statusThanks = (TextView) requireView(view, R.id.tv_profile_desc_status_thanks);
        TextView statusTitle = (TextView) requireView(view, R.id.tv_profile_desc_status_title);
        requireView(view, R.id.tv_profile_feature_1);
        requireView(view, R.id.tv_profile_feature_2);
        requireView(view, R.id.tv_profile_feature_3);

        // La raíz del layout ha de ser un LinearLayout
        LinearLayout rootLayout = (LinearLayout) view;
        // Arguments are positional, so swapping two of the same type, such as the many TextViews,
        // would compile and wire the wrong view.
        this.binding = new ScreenProfileBinding(donate10Button, donate1Button, donate20Button,
                donate5Button, buyButton, backButton, premiumButton, recordButton,
                editAvatarFrame, emptyGallery, galleryList, donate10Counter, donate10Price,
                donate1Counter, donate1Price, donate20Counter, donate20Price, donate5Counter,
                donate5Price, buyText, featuresTitle, statusText, statusThanks,
                statusTitle);

        // Instanciamos el objeto que será usado como adaptador para la galería
        this.adapter = new GalleryAdapter();

        // Establecemos oyentes para los botones de la vista
        editAvatarFrame.setOnClickListener(new FrameDialogClickListener(this, 0));
        // The trailing integer tells each ProfileActionClickListener which button fired: 0 back, 1
        // record, 2 buy, then 3 to 6 for the 1, 5, 10 and 20 donation buttons.
        backButton.setOnClickListener(new ProfileActionClickListener(activity, this, 0));
        // The button is hidden here, but show makes it visible again and hide hides
        // it.
        recordButton.setVisibility(GONE); // Ocultamos el botón de grabación de pantalla del perfil
        recordButton.setOnClickListener(new ProfileActionClickListener(activity, this, 1));
        buyButton.setOnClickListener(new ProfileActionClickListener(activity, this, 2));
        donate1Button.setOnClickListener(new ProfileActionClickListener(activity, this, 3));
        donate5Button.setOnClickListener(new ProfileActionClickListener(activity, this, 4));
        donate10Button.setOnClickListener(new ProfileActionClickListener(activity, this, 5));
        donate20Button.setOnClickListener(new ProfileActionClickListener(activity, this, 6));

        // El RecyclerView que contiene la galería tendrá como adaptador el dicho objeto
        galleryList.setAdapter(adapter);

        // Actualizamos los contadores de las donaciones realizadas la primera vez que se abre la pantalla
        updateDonateCounters();

        // Establecemos el estado de la suscripción según las compras realizadas
        updatePremiumStatus();

        // Damos valor a la lista de elementos que conformará la galería tratando de
        // recuperar aquellos que se guardaron con anterioridad, descartando los vacíos
        var savedNames = new ArrayList<String>();
        // Blank names are dropped, so with stored names "a", "" and "b" the gallery gets two
        // items.
        for (var name : PurchaseState.cache.getInstance().getGalleryItems()) {
            if (name.length() > 0) {
                savedNames.add(name);
            }
        }
        AdapterNotifier notifier = adapter.notifier;
        ArrayList<String> items = adapter.items;
        // Removal is reported with the old size, so it must run before clear() resets the size to
        // 0; insertion then passes the new count, e.g. 2.
        notifier.notifyRemoved(0, items.size());
        items.clear();
        items.addAll(savedNames);
        notifier.notifyInserted(items.size());

        // Mostramos la galería o el mensaje de galería vacía según si tiene elementos
        this.binding.emptyGallery.setVisibility(adapter.items.size() == 0 ? VISIBLE : GONE);
        this.binding.galleryList.setVisibility(adapter.items.size() != 0 ? VISIBLE : GONE);

        // Getting the view model through the activity scopes it to that activity, so the observer
        // below watches the same purchaseState instance that other users of that activity see.
        var model = new ViewModelProvider(activity).get(MainViewModel.class);

        // Establecemos un observador para los datos del modelo de vista
        model.purchaseState.observe(activity, new ProfileDataObserver(this, 0));

    }

    /**
     * Busca una vista hija obligatoria del layout y lanza un error si no existe.
     */
    private static View requireView(View root, int id) {
        // Returns the child, or reports the missing id by its full resource name and throws, so
        // callers never receive null.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            Diagnostics.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            // Throwing null raises a NullPointerException.
            throw null;
        }
        return child;
    }

    @Override
    public String getScreenTag() {
        return "SCREEN_PROFILE";
    }

    @Override
    public void hide() {
        // Hiding affects only the record button, which also starts hidden from the constructor.
        ImageHelper.hideView(binding.recordButton);
    }

    @Override
    public void show() {
        // A new blink animation is created on every call and applied while the record button is
        // shown again.
        AlphaAnimation animAlpha = ImageHelper.createBlinkAnimation();
        ImageHelper.showWithAnimation(binding.recordButton, animAlpha);
    }

    public final void updateDonateCounters() {
        // The four stored counts are read in the same 1, 5, 10, 20 order as the buttons and
        // written as decimal text, e.g. 3 becomes "3".
        int counters[] = {
                PurchaseState.cache.getInstance().getIntPref(0, "PREF_DONATE_1_DOLLAR_COUNT"),
                PurchaseState.cache.getInstance().getIntPref(0, "PREF_DONATE_5_DOLLARS_COUNT"),
                PurchaseState.cache.getInstance().getIntPref(0, "PREF_DONATE_10_DOLLARS_COUNT"),
                PurchaseState.cache.getInstance().getIntPref(0, "PREF_DONATE_20_DOLLARS_COUNT"),
        };
        binding.donate1Counter.setText(String.valueOf(counters[0]));
        binding.donate5Counter.setText(String.valueOf(counters[1]));
        binding.donate10Counter.setText(String.valueOf(counters[2]));
        binding.donate20Counter.setText(String.valueOf(counters[3]));
    }

    public final void updatePremiumStatus() {
        // Checks run from one-time purchase to yearly to weekly and the first match returns, so a
        // list holding both weekly and yearly products shows the yearly state.
        ArrayList<String> purchased = new ArrayList<>((ArrayList) PurchaseState.cache.getInstance().boughtProducts);
        // Mostramos al cliente su plan de compra
        if (purchased.contains("unlimited_one_time")) {
            // A one-time purchase leaves nothing more to buy, so the buy button is hidden and the
            // thanks text is shown.
            binding.featuresTitle.setText(R.string.you_have_access_to);
            binding.statusTitle.setText(R.string.profile_desc_premium_status_title_one_time);
            binding.statusText.setText(R.string.profile_desc_premium_status_one_time);
            binding.buyButton.setVisibility(GONE);
            binding.statusThanks.setVisibility(VISIBLE);
            binding.premiumButton.setSelected(true);
            binding.premiumButton.setOnClickListener(null);
            return;
        }
        if (purchased.contains("sub_unlimited_yearly")) {
            binding.featuresTitle.setText(R.string.available_for_year);
            binding.statusTitle.setText(R.string.profile_desc_premium_status_title_year);
            binding.statusText.setText(R.string.profile_desc_premium_status_year);
            binding.buyButton.setVisibility(VISIBLE);
            binding.statusThanks.setVisibility(GONE);
            // A yearly subscriber is offered the one-time purchase as the next step.
            binding.buyText.setText(R.string.make_one_time_purchase);
            binding.premiumButton.setSelected(true);
            binding.premiumButton.setOnClickListener(null);
            return;
        }
        if (purchased.contains("sub_unlimited_weekly")) {
            binding.featuresTitle.setText(R.string.available_for_week);
            binding.statusTitle.setText(R.string.profile_desc_premium_status_title_week);
            binding.statusText.setText(R.string.profile_desc_premium_status_week);
            binding.buyButton.setVisibility(VISIBLE);
            binding.statusThanks.setVisibility(GONE);
            // A weekly subscriber is offered the annual plan.
            binding.buyText.setText(R.string.make_annual_purchase);
            binding.premiumButton.setSelected(true);
            binding.premiumButton.setOnClickListener(null);
            return;
        }
        // Reached when no known product is owned, including an empty list. Only here does
        // premiumButton get a click listener; each premium branch sets it to null, so a later
        // refresh after a purchase also removes the listener added by an earlier call.
        binding.featuresTitle.setText(R.string.you_dont_have);
        binding.statusTitle.setText(R.string.profile_desc_premium_status_title_no_premium);
        binding.statusText.setText(R.string.profile_desc_premium_status_no_premium);
        binding.buyButton.setVisibility(VISIBLE);
        binding.statusThanks.setVisibility(GONE);
        binding.buyText.setText(R.string.subscribe_now);
        binding.premiumButton.setSelected(false);
        binding.premiumButton.setOnClickListener(new FrameDialogClickListener(this, 1));
    }

    public final void setListener(ProfileScreenListener listener) {
        this.listener = listener;
    }

}
