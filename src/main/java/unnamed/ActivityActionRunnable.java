/*
 * Wraps deferred actions of the main activity as one Runnable that is picked by an integer code.
 * The constructor only stores the activity and the code. `run()` switches on the code and reads or
 * updates the activity's fields directly, such as its binding, current screen, adapters, purchase
 * manager and pending flags. Most branches first check for a live binding and an activity that is
 * not finishing. Any code without its own case runs the default branch, which returns to the
 * screen held in `editorFromScreen`.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import com.skydoves.colorpickerview.ColorPickerView;

/**
 * Runs one of the main activity's deferred UI actions, selected by its action code.
 */
public final class ActivityActionRunnable implements Runnable {
   /**
    * Codes 0 through 13 each have a case; any other value runs the default branch.
    */
   public final int action;
   /**
    * Strong reference to the activity, held for as long as this runnable is kept.
    */
   public final MainActivity activity;

   public ActivityActionRunnable(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(action) {
         case 0:
            // Guard used by most cases: the work touches views or the purchase flow, so if the
            // binding is null or the activity is finishing the action is dropped without notice.
            if (activity.screenBinding != null && !activity.isFinishing()) {
               activity.adManager.purchase(activity, PurchaseItem.ADD_GALLERY_SLOTS);
            }
            break;
         case 1:
            // The current screen is saved before switching to screen 4; case 12 runs the same two
            // steps.
            activity.premiumFromScreen = activity.currentScreen;
            // setDataScreen(4) also builds the premium screen.
            activity.setDataScreen(4);
            break;
         case 2:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               // The preview is rendered first, then the category and parts lists get their
               // adapters, with the panel binding fetched again for each list.
               activity.renderPreview();
               PartsPanelBinding partsPanel = (PartsPanelBinding)((MainScreenBinding)activity.screenBinding.mainScreen).partsPanel;
               ((RecyclerView)partsPanel.categoryList).setAdapter(activity.previewAdapter);
               partsPanel = (PartsPanelBinding)((MainScreenBinding)activity.screenBinding.mainScreen).partsPanel;
               ((RecyclerView)partsPanel.partsList).setAdapter(activity.partsAdapter);
            }
            break;
         case 3:
            // On API 29 and above the folder picker is launched without a storage permission
            // check, and a missing handler activity becomes a short toast instead of a crash.
            if (Build.VERSION.SDK_INT >= 29) {
               try {
                  activity.videoFolderLauncher.launch(null, null);
               } catch (ActivityNotFoundException e) {
                  FieldTypeUtil.showToast(activity, R.string.err_activity_not_found, Toast.LENGTH_SHORT);
               }
            } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
               ImageHelper.saveVideoToGallery(activity, activity.lastVideoPath);
            } else {
               // The pending action is set to 2 before the write permission request is launched.
               activity.pendingPermissionAction = 2;
               activity.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            }
            break;
         case 4:
            if (!activity.isFinishing()) {
               // The gallery view is removed before moving to screen 1.
               activity.removeScreenView("SCREEN_GALLERY");
               activity.setDataScreen(1);
            }
            break;
         case 5:
            // Resets the color picker's starting color to white.
            if (activity.screenBinding != null && !activity.isFinishing()) {
               ((ColorPickerView)((ColorPanelBinding)((MainScreenBinding)activity.screenBinding.mainScreen).colorPanel).colorPicker).setInitialColor(Color.WHITE);
            }
            break;
         case 6:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               // Non-premium refresh: rebinds the parts items, updates the profile screen if
               // present, and sets the non-premium profile icon.
               activity.partsAdapter.notifyDataSetChanged();
               BaseScreenView screen = activity.findScreenView("SCREEN_PROFILE");
               // `instanceof` is false for null, so a missing profile screen is skipped.
               if (screen instanceof ProfileScreen) {
                  ((ProfileScreen)screen).updatePremiumStatus();
               }

               ((AppCompatImageView)((MainScreenBinding)activity.screenBinding.mainScreen).profileButton).setImageResource(R.drawable.ic_menu_profile_no_premium);
            }
            break;
         case 7:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               FieldTypeUtil.showToast(activity, R.string.premium_activated, Toast.LENGTH_LONG);
            }
            break;
         case 8:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               activity.partsAdapter.notifyDataSetChanged();
               PurchaseManager adManager = activity.adManager;
               // Every ad is dropped, then the ads still allowed are loaded again.
               AdLoader loader = adManager.loader;
               if (loader != null) {
                  loader.close();
               }

               adManager.loader.reload();
               BaseScreenView screen = activity.findScreenView("SCREEN_PROFILE");
               if (screen instanceof ProfileScreen) {
                  ((ProfileScreen)screen).updatePremiumStatus();
               }

               // The premium screen is closed only while it is the current screen, screen 4.
               if (activity.currentScreen == 4) {
                  activity.closePremiumScreen();
               }

               ((AppCompatImageView)((MainScreenBinding)activity.screenBinding.mainScreen).profileButton).setImageResource(R.drawable.ic_menu_profile_premium);
            }
            break;
         case 9:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               CrashUploadFactory preferences = PurchaseState.cache;
               // The value read here sizes the grid even when no settings screen exists. For
               // example, if the preference holds 3, the grid gets 3 columns and the label shows
               // "3".
               int spanCount = preferences.getInstance().getIntPref(4, "PREF_SPAN_COUNT");
               BaseScreenView screen = activity.findScreenView("SCREEN_SETTINGS");
               if (screen instanceof SettingsScreen) {
                  SettingsScreen settings = (SettingsScreen)screen;
                  // The label reads the same preference a second time.
                  int spanCountValue = preferences.getInstance().getIntPref(4, "PREF_SPAN_COUNT");
                  ((TextView)settings.views.spanCountLabel).setText(String.valueOf(spanCountValue));
               }

               PartsPanelBinding partsPanel = (PartsPanelBinding)((MainScreenBinding)activity.screenBinding.mainScreen).partsPanel;
               ((RecyclerView)partsPanel.partsList).setLayoutManager(new GridLayoutManager(activity, spanCount));
               activity.partsAdapter.notifyDataSetChanged();
            }
            break;
         case 10:
            if (activity.screenBinding != null && !activity.isFinishing()) {
               activity.saveToEmptySlot();
               // Cleared after the export, so slots added later start no export.
               activity.exportAfterSlotsAdded = false;
            }
            break;
         case 11:
            // Unlike case 0, this purchase runs without the binding or finishing check.
            activity.adManager.purchase(activity, PurchaseItem.UNLOCK_ITEMS);
            break;
         case 12:
            activity.premiumFromScreen = activity.currentScreen;
            // setDataScreen(4) also builds the premium screen.
            activity.setDataScreen(4);
            break;
         case 13:
            // The flag is set before the market page is opened.
            activity.showRateOnReturnMainActivity = true;
            ImageHelper.openMarketPage(activity);
            break;
         default:
            // The stored screen is read before being reset. For example, an `editorFromScreen` of
            // 3 opens screen 3, and then the field becomes 1.
            activity.setDataScreen(activity.editorFromScreen);
            activity.editorFromScreen = 1;
      }

   }
}
