package unnamed;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import io.github.japskiddin.colorpickerview.ColorPickerView;

/**
 * Runs one of the main activity's deferred UI actions, selected by its action code.
 */
public final class ActivityActionRunnable implements Runnable {
   public final int action;
   public final MainActivity activity;

   public ActivityActionRunnable(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int action = this.action;
      MainActivity activity = this.activity;

      // Codes 0 to 13 select an action; any other value falls through to default and returns to
      // the editor's origin screen.
      switch(action) {
         case 0:
            // Most actions may run after the activity has started finishing or its screen binding
            // is gone, so they are skipped then.
            if (activity.screenBinding != null && !activity.isFinishing()) {
               activity.interstitialManager.purchase(activity, PurchaseItem.ADD_GALLERY_SLOTS);
            }
            break;
         case 1:
            // Remember the screen shown before switching to premium screen 4.
            activity.premiumFromScreen = activity.currentScreen;
            activity.showScreen(4);
            activity.showPremiumScreen();
            break;
         case 2:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               activity.renderPreview();
               GalleryBinding galleryBinding = (GalleryBinding)((ActivityLayoutBinding)activity.screenBinding.content).gallery;
               ((RecyclerView)galleryBinding.previewList).setAdapter(activity.previewAdapter);
               galleryBinding = (GalleryBinding)((ActivityLayoutBinding)activity.screenBinding.content).gallery;
               ((RecyclerView)galleryBinding.partsList).setAdapter(activity.partsAdapter);
            }
            break;
         case 3:
            // From API 29 the crop launcher runs without a storage permission; older versions need
            // WRITE_EXTERNAL_STORAGE first.
            if (Build.VERSION.SDK_INT >= 29) {
               try {
                  activity.cropLauncher.launch(null, null);
               } catch (ActivityNotFoundException e) {
                  StringFormatter.showToast(activity, R.string.err_activity_not_found, 0);
               }
            } else if (PermissionUtil.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
               ActivityHelper.saveVideoToGallery(activity, activity.lastScreenTag);
            } else {
               // Set before the permission request is launched, so it is already set when the
               // result comes back.
               activity.defaultScreen = 2;
               activity.storageLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            }
            break;
         case 4:
            if (!activity.isFinishing()) {
               activity.removeScreenView("SCREEN_GALLERY");
               activity.showScreen(1);
            }
            break;
         case 5:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               ((ColorPickerView)((ColorPanelBinding)((ActivityLayoutBinding)activity.screenBinding.content).colorPanel).colorPickerView).setInitialColor(-1);
            }
            break;
         case 6:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               activity.partsAdapter.notifyDataSetChanged();
               Screen screen = activity.findScreenView("SCREEN_PROFILE");
               if (screen instanceof ProfileScreen) {
                  ((ProfileScreen)screen).updatePremiumStatus();
               }

               ((AppCompatImageView)((ActivityLayoutBinding)activity.screenBinding.content).profileMenuIcon).setImageResource(R.drawable.ic_menu_profile_no_premium);
            }
            break;
         case 7:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               StringFormatter.showToast(activity, R.string.premium_activated, 1);
            }
            break;
         case 8:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               activity.partsAdapter.notifyDataSetChanged();
               PurchaseManager purchaseManager = activity.interstitialManager;
               // Any open purchase session is closed before the store is reloaded.
               PurchaseSession session = purchaseManager.session;
               if (session != null) {
                  session.close();
               }

               purchaseManager.store.reload();
               Screen screen = activity.findScreenView("SCREEN_PROFILE");
               if (screen instanceof ProfileScreen) {
                  ((ProfileScreen)screen).updatePremiumStatus();
               }

               // If the premium screen, screen 4, is showing, leave it now that premium is active.
               if (activity.currentScreen == 4) {
                  activity.returnToPremiumScreen();
               }

               ((AppCompatImageView)((ActivityLayoutBinding)activity.screenBinding.content).profileMenuIcon).setImageResource(R.drawable.ic_menu_profile_premium);
            }
            break;
         case 9:
            if (!activity.isFinishing()) {
               Preferences preferences = ThemeStore.preferences;
               // The span count is read once here for the grid; the settings label reads the same
               // preference again.
               int spanCount = preferences.getInstance().getIntPref(4, "PREF_SPAN_COUNT");
               Screen screen = activity.findScreenView("SCREEN_SETTINGS");
               if (screen instanceof SettingsScreen) {
                  SettingsScreen settings = (SettingsScreen)screen;
                  int spanCountValue = preferences.getInstance().getIntPref(4, "PREF_SPAN_COUNT");
                  ((TextView)settings.views.spanCountLabel).setText(String.valueOf(spanCountValue));
               }

               GalleryBinding galleryBinding = (GalleryBinding)((ActivityLayoutBinding)activity.screenBinding.content).gallery;
               ((RecyclerView)galleryBinding.partsList).setLayoutManager(new GridLayoutManager(activity, spanCount));
               activity.partsAdapter.notifyDataSetChanged();
            }
            break;
         case 10:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               activity.exportEditedImage();
               // Cleared after the export so returning to the activity does not show an ad.
               activity.showAdOnReturn = false;
            }
            break;
         case 11:
            activity.interstitialManager.purchase(activity, PurchaseItem.UNLOCK_ITEMS);
            break;
         case 12:
            // Same as action 1: remember the current screen, then open the premium screen.
            activity.premiumFromScreen = activity.currentScreen;
            activity.showScreen(4);
            activity.showPremiumScreen();
            break;
         case 13:
            // Set before leaving for the store page, so the flag is already in place when the user
            // comes back.
            activity.pendingRatingDialog = true;
            ActivityHelper.openMarketPage(activity);
            break;
         default:
            activity.showScreen(activity.editorFromScreen);
            // Reset to screen 1 so a later return without a new origin goes to screen 1.
            activity.editorFromScreen = 1;
      }

   }
}
