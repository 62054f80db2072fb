/*
 * Builds the store screen in its constructor. It inflates the layout, checks that each required
 * child view exists, wires click handlers, observes purchase-related LiveData and launches a
 * coroutine on Dispatchers.IO. The steps run in a fixed order: views are found and bound, view
 * models are fetched from the activity, observers are registered with the activity as lifecycle
 * owner, previews are swapped for progress bars, and then the coroutine starts. StoreClickListener
 * and StoreDataObserver receive this screen plus an integer that tells them apart. hide and show
 * act only on the record button, and listener stays null until setListener is called.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StoreScreen extends BaseScreenView {

   /**
    * Holds the two toolbar buttons and the PreviewBinding. It is built once, only after every
    * required view has been found.
    */
   public final ScreenStoreBinding binding;
   /**
    * Not set by the constructor; it stays null until setListener is called.
    */
   public StoreListener listener;
   /**
    * Obtained through a ViewModelProvider scoped to the activity, so it is the activity's shared
    * StoreViewModel instance.
    */
   public final StoreViewModel viewModel;

   public StoreScreen(final MainActivity activity) {

      super(activity, null, 0);
      final LayoutInflater inflater = LayoutInflater.from(activity);
      // Inflated with attachToRoot false and then added with addView, so this view still supplies
      // the layout params and the layout root becomes its child.
      final View root = inflater.inflate(R.layout.screen_store, this, false);
      this.addView(root);

      // Each lookup that returns null reports the resource name of the ID and aborts the
      // constructor, so a layout missing any of these IDs makes the screen impossible to build.
      final AppCompatImageView recordButton =
              (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.btn_screen_record_store);
      if (recordButton == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(root.getResources().getResourceName(R.id.btn_screen_record_store)));
         // If reportMissingView returns normally, throw null still aborts with a NullPointerException, so no
         // later line runs with a null view.
         throw null;
      }
      final AppCompatImageView backButton =
              (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.btn_store_toolbar_back);
      if (backButton == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(root.getResources().getResourceName(R.id.btn_store_toolbar_back)));
         throw null;
      }
      // The store buttons, barriers, previews, progress bars and prices are searched inside
      // store_content rather than root, so they must be descendants of that view.
      final View storeContentView = ViewFinder.findChildViewById(root, R.id.store_content);
      if (storeContentView == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(root.getResources().getResourceName(R.id.store_content)));
         throw null;
      }

      // The three barriers are only checked for presence and are not kept, yet removing any one of
      // them from the layout still fails construction.
      if ((Barrier) ViewFinder.findChildViewById(storeContentView, R.id.barrier_filters) == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.barrier_filters)));
         throw null;
      }
      if ((Barrier) ViewFinder.findChildViewById(storeContentView, R.id.barrier_frames) == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.barrier_frames)));
         throw null;
      }
      if ((Barrier) ViewFinder.findChildViewById(storeContentView, R.id.barrier_stickers) == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.barrier_stickers)));
         throw null;
      }
      // A view with this ID but of another type throws ClassCastException at the cast instead of
      // being reported as missing. A null result passes the cast and is reported below.
      final View buyFiltersButton =
              (ConstraintLayout) ViewFinder.findChildViewById(storeContentView, R.id.btn_store_buy_filters);
      if (buyFiltersButton == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.btn_store_buy_filters)));
         throw null;
      }
      final View buyFramesButton =
              (ConstraintLayout) ViewFinder.findChildViewById(storeContentView, R.id.btn_store_buy_frames);
      if (buyFramesButton == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.btn_store_buy_frames)));
         throw null;
      }
      final View buyStickersButton =
              (ConstraintLayout) ViewFinder.findChildViewById(storeContentView, R.id.btn_store_buy_stickers);
      if (buyStickersButton == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.btn_store_buy_stickers)));
         throw null;
      }
      final ImageView filtersPreview =
              (ImageView) ViewFinder.findChildViewById(storeContentView, R.id.iv_preview_filters);
      if (filtersPreview == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.iv_preview_filters)));
         throw null;
      }
      final ImageView framesPreview =
              (ImageView) ViewFinder.findChildViewById(storeContentView, R.id.iv_preview_frames);
      if (framesPreview == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.iv_preview_frames)));
         throw null;
      }
      final ImageView stickersPreview =
              (ImageView) ViewFinder.findChildViewById(storeContentView, R.id.iv_preview_stickers);
      if (stickersPreview == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.iv_preview_stickers)));
         throw null;
      }
      // The progress bars are held as plain View because only their visibility is changed in this
      // class.
      final View progressLoadingFilters =
              (LinearProgressIndicator) ViewFinder.findChildViewById(storeContentView, R.id.progress_loading_filters);
      if (progressLoadingFilters == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.progress_loading_filters)));
         throw null;
      }
      final View progressLoadingFrames =
              (LinearProgressIndicator) ViewFinder.findChildViewById(storeContentView, R.id.progress_loading_frames);
      if (progressLoadingFrames == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.progress_loading_frames)));
         throw null;
      }
      final View progressLoadingStickers =
              (LinearProgressIndicator) ViewFinder.findChildViewById(storeContentView, R.id.progress_loading_stickers);
      if (progressLoadingStickers == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.progress_loading_stickers)));
         throw null;
      }
      final TextView filtersPrice =
              (TextView) ViewFinder.findChildViewById(storeContentView, R.id.tv_store_filters_price);
      if (filtersPrice == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.tv_store_filters_price)));
         throw null;
      }
      final TextView framesPrice =
              (TextView) ViewFinder.findChildViewById(storeContentView, R.id.tv_store_frames_price);
      if (framesPrice == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.tv_store_frames_price)));
         throw null;
      }
      final TextView stickersPrice =
              (TextView) ViewFinder.findChildViewById(storeContentView, R.id.tv_store_stickers_price);
      if (stickersPrice == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(storeContentView.getResources().getResourceName(R.id.tv_store_stickers_price)));
         throw null;
      }

      // PreviewBinding gathers the nine views found inside store_content: three previews, three
      // progress bars and three price labels.
      final PreviewBinding preview = new PreviewBinding(0);
      preview.filtersPreview = filtersPreview;
      preview.framesPreview = framesPreview;
      preview.stickersPreview = stickersPreview;
      preview.progressLoadingFilters = progressLoadingFilters;
      preview.progressLoadingFrames = progressLoadingFrames;
      preview.progressLoadingStickers = progressLoadingStickers;
      preview.filtersPrice = filtersPrice;
      preview.framesPrice = framesPrice;
      preview.stickersPrice = stickersPrice;

      // The toolbar is checked only for presence, and after the store content, so a failure here
      // happens once preview exists but before binding does.
      if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.toolbar_store) == null) {
         Diagnostics.reportMissingView("Missing required view with ID: "
                 .concat(root.getResources().getResourceName(R.id.toolbar_store)));
         throw null;
      }
      // The buy buttons are not stored; they are used only to attach listeners at the end of the
      // constructor.
      this.binding = new ScreenStoreBinding(recordButton, backButton, preview);
      this.viewModel =
              new ViewModelProvider(activity).get(StoreViewModel.class);
      // Each button gets its own StoreClickListener index: back 0, record 1, buy frames 2, buy
      // filters 3, buy stickers 4. The handler must keep this mapping.
      backButton.setOnClickListener(new StoreClickListener(this, 0));
      // The record button starts hidden; show and hide switch it later.
      recordButton.setVisibility(View.GONE);
      recordButton.setOnClickListener(new StoreClickListener(this, 1));

      // Observe stickers
      final LiveData<Boolean> stickersLiveData = this.viewModel.stickersBought;
      // StoreDataObserver indices are stickers 0, frames 1, filters 2 and purchase state 3. The
      // activity is the lifecycle owner, so delivery follows the activity's lifecycle, not whether
      // this view is attached.
      final StoreDataObserver stickersCallback = new StoreDataObserver(this, 0);
      stickersLiveData.observe(activity, stickersCallback);
      // Observe frames
      final LiveData<Boolean> framesLiveData = this.viewModel.framesBought;
      final StoreDataObserver framesCallback = new StoreDataObserver(this, 1);
      framesLiveData.observe(activity, framesCallback);
      // Observe filters
      final LiveData<Boolean> filtersLiveData = this.viewModel.colorFiltersBought;
      final StoreDataObserver filtersCallback = new StoreDataObserver(this, 2);
      filtersLiveData.observe(activity, filtersCallback);
      // Observe purchase status
      final MainViewModel purchaseViewModel =
              new ViewModelProvider(activity).get(MainViewModel.class);
      final LiveData<java.util.Map<String, String>> purchaseLiveData = purchaseViewModel.purchaseState;
      final StoreDataObserver purchaseCallback = new StoreDataObserver(this, 3);
      // LiveData can deliver an already-set value during observe when the activity is started, so
      // these observers may run before the visibility changes below.
      purchaseLiveData.observe(activity, purchaseCallback);
      // Show loading indicators until the previews are loaded
      stickersPreview.setVisibility(View.GONE);
      progressLoadingStickers.setVisibility(View.VISIBLE);
      framesPreview.setVisibility(View.GONE);
      progressLoadingFrames.setVisibility(View.VISIBLE);
      filtersPreview.setVisibility(View.GONE);
      progressLoadingFilters.setVisibility(View.VISIBLE);
      final Resources resources = this.getContext().getResources();
      // The coroutine is a child of this scope, so cancelling the scope cancels the preview load.
      final CoroutineScope scope = this.getScope();
      // Preview loading runs on Dispatchers.IO in this screen's scope. It starts only after
      // every preview is hidden and its progress bar shown.
      BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
              new PreviewLoaderContinuation(resources, this, null, 3));
      buyFramesButton.setOnClickListener(new StoreClickListener(this, 2));
      buyFiltersButton.setOnClickListener(new StoreClickListener(this, 3));
      buyStickersButton.setOnClickListener(new StoreClickListener(this, 4));
   }

   @Override
   public final void hide() {
      // Only the record button is hidden; the previews and buy buttons keep their state.
      ImageHelper.hideView(this.binding.recordButton);
   }

   @Override
   public final void show() {
      // A new blink animation is created on each show call instead of reusing one across calls.
      final AlphaAnimation blinkAnim = ImageHelper.createBlinkAnimation();
      ImageHelper.showWithAnimation(this.binding.recordButton, blinkAnim);
   }

   @Override
   public String getScreenTag() {
      // A constant, so every StoreScreen instance reports the same tag.
      return "SCREEN_STORE";
   }

   public final void setListener(final StoreListener listener) {
      // Replaces any earlier listener, and passing null clears it.
      this.listener = listener;
   }
}
