package unnamed;

import android.widget.Toast;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

/**
 * Ad events shown by the main activity: offline toast, the wait overlay while a rewarded ad
 * loads, and the rewards (two gallery slots, or the items of the current category). Also the
 * listener of the Premium screen.
 */
public final class AdCallback {
   public MainActivity activity;

   public AdCallback(MainActivity activity) {
      this.activity = activity;
   }

   public final void onOffline() {
      MainActivity activity = this.activity;
      if (activity == null) {
         return;
      }
      Toast.makeText(activity, R.string.internet_is_unavailable, Toast.LENGTH_LONG).show();
      activity.exportAfterSlotsAdded = false;
   }

   public final void showLoading() {
      MainActivity activity = this.activity;
      if (activity != null && !activity.isFinishing()) {
         activity.showLoadingAnimation();
      }
   }

   public final void hideLoading() {
      MainActivity activity = this.activity;
      if (activity != null && !activity.isFinishing()) {
         activity.hideLoadingAnimation();
      }
   }

   /**
    * Pays a rewarded ad's item.
    */
   public final void onReward(PurchaseItem item) {
      MainActivity activity = this.activity;
      if (activity == null || activity.isFinishing()) {
         return;
      }
      switch (item) {
         case ADD_GALLERY_SLOTS:
            activity.addEmptySlots();
            break;
         case UNLOCK_ITEMS:
            activity.showBoughtItemDialog();
            break;
      }
   }

   /**
    * The activity is going away: no more events reach it.
    */
   public final void detach() {
      activity = null;
   }
}
