package unnamed;

import albetra.core.activity.MainActivity;

/**
 * Store events of the main activity: listener of the BillingManager and of the Store screen.
 * A bought premium plan activates premium, a donation is counted, a store pack refreshes the
 * store's bought states.
 */
public final class StoreListener {
   public final MainActivity activity;

   public StoreListener(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * Starts buying a product (Store screen buy buttons).
    */
   public final void purchase(String productId) {
      activity.purchaseManager.purchase(activity, productId);
   }

   /**
    * Reports a bought product. May be called from any thread.
    */
   public final void onPurchased(String productId) {
      activity.runOnUiThread(new StoreAction(this, productId));
   }

   final void applyPurchase(String productId) {
      MainActivity activity = this.activity;
      if (activity.isFinishing()) {
         return;
      }
      if (ProductPrices.isPremiumPlan(productId)) {
         activity.activatePremium();
         return;
      }
      String counterKey = ProductPrices.donationCounterKey(productId);
      if (counterKey != null) {
         activity.incrementCounter(counterKey);
         return;
      }
      if (ProductPrices.isPack(productId)) {
         activity.refreshStoreState();
      }
   }

   private static final class StoreAction implements Runnable {
      private final StoreListener listener;
      private final String productId;

      StoreAction(StoreListener listener, String productId) {
         this.listener = listener;
         this.productId = productId;
      }

      @Override
      public void run() {
         listener.applyPurchase(productId);
      }
   }
}
